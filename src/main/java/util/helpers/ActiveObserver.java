/*
 * Receives the single integer answer of an activation call. Either outcome first dismisses the
 * progress dialog. The result is then compared as decimal text with the ResultCode constants:
 * success passes control to presenter.onActivated, while any other code or a thrown error becomes
 * a notice.
 */
package util.helpers;

import android.app.ProgressDialog;

import com.lpb.softotp.R;

import io.reactivex.observers.DisposableSingleObserver;

import mk.lvpb.token.utils.ActivePresenter;

import vn.mk.result.ResultCode;

/**
 * Shows the outcome of doActive6: success goes on through the presenter, each failure code of the
 * server shows its own message.
 */
public class ActiveObserver extends DisposableSingleObserver<Integer> {
    public final ActivePresenter presenter;
    public final ProgressDialog progressDialog;

    public ActiveObserver(ActivePresenter presenter, ProgressDialog progressDialog) {
        this.presenter = presenter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Integer result) {
        progressDialog.dismiss();
        // The ResultCode constants are strings, so the integer is compared as its decimal text,
        // for example 12 as "12".
        String code = String.valueOf(result);
        if (ResultCode.SUCCESS.equals(code)) {
            presenter.onActivated();
            return;
        }
        int messageResId;
        if (ResultCode.ACT_INCORRECT_ACTIVATION_CODE.equals(code)) {
            messageResId = R.string.active_fail_incorrect_code;
        } else if (ResultCode.ACT_EXPIRED_ACTIVATION_CODE.equals(code)) {
            messageResId = R.string.active_fail_expired_code;
        } else if (ResultCode.ACT_EXCEEDED_RETRY_COUNT_OF_5.equals(code)) {
            messageResId = R.string.active_fail_retry_exceeded;
        } else if (ResultCode.ACT_ALREADY_USED.equals(code)) {
            messageResId = R.string.active_fail_used_code;
        } else {
            // Any code not matched above gets the generic failure message.
            messageResId = R.string.active_fail;
        }
        showNotice(messageResId);
    }

    @Override
    public void onError(Throwable e) {
        // An error on the call itself shows the generic failure message, and its cause is not
        // shown.
        progressDialog.dismiss();
        showNotice(R.string.active_fail);
    }

    public final void showNotice(int messageResId) {
        // host may be null once the screen is gone; the dialog has already been dismissed, but no
        // message is shown.
        if (presenter.host != null) {
            presenter.showNotice(presenter.host.getString(messageResId));
        }
    }
}
