package util.adduser;

import mk.lvpb.token.fragments.registers.ActiveDisconnectFragment;

import util.base.HostActivity;

/**
 * The offline screen of adding a user: Retry, once online, opens the add-user activation form.
 */
public class AlternateAddUserFragment extends ActiveDisconnectFragment {

    @Override
    public void proceedToNext() {
        popBackStack();
        HostActivity activity = this.activity;
        if (activity != null)
            activity.addFragment(true, true, new DefaultAddUserFragment());
    }
}
