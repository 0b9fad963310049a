package util.adduser;

import mk.lvpb.token.fragments.registers.ActiveDisconnectFragment;

/**
 * The offline screen of adding a user: Retry, once online, opens the add-user activation form.
 */
public class AlternateAddUserFragment extends ActiveDisconnectFragment {

    @Override
    public void proceedToNext() {
        popBackStack();
        if (activity != null)
            activity.addFragment(true, true, new DefaultAddUserFragment());
    }
}
