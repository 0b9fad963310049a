/*
 * Forwards fingerprint authentication results to a FingerPrintDialog. Success goes to the dialog's
 * static success handler and failure code 0 goes to its failure notifier. A lockout removes the
 * dialog's pending green runnable from its handler and locks the dialog. The below-Marshmallow,
 * no-hardware and no-enrolled callbacks are empty, so those cases cause no dialog change here.
 */
package util.dialog;

import android.hardware.fingerprint.FingerprintManager;

import mk.lvpb.token.views.FingerPrintDialog;

import vn.mk.fingerprint.FingerPrintAuthCallback;

public class FingerPrintCallbackAdapter implements FingerPrintAuthCallback {
    /**
     * Every handled callback acts on this one instance, fixed at construction.
     */
    public final FingerPrintDialog dialog;

    public FingerPrintCallbackAdapter(FingerPrintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        FingerPrintDialog.onAuthSuccess(dialog);
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {

        // Only code 0 and the lockout are handled; any other code is ignored.
        switch (errorCode) {
            case 0:
                FingerPrintDialog.notifyFailure(this.dialog);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                // too many attempts: stop the pending callback and lock the dialog
                this.dialog.handler.removeCallbacks(this.dialog.greenRunnable);
                this.dialog.lockDialog();
                break;
        }
    }
}
