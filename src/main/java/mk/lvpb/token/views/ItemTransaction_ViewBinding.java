package mk.lvpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.binding.ViewFinder;

/**
 * Sets tvName and tvValue from the tv_name and tv_value views of the row layout.
 */
public class ItemTransaction_ViewBinding implements Unbinder {

    public ItemTransaction_ViewBinding(ItemTransaction target, View source) {
        target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvValue = ViewFinder.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    }
}
