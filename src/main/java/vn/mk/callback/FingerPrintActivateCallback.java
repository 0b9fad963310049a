/*
 * Reports a fingerprint activation outcome: already active, succeeded, or failed with a code and
 * message.
 */
package vn.mk.callback;

public interface FingerPrintActivateCallback {

    void onAlreadyActivatedFP();

    void onActivateFPSuccess();

    void onActivateFPFailed(int errorCode, String errorMessage);
}
