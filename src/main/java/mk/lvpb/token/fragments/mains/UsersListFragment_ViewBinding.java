/*
 * Assigns UsersListFragment's RecyclerView from the view by its users_rv id as a required view, so
 * a layout without that id fails at bind time; unbind does nothing.
 */
package mk.lvpb.token.fragments.mains;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class UsersListFragment_ViewBinding implements Unbinder {

    public UsersListFragment_ViewBinding(UsersListFragment target, View source) {
        target.rv = Utils.findRequiredViewAsType(source, R.id.users_rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
