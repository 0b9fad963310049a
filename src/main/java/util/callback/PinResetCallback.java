/*
 * Leads from a successful switch to PIN-only login, or an existing one, straight to the PIN change
 * screen. Only a failure reports back to the host, through SecurityFragment and the generic
 * fingerprint failure text.
 */
package util.callback;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.settings.PinChangeFragment;
import mk.lvpb.token.fragments.settings.SecurityFragment;

import vn.mk.callback.PinCodeActivateCallback;

/**
 * Before a PIN change with fingerprint login active: once login is PIN-only, opens the PIN change.
 */
public class PinResetCallback implements PinCodeActivateCallback {
    public final SecurityFragment fragment;

    public PinResetCallback(SecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlreadyActivatedPinCode() {
        openPinChange();
    }

    @Override
    public void onActivatePinCodeSuccess() {
        openPinChange();
    }

    @Override
    public void onActivatePinCodeFailed(int errorCode, String errorMessage) {
        SecurityFragment.notifyHostForPin(fragment, R.string.finger_fail);
    }

    public final void openPinChange() {
        // activity is null when the fragment is detached, and then the callback does nothing.
        if (fragment.activity != null) {
            // The screen is put on the back stack with animation, so back returns to the security
            // settings.
            fragment.activity.showFragment(true, true, new PinChangeFragment());
        }
    }
}
