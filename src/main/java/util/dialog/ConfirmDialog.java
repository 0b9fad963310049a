/*
 * Shows a two-button confirmation dialog whose title and body come from string resources. The
 * dialog fills the screen width, wraps its height and sits over a transparent window background.
 * Each button dismisses the dialog first and then calls its matching callback field if one is set,
 * so callers assign positiveListener or negativeListener after construction and before the user
 * taps.
 */
package util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lpb.softotp.R;

public class ConfirmDialog extends Dialog{

    public Button          negativeButton, positiveButton;
    public PositiveCallback positiveListener;
    public NegativeCallback negativeListener;

    public ConfirmDialog(Context context, int titleResId, int contentResId) {
        super(context);

        setContentView(R.layout.dialog_confirm);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // findViewById finds these views only after the content view has been set above, so that
        // call must stay first.
        negativeButton = findViewById(R.id.confirm_btnNegative);

        negativeButton.setOnClickListener(v ->  {
            dismiss();

            // With no listener assigned, a tap only closes the dialog.
            if (negativeListener != null)
                negativeListener.onNegative();
        });

        positiveButton = findViewById(R.id.confirm_btnPositive);

        positiveButton.setOnClickListener(v -> {
            dismiss();

            if (positiveListener != null)
                positiveListener.onPositive();
        });

        TextView titleView = findViewById(R.id.confirm_txtTile);
        titleView.setText(titleResId);

        TextView contentView = findViewById(R.id.confirm_txtContent);
        contentView.setText(contentResId);

    }

    public interface PositiveCallback {
        void onPositive();
    }

    public interface NegativeCallback {
        void onNegative();
    }

}
