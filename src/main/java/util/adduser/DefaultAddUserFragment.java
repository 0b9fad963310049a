/*
 * Ends the add-user activity with RESULT_OK once activation succeeds, by giving the form a
 * presenter that overrides onActivated.
 */
package util.adduser;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import mk.lvpb.token.utils.ActivePresenter;

import util.ui.ActiveFragment;

/**
 * The activation form for another user: on success the add-user screen returns RESULT_OK.
 */
public class DefaultAddUserFragment extends ActiveFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is built here because it needs the inflated view.
        this.presenter = new ActivePresenter(this.activity, view) {
            @Override
            public void onActivated() {
                // The result is set before finish so that the caller receives it.
                DefaultAddUserFragment.this.activity.setResult(Activity.RESULT_OK);
                DefaultAddUserFragment.this.activity.finish();
            }
        };
    }
}
