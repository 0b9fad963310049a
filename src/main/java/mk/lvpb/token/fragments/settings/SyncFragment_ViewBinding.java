/*
 * Binds the sync screen's two texts and makes the agree button start the time-then-OTP sync chain
 * when the network is available.
 */
package mk.lvpb.token.fragments.settings;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.app.AppState;
import util.observers.SyncObserver;

public class SyncFragment_ViewBinding implements Unbinder {
    public SyncFragment_ViewBinding(final SyncFragment target, View source) {
        target.tvSyncStatus = Utils.findRequiredViewAsType(source, R.id.tv_sync_status, "field 'tvSyncStatus'", TextView.class);
        target.tvSync = Utils.findRequiredViewAsType(source, R.id.tvSync, "field 'tvSync'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.sync_btnAgree, "method 'clickSyncTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (AppState.isNetworkAvailable(target.activity)) {
                    ProgressDialog progressDialog = target.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    // Clearing disposes any earlier sync, so only the latest tap's chain reports
                    // back.
                    target.disposables.clear();
                    // Because subscribeOn sets the I/O thread for the upstream, both SDK calls,
                    // including the one inside syncSoftOtp reached through flatMap, run off the
                    // main thread; only the observer runs on the main thread.
                    Single<Integer> single = Single.fromCallable(SyncFragment::synchronizeTime)
                            .flatMap(stateSyncTime -> target.syncSoftOtp(stateSyncTime))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    SyncObserver observer = new SyncObserver(target);
                    single.subscribe(observer);
                    // Registering the observer lets onDestroyView cancel it, keeping the result
                    // from reaching a destroyed view.
                    target.disposables.add(observer);
                } else {
                    target.showToast(R.string.check_internet_connection);
                }
            }
        });
    }

    @Override
    public void unbind() {
    }
}
