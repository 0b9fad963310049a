/*
 * Handles the PIN login response. On both success and error it dismisses the fragment's progress
 * dialog and navigates to the main screen with the fragment's hasTransaction flag. On error it
 * also prints the stack trace for six SDK exception types and clears the fragment's disposables.
 */
package util.ui;

import mk.lvpb.token.fragments.registers.PinLoginFragment;

import util.callback.ResponseCallback;

import vn.mk.SdkExceptions.ConnectFailException;
import vn.mk.SdkExceptions.ContextNullException;
import vn.mk.SdkExceptions.DecryptFailedException;
import vn.mk.SdkExceptions.NotLoginException;
import vn.mk.SdkExceptions.SyncOtpExceededException;
import vn.mk.SdkExceptions.UserIdNotExistedException;

public class PinLoginCallback extends ResponseCallback {
    public final PinLoginFragment fragment;

    public PinLoginCallback(PinLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        this.fragment.progressDialog.dismiss();
        // Navigation happens before the error type is checked, so every error still leads to the
        // main screen.
        this.fragment.navigateToMain(this.fragment.hasTransaction);
        // Only these listed exception types have their stack traces printed; other errors are not
        // logged here.
        if (e instanceof ConnectFailException) {
            e.printStackTrace();
        }
        if (e instanceof ContextNullException) {
            e.printStackTrace();
        }
        if (e instanceof SyncOtpExceededException) {
            e.printStackTrace();
        }
        if (e instanceof NotLoginException) {
            e.printStackTrace();
        }
        if (e instanceof UserIdNotExistedException) {
            e.printStackTrace();
        }
        if (e instanceof DecryptFailedException) {
            e.printStackTrace();
        }
        // Runs only on the error path; onSuccess leaves the disposables as they are.
        this.fragment.disposables.clear();
    }

    @Override
    public void onSuccess(Object value) {
        this.fragment.progressDialog.dismiss();
        this.fragment.navigateToMain(this.fragment.hasTransaction);
    }
}
