package mk.lvpb.token.utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.d1.d;

public class ActivePresenter_ViewBinding implements Unbinder {
    /**
     * Fills the four views that setupViews dereferences right after binding, so all four must be
     * set here.
     */
    public ActivePresenter_ViewBinding(ActivePresenter target, View source) {
        target.btnActive = d.b(source, R.id.btn_active, "field 'btnActive'", Button.class);
        target.etUserId = d.b(source, R.id.et_user_id, "field 'etUserId'", EditText.class);
        target.etActiveCode = d.b(source, R.id.et_active_code, "field 'etActiveCode'", EditText.class);
        target.tvIntro = d.b(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    }
}
