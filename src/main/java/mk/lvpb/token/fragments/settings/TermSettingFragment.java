/*
 * Reuses the terms screen from registration but hides its agree button, so the terms are only
 * shown here.
 */
package mk.lvpb.token.fragments.settings;

import android.os.Bundle;
import android.view.View;

import mk.lvpb.token.fragments.registers.TermFragment;

public class TermSettingFragment extends TermFragment {
    public View btn;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.btn.setVisibility(View.GONE);
    }
}
