/*
 * Binds the tv_name and tv_value views to ItemTransaction's tvName and tvValue fields. Each lookup
 * checks that the view is a TextView and throws, naming the field, if it is missing.
 */
package mk.lvpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class ItemTransaction_ViewBinding implements Unbinder {

    public ItemTransaction_ViewBinding(ItemTransaction target, View source) {
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
