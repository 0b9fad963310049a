/*
 * Extends the terms binding: the parent binds the shared terms views first, then the same agree
 * button is also stored in btn so the settings screen can hide it.
 */
package mk.lvpb.token.fragments.settings;

import android.view.View;

import butterknife.internal.Utils;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.registers.TermFragment_ViewBinding;


public class TermSettingFragment_ViewBinding extends TermFragment_ViewBinding {
    public TermSettingFragment_ViewBinding(TermSettingFragment target, View source) {
        super(target, source);
        target.btn = Utils.findRequiredView(source, R.id.term_btnAgree, "field 'btn'");
    }
}
