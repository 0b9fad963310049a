package util.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.lpb.softotp.R;

import mk.lvpb.token.MainApplication;

import util.alert.AlertDialogBuilder;

public class ErrorDialogBuilder extends AlertDialogBuilder.DialogBuilder {
    public ErrorDialogBuilder(Activity context) {
        super(context);
        // With a null activity, the builder keeps the base defaults.
        if (context != null) {
            params.h = params.a.getText(R.string.system_error);
            // The application must be a MainApplication, or this cast throws when clicked.
            DialogInterface.OnClickListener clickListener = (dialogInterface, i) -> ((MainApplication)context.getApplication()).closeAllActivities();
            params.l = params.a.getText(R.string.confirm);
            params.n = clickListener;
            params.r = false;
        }
    }
}
