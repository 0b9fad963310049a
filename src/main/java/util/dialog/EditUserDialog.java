/*
 * Lets the user edit one name for a user, prefilled from the UserInfo, and passes the trimmed text
 * to an optional callback on confirm. A clear icon empties the field and cancel only dismisses.
 */
package util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lpb.softotp.R;

import util.models.UserInfo;

public class EditUserDialog extends Dialog{

    public InputCallback   listener;

    public EditUserDialog(Context context, UserInfo user) {
        super(context);

        setContentView(R.layout.dialog_edit_user);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText inputName = findViewById(R.id.user_edtName);
        // A type of 1 prefills primaryName; any other type value prefills secondaryName.
        inputName.setText(user.type == 1 ? user.primaryName : user.secondaryName);

        findViewById(R.id.userEdit_imgX).setOnClickListener(v -> {
            inputName.setText("");
        });

        findViewById(R.id.user_btnPositive).setOnClickListener(v -> {
            dismiss();

            // Trimming means input made only of spaces arrives as an empty string.
            if (listener != null)
                listener.onConfirm(inputName.getText().toString().trim());

        });

        findViewById(R.id.user_btncancel).setOnClickListener(v -> {
            dismiss();
        });

    }

    public interface InputCallback {
        void onConfirm(String input);
    }
}
