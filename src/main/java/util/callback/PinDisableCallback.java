/*
 * Maps the SDK's PIN-only activation results to a notice shown through SecurityFragment. Already
 * being PIN-only and switching now both count as success, while a failure shows the failure text.
 * The SDK's error code and message are not passed on.
 */
package util.callback;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.settings.SecurityFragment;

import vn.mk.callback.PinCodeActivateCallback;

/**
 * Turns fingerprint login off from settings: back to PIN-only login, then tells the host.
 */
public class PinDisableCallback implements PinCodeActivateCallback {
    public final SecurityFragment fragment;

    public PinDisableCallback(SecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlreadyActivatedPinCode() {
        SecurityFragment.notifyHostForFinger(fragment, R.string.finger_off_success);
    }

    @Override
    public void onActivatePinCodeSuccess() {
        SecurityFragment.notifyHostForFinger(fragment, R.string.finger_off_success);
    }

    @Override
    public void onActivatePinCodeFailed(int errorCode, String errorMessage) {
        SecurityFragment.notifyHostForFinger(fragment, R.string.finger_fail);
    }
}
