/*
 * Shows a delete confirmation dialog laid out like the confirm dialog but with only a positive
 * callback. The cancel button just dismisses, and the body is a plain string rather than a
 * resource id. The window fills the screen width, wraps its height and has a transparent
 * background, so the layout's own shape shows.
 */
package util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.lpb.softotp.R;

public class DeleteDialog extends Dialog{

    public Button          negativeButton, positiveButton;
    public PositiveCallback positiveListener;

    public DeleteDialog(Context context, int titleResId, String content) {
        super(context);

        setContentView(R.layout.dialog_delete);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        negativeButton = findViewById(R.id.confirm_btnNegative);

        negativeButton.setOnClickListener(v ->  {
            dismiss();
        });

        positiveButton = findViewById(R.id.confirm_btnPositive);

        // Dismisses before calling back, so the callback runs while the dialog is already closing;
        // with no listener set, the tap only closes it.
        positiveButton.setOnClickListener(v -> {
            dismiss();

            if (positiveListener != null)
                positiveListener.onPositive();
        });

        TextView titleView = findViewById(R.id.confirm_txtTile);
        titleView.setText(titleResId);

        TextView contentView = findViewById(R.id.confirm_txtContent);
        // Content is read as HTML (HtmlCompat.fromHtml with mode 0) before display.
        contentView.setText(HtmlCompat.fromHtml(content, 0));

    }

    public interface PositiveCallback {
        void onPositive();
    }

}
