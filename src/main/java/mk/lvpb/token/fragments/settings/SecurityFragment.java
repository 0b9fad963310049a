/*
 * Shows the security settings: a fingerprint-login switch, shown only on devices with fingerprint
 * support, and a PIN entry. Flipping the switch first asks for confirmation. Confirming on opens
 * PinEnableFingerPFragment, confirming off asks the SDK to return to PIN through
 * PinDisableCallback, and declining or cancelling flips the switch back. Tapping the PIN entry
 * opens PinChangeFragment; when fingerprint login is active it first warns and then resets through
 * PinResetCallback. The static notify methods let callers show a result code on the host.
 */
package mk.lvpb.token.fragments.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lpb.softotp.R;

import util.app.AppState;
import util.base.BaseFragment;
import util.callback.PinDisableCallback;
import util.callback.PinResetCallback;
import util.dialog.ConfirmDialog;

import vn.mk.token.sdk.SdkNative;

public class SecurityFragment extends BaseFragment {
    public View layoutFinger;
    public Switch swFingerP;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_security;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting_security;
    }

    /**
     * The three notify methods are identical. Each passes the result to the host's showMessage only
     * while an activity is set.
     */
    public static void notifyHostForFinger(SecurityFragment fragment, int result) {
        if (fragment.activity != null) {
            fragment.activity.showMessage(result);
        }
    }

    public static void notifyHostForPin(SecurityFragment fragment, int result) {
        if (fragment.activity != null) {
            fragment.activity.showMessage(result);
        }
    }

    public static void notifyHostForSync(SecurityFragment fragment, int result) {
        if (fragment.activity != null) {
            fragment.activity.showMessage(result);
        }
    }

    /**
     * Kept in a field so the revert code can detach it and attach it again.
     */
    public CompoundButton.OnCheckedChangeListener fingerCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            ConfirmDialog dialog = new ConfirmDialog(activity, R.string.alert,
                    isChecked ? R.string.finger_warning_on : R.string.finger_warning_off);
            dialog.negativeListener = () -> {
                // Detaching first stops the reverting setChecked from firing this listener and
                // opening a second dialog.
                swFingerP.setOnCheckedChangeListener(null);
                swFingerP.setChecked(!isChecked);
                swFingerP.setOnCheckedChangeListener(fingerCheckListener);
            };
            dialog.positiveListener = () -> {
                if (isChecked) {
                    PinEnableFingerPFragment fragment = new PinEnableFingerPFragment();
                    if (activity != null) {
                        activity.showFragment(true, true, fragment);
                    }
                } else {
                    // Turning off hands the switch-back to the SDK; the switch keeps its new
                    // position meanwhile.
                    SdkNative.getInstance().activatePINCODE(new PinDisableCallback(SecurityFragment.this));
                }
            };
            // Back press or an outside tap reverts the switch just as declining does.
            dialog.setOnCancelListener(dialog1 -> {
                swFingerP.setOnCheckedChangeListener(null);
                swFingerP.setChecked(!isChecked);
                swFingerP.setOnCheckedChangeListener(fingerCheckListener);
            });
            dialog.show();
        }
    };

    @Override
    public void onResume() {
        // The row stays hidden without fingerprint support, and then the switch gets no listener.
        if (AppState.hasFingerprintSupport(activity)) {
            layoutFinger.setVisibility(View.VISIBLE);
            // Reads the activation state from the SDK on each resume, so the switch shows the
            // SDK's state after returning from another screen.
            boolean isChecked = SdkNative.getInstance().checkActivatedBioFingerprint();
            swFingerP.setChecked(isChecked);
            swFingerP.setOnCheckedChangeListener(fingerCheckListener);
        }
        super.onResume();
    }

    public void clickPin() {
        // With fingerprint login active, the PIN is reset through the SDK after a warning instead
        // of being changed on PinChangeFragment.
        if (SdkNative.getInstance().checkActivatedBioFingerprint()) {
            ConfirmDialog dialog = new ConfirmDialog(activity, R.string.alert, R.string.warning_change_pin);
            dialog.positiveListener = () -> SdkNative.getInstance().activatePINCODE(new PinResetCallback(SecurityFragment.this));
            dialog.show();
        } else {
            PinChangeFragment fragment = new PinChangeFragment();
            if (activity != null) {
                activity.showFragment(true, true, fragment);
            }
        }
    }

}
