/*
 * Sets up a new PIN in two fields, register and confirm, that share one numpad. The numpad is
 * handed from one field to the other, and the title colours show which field is active. The
 * register button is enabled only after the confirm field is complete. When it is tapped, the two
 * PINs are compared: a match shows a success dialog whose dismissal stores the PIN and moves on,
 * and a mismatch shows a notice.
 */
package mk.lvpb.token.fragments.registers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lpb.softotp.R;

import mk.lvpb.token.views.NoticeDialog;
import mk.lvpb.token.views.Numpad.NumPadView;
import mk.lvpb.token.views.RegisPinView.RegisPinView;

import util.app.AppState;
import util.base.BaseFragment;

import vn.mk.token.sdk.SdkNative;

public class PinRegisterFragment extends BaseFragment {
    public TextView btnRegis;
    public TextView tvRegisTitle;
    public TextView tvConfirmTitle;

    public RegisPinView pinCodeRegis;
    public RegisPinView pinCodeConfirm;

    public NumPadView numPadView;

    public NoticeDialog successDialog;
    public NoticeDialog mismatchDialog;

    /**
     * Set when the register field completes. confirmPin is set when the confirm field completes,
     * and both stay null until then.
     */
    public String firstPin;
    public String confirmPin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pin_register;
    }

    @Override
    public int getTitleResId() {
        return R.string.pin_register_title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Stays disabled until pinCodeConfirm reports a complete PIN.
        btnRegis.setEnabled(false);

        headerView.setVisibility(View.GONE);

        pinCodeRegis.setNumPad(numPadView);
        tvRegisTitle.setTextColor(getResources().getColor(R.color.pin_focus));

        // After the first PIN is complete, the active title colour and the numpad move to the
        // confirm field.
        pinCodeRegis.setOnSuccess(pin -> {
            tvRegisTitle.setTextColor(getResources().getColor(R.color.color_secondary_text));
            tvConfirmTitle.setTextColor(getResources().getColor(R.color.pin_focus));

            pinCodeConfirm.setNumPad(numPadView);
            firstPin = pin;
        });

        pinCodeRegis.setOnPreviousPin(new RegisPinView.PinNavigationListener() {
            @Override
            public void onInputCleared() {

            }

            @Override
            public void onNext(int digit) {
                tvRegisTitle.setTextColor(getResources().getColor(R.color.color_secondary_text));
                tvConfirmTitle.setTextColor(getResources().getColor(R.color.pin_focus));

                pinCodeConfirm.setNumPad(numPadView);
                pinCodeConfirm.pushInput(digit);
            }

            @Override
            public void onBack() {

            }
        });

        pinCodeConfirm.setOnSuccess(pin -> {
            btnRegis.setEnabled(true);
            confirmPin = pin;
            btnRegis.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn));
        });

        pinCodeConfirm.setOnPreviousPin(new RegisPinView.PinNavigationListener() {
            @Override
            public void onInputCleared() {
                // Clearing the confirm field disables and greys the button again, so an incomplete
                // confirmation cannot be submitted.
                btnRegis.setEnabled(false);
                btnRegis.setBackground(activity.getResources().getDrawable(R.drawable.btn_bg_disable));
            }

            @Override
            public void onNext(int digit) {

            }

            @Override
            public void onBack() {
                tvConfirmTitle.setTextColor(getResources().getColor(R.color.color_secondary_text));
                tvRegisTitle.setTextColor(getResources().getColor(R.color.pin_focus));

                pinCodeRegis.setNumPad(numPadView);
            }
        });

        btnRegis.setOnClickListener(v -> {
            // The match is an exact string comparison of the two entries.
            if (firstPin.equals(confirmPin)) {

                // Both dialogs are created once and reused. The listener reads firstPin when the
                // dialog is dismissed, so it uses the latest entry.
                if (successDialog == null) {
                    successDialog = new NoticeDialog(activity);
                    successDialog.listener = () -> {
                        successDialog.dismiss();

                        // The PIN is saved only after the success dialog is dismissed. Then the
                        // flow goes to fingerprint registration if the device supports it, and
                        // otherwise the step finishes.
                        SdkNative.getInstance().setPin(firstPin);

                        if (AppState.hasFingerprintSupport(activity)) {
                            openFragment(new FingerprintRegisterFragment());
                        } else {
                            finishStep(false);
                        }
                    };
                    successDialog.txtContent.setText(R.string.active_success_pin);
                }

                successDialog.show();
            } else {
                if (mismatchDialog == null) {
                    mismatchDialog = new NoticeDialog(activity);
                    mismatchDialog.listener = () -> {
                        mismatchDialog.dismiss();
                    };
                    mismatchDialog.txtContent.setText(R.string.pin_not_match);
                }

                mismatchDialog.show();
            }
        });
    }
}
