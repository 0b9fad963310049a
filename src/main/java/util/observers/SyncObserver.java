package util.observers;

import com.lpb.softotp.R;

import io.reactivex.observers.DisposableSingleObserver;

import mk.lvpb.token.fragments.settings.SyncFragment;
import mk.lvpb.token.views.NoticeDialog;

import util.base.HostActivity;

/**
 * Shows the outcome of the time and OTP sync: the message resource from syncSoftOtp, where 0 means
 * the time sync failed.
 */
public class SyncObserver extends DisposableSingleObserver<Integer> {
    public final SyncFragment fragment;

    public SyncObserver(SyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer messageResId) {
        show(messageResId == 0 ? R.string.otp_sync_fail : messageResId);
    }

    @Override
    public void onError(Throwable e) {
        show(R.string.otp_sync_fail);
    }

    /**
     * Dismisses the progress, writes the message under the button and shows it in a notice.
     */
    public final void show(int messageResId) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        HostActivity host = SyncFragment.hostOf(fragment);
        if (host == null) {
            return;
        }
        String message = host.getString(messageResId);
        fragment.tvSyncStatus.setText(message);
        fragment.noticeDialog = new NoticeDialog(host, message);
        fragment.noticeDialog.show();
    }
}
