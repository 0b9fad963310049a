/*
 * Hosts the registration flow: with the IsClear extra set it opens ActiveFragment directly,
 * otherwise it starts at IntroFragment.
 */
package mk.lvpb.token.activitys;

import android.os.Bundle;

import mk.lvpb.token.fragments.registers.IntroFragment;

import util.base.HostActivity;
import util.ui.ActiveFragment;

public class RegisterActivity extends HostActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        boolean isClear = getIntent()
                .getBooleanExtra("IsClear", false);

        setRootFragment(isClear ? new ActiveFragment() : new IntroFragment());
    }

}
