package mk.lvpb.token.fragments.settings;

import android.view.View;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.d1.b;
import util.d1.d;

public class TimeSyncFragment_ViewBinding implements Unbinder {
    public TimeSyncFragment_ViewBinding(final TimeSyncFragment target, View source) {
        // Binds only the agree button; the fragment has no fields to fill.
        View view = d.a(source, R.id.sync_btnAgree, "method 'clickSyncTime'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                // The target declares no click handler for this button
                throw null;
            }
        });
    }
}
