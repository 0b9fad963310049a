/*
 * Turns each result of fingerprint activation into one finish step: a notice with the matching
 * message, then the PIN screen closes. If the fragment has no host activity, nothing is shown and
 * the fragment stays open.
 */
package util.callback;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.settings.PinEnableFingerPFragment;

import util.base.HostActivity;

import vn.mk.callback.FingerPrintActivateCallback;

/**
 * Shows the outcome of turning fingerprint login on from settings, then closes the PIN screen.
 */
public class FingerprintCallback implements FingerPrintActivateCallback {
    public final PinEnableFingerPFragment fragment;

    public FingerprintCallback(PinEnableFingerPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlreadyActivatedFP() {
        finish(R.string.fp_activated_success_dup);
    }

    @Override
    public void onActivateFPSuccess() {
        finish(R.string.fp_activated_success);
    }

    @Override
    public void onActivateFPFailed(int errorCode, String errorMessage) {
        // The error code and message are dropped, so every failure shows the same text.
        finish(R.string.fp_activated_fail);
    }

    public final void finish(int messageResId) {
        HostActivity host = PinEnableFingerPFragment.getHostActivity(fragment);
        // The notice comes before closing, so it is shown on the host that remains after the
        // fragment goes.
        if (host != null) {
            host.showMessage(messageResId);
            PinEnableFingerPFragment.closeFragment(fragment);
        }
    }
}
