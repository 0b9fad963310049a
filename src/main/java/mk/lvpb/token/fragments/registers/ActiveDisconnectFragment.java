/*
 * Shows the disconnected state of activation. proceedToNext, called from the retry binding, pops
 * this screen off the back stack and then adds a new ActiveFragment if an activity is attached.
 */
package mk.lvpb.token.fragments.registers;

import com.lpb.softotp.R;

import util.base.BaseFragment;
import util.ui.ActiveFragment;

public class ActiveDisconnectFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_disconect;
    }

    @Override
    public int getTitleResId() {
        return R.string.active_title;
    }

    public void proceedToNext(){
        popBackStack();
        ActiveFragment fragment = new ActiveFragment();
        if (activity!=null)
            activity.addFragment(true, true, fragment);
    }
}
