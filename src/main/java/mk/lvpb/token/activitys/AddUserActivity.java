/*
 * Hosts the add-user flow under the activation title, using the alternate or the default add-user
 * fragment as root, as AppState.isAlternateAddUser decides.
 */
package mk.lvpb.token.activitys;

import android.os.Bundle;

import com.lpb.softotp.R;

import util.adduser.AlternateAddUserFragment;
import util.adduser.DefaultAddUserFragment;
import util.app.AppState;
import util.base.HostActivity;

public class AddUserActivity extends HostActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        titleView.setText(R.string.active_title);

        setRootFragment(AppState.isAlternateAddUser(this)
                ? new AlternateAddUserFragment()
                : new DefaultAddUserFragment());
    }

}
