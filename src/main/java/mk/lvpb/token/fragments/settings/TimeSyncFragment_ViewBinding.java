/*
 * Looks up the sync_btnAgree button in the given view and attaches a debounced click listener to
 * it; no fields of the target are assigned.
 */
package mk.lvpb.token.fragments.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class TimeSyncFragment_ViewBinding implements Unbinder {
    public TimeSyncFragment_ViewBinding(final TimeSyncFragment target, View source) {
        // The lookup is required, so binding fails if the layout lacks the button.
        View view = Utils.findRequiredView(source, R.id.sync_btnAgree, "method 'clickSyncTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target declares no click handler for this button
                throw null;
            }
        });
    }

    @Override
    public void unbind() {
    }
}
