/*
 * Builds a non-cancelable alert that shows the system error text, with one confirm button that
 * calls closeAllActivities on the application.
 */
package util.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lpb.softotp.R;

import mk.lvpb.token.MainApplication;

public class ErrorDialogBuilder extends AlertDialog.Builder {
    public ErrorDialogBuilder(Activity context) {
        super(context);
        // AlertDialog.Builder needs a context, so a null activity already fails in super().
        if (context != null) {
            setMessage(getContext().getText(R.string.system_error));
            // Casts the activity's application to MainApplication, so a different application
            // class makes the tap throw ClassCastException.
            DialogInterface.OnClickListener clickListener = (dialogInterface, i) -> ((MainApplication)context.getApplication()).closeAllActivities();
            CharSequence positiveText = getContext().getText(R.string.confirm);
            setPositiveButton(positiveText, clickListener);
            // Back presses do not close it; only the button does.
            setCancelable(false);
        }
    }
}
