/*
 * Assigns the activation form's button, two input fields and intro text from the given view by id.
 * Each lookup is required and type-checked, so a missing or wrongly typed view fails here instead
 * of leaving a null field for setupViews, which uses all four immediately.
 */
package mk.lvpb.token.utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class ActivePresenter_ViewBinding implements Unbinder {
    public ActivePresenter_ViewBinding(ActivePresenter target, View source) {
        target.btnActive = Utils.findRequiredViewAsType(source, R.id.btn_active, "field 'btnActive'", Button.class);
        target.etUserId = Utils.findRequiredViewAsType(source, R.id.et_user_id, "field 'etUserId'", EditText.class);
        target.etActiveCode = Utils.findRequiredViewAsType(source, R.id.et_active_code, "field 'etActiveCode'", EditText.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
