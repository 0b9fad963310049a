package mk.lvpb.token.fragments.settings;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lpb.softotp.R;

import java.util.concurrent.Callable;

import util.helpers.AppState;
import util.observers.SyncObserver;
import util.z6.f;

public class SyncFragment_ViewBinding implements Unbinder {
    public SyncFragment_ViewBinding(final SyncFragment target, View source) {
        target.tvSyncStatus = Utils.findRequiredViewAsType(source, R.id.tv_sync_status, "field 'tvSyncStatus'", TextView.class);
        target.tvSync = Utils.findRequiredViewAsType(source, R.id.tvSync, "field 'tvSync'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.sync_btnAgree, "method 'clickSyncTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SyncFragment fragment = target;
                // Offline taps only show a toast; no SDK call is made.
                if (AppState.isOnline(fragment.host)) {
                    ProgressDialog progressDialog = fragment.progressDialog;
                    // progressDialog is set in onViewCreated, so it can still be null here.
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    fragment.disposables.c();
                    util.a7.a disposables = fragment.disposables;
                    // Time sync runs first and its result feeds syncSoftOtp, so the OTP sync
                    // starts only when the time sync returned 0.
                    util.z6.d single = util.z6.Utils.findRequiredView((Callable<Integer>) SyncFragment::synchronizeTime)
                            .a((util.c7.b<Integer, f>) stateSyncTime -> fragment.syncSoftOtp(stateSyncTime))
                            .b(util.l7.b.a())
                            .a(util.y6.b.b());
                    // The same observer instance is subscribed and handed to the fragment's
                    // disposables.
                    SyncObserver observer = new SyncObserver(fragment);
                    single.a(observer);
                    disposables.c(observer);
                } else {
                    fragment.showToast(R.string.check_internet_connection);
                }
            }
        });
    }

    @Override
    public void unbind() {
    }
}
