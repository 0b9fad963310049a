package mk.lvpb.token.fragments.registers;

import android.os.Bundle;
import android.view.View;

import com.lpb.softotp.R;

import util.base.Context2;
import util.helpers.AppState;
import util.helpers.Preferences;
import util.register.BaseRegisterFragment;

public class IntroFragment extends BaseRegisterFragment {

    public View eng;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intro;
    }

    @Override
    public int getTitleId() {
        return R.string.lvpb_title;
    }

    public void clickVi(){
        // Stores the choice, applies it, then adds the terms screen. The English button set in a()
        // does the same with "en".
        Preferences.instance.put("language", "vi");
        AppState.applyLanguage(activity);

        TermFragment fragment = new TermFragment();
        Context2 activity = this.activity;
        if (activity!=null)
            activity.addFragment(true, true, fragment);
    }

    @Override
    public void A() {
        super.A();
        btnBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // Back is hidden while the intro is showing. A() makes it visible again.
        btnBack.setVisibility(View.GONE);
        eng.setOnClickListener(v -> {
            Preferences.instance.put("language", "en");
            AppState.applyLanguage(activity);

            TermFragment fragment = new TermFragment();
            Context2 activity = this.activity;
            if (activity!=null)
                activity.addFragment(true, true, fragment);
        });
    }
}
