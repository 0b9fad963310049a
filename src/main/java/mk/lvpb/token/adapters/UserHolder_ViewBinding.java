/*
 * Fills each of UserHolder's six view fields from the row view by resource id. Each lookup is
 * required, so a row layout that lacks one of these ids, or holds the wrong view type under it,
 * fails when the holder is built. unbind leaves the fields set.
 */
package mk.lvpb.token.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class UserHolder_ViewBinding implements Unbinder {

    public UserHolder_ViewBinding(UserHolder target, View source) {
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.user_imgAvatar, "field 'imgAvatar'", ImageView.class);
        target.txtName1 = Utils.findRequiredViewAsType(source, R.id.user_txtName1, "field 'txtName1'", TextView.class);
        target.txtName2 = Utils.findRequiredViewAsType(source, R.id.user_txtName2, "field 'txtName2'", TextView.class);
        target.imgEdt = Utils.findRequiredViewAsType(source, R.id.user_imgEdt, "field 'imgEdt'", ImageView.class);
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.user_imgDel, "field 'imgDel'", ImageView.class);
        // The next icon's id is user_next, without the img prefix that the other ids use.
        target.imgNext = Utils.findRequiredViewAsType(source, R.id.user_next, "field 'imgNext'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
