/*
 * Screen that synchronizes time and then the soft OTP through the server SDK. Its binding class
 * runs synchronizeTime on an I/O thread, feeds the result into syncSoftOtp, and delivers the
 * chosen message resource to an observer on the main thread. The disposables container holds that
 * running work so onDestroyView can cancel it, and progressDialog is created in onViewCreated for
 * the click handler to show.
 */
package mk.lvpb.token.fragments.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.lpb.softotp.R;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;

import mk.lvpb.token.views.NoticeDialog;

import util.base.BaseFragment;
import util.base.HostActivity;

import vn.mk.result.ResultCode;
import vn.mk.server.sdk.SdkConnection;

public class SyncFragment extends BaseFragment {
    public CompositeDisposable disposables = new CompositeDisposable();
    public ProgressDialog progressDialog;
    public NoticeDialog noticeDialog;
    public TextView tvSync;
    public TextView tvSyncStatus;

    /**
     * Blocking SDK call; callers run it off the main thread, as the binding does through
     * Single.fromCallable.
     */
    public static Integer synchronizeTime() {
        return SdkConnection.getInstance().synchronizeTime_exe();
    }

    // Accessors for the host activity
    public static HostActivity hostOf(SyncFragment fragment) {
        return fragment.activity;
    }

    public static HostActivity activityOf(SyncFragment fragment) {
        return fragment.activity;
    }

    public static HostActivity contextOf(SyncFragment fragment) {
        return fragment.activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_sync;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting_otp_sync;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.progressDialog = activity.createProgressDialog();
        this.tvSync.setText(HtmlCompat.fromHtml(this.activity.getString(R.string.time_sync_content), 0));
    }

    // Synchronizes the soft OTP when the time sync returned 0 and wraps the message resource to show
    public SingleSource<Integer> syncSoftOtp(Integer stateSyncTime) {
        int messageRes;
        // ResultCode values are strings, so they are parsed before comparing. Only a successful
        // time sync leads to the OTP sync; otherwise 0 is emitted, so no message resource is
        // chosen. Example: time sync succeeds and the OTP sync returns ACT_SYNC_OTP_EXCEEDED, so
        // sync_in_timestep is emitted.
        if (stateSyncTime.intValue() == Integer.parseInt(ResultCode.SUCCESS)) {
            int stateSyncOtp = SdkConnection.getInstance().synchronizeSoftOtp5_exe();
            messageRes = stateSyncOtp == Integer.parseInt(ResultCode.SUCCESS) ? R.string.time_sync_success
                    : stateSyncOtp == Integer.parseInt(ResultCode.ACT_SYNC_OTP_EXCEEDED) ? R.string.sync_in_timestep
                    : stateSyncOtp == 14 ? R.string.user_invalid
                    : R.string.otp_sync_fail;
        } else {
            messageRes = 0;
        }
        return Single.just(messageRes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dispose cancels any sync still running; once disposed the container stays disposed, so
        // anything added later is disposed at once.
        this.disposables.dispose();
        this.disposables.clear();
    }
}
