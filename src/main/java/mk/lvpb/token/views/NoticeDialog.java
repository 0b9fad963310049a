/*
 * Shows a full-width alert dialog with a message and one confirm button, built from a layout over
 * a transparent window background. Each constructor inflates the same layout, sizes the window and
 * binds views before it touches txtContent, which stays null until binding runs. The confirm
 * button's click handling lives in NoticeDialog_ViewBinding, which calls listener and then
 * dismisses the dialog.
 */
package mk.lvpb.token.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lpb.softotp.R;

public class NoticeDialog extends Dialog {
    public interface PositiveListener {
        void onConfirm();
    }
    public TextView txtContent;
    public Button btnPositive;

    /**
     * Optional: when it is null, a confirm click only dismisses the dialog.
     */
    public PositiveListener listener;

    public NoticeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_alert);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);
    }

    public NoticeDialog(Context context, String msg) {
        super(context);
        setContentView(R.layout.dialog_alert);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come after setContentView and before txtContent is used, because it fills
        // txtContent and btnPositive from the inflated layout.
        ButterKnife.bind(this);
        txtContent.setText(msg);
        // The same string goes to both the window title and the body text.
        setTitle(msg);
    }

    public NoticeDialog(Context context, int titleResId, int msgResId) {
        super(context);
        setContentView(R.layout.dialog_alert);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);
        // Both arguments are resource ids, so the text and the title are resolved from resources.
        txtContent.setText(msgResId);
        setTitle(titleResId);
    }
}
