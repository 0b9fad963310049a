/*
 * Reports a PIN code activation outcome: already active, succeeded, or failed with a code and
 * message.
 */
package vn.mk.callback;

public interface PinCodeActivateCallback {
    void onAlreadyActivatedPinCode();

    void onActivatePinCodeSuccess();

    void onActivatePinCodeFailed(int errorCode, String errorMessage);
}
