package mk.lvpb.token.fragments.registers;

import android.os.Bundle;
import android.view.View;

import com.lpb.softotp.R;

import util.app.AppPreferences;
import util.app.AppState;
import util.base.BaseFragment;

public class IntroFragment extends BaseFragment {

    public View eng;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intro;
    }

    @Override
    public int getTitleResId() {
        return R.string.lvpb_title;
    }

    public void clickVi(){
        // Stores the choice, applies it, then adds the terms screen. The English button set in onViewCreated
        // does the same with "en".
        AppPreferences.instance.put("language", "vi");
        AppState.applyLanguage(activity);

        TermFragment fragment = new TermFragment();
        if (activity!=null)
            activity.addFragment(true, true, fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Back is hidden while the intro is showing. onDestroyView makes it visible again.
        leftButton.setVisibility(View.GONE);
        eng.setOnClickListener(v -> {
            AppPreferences.instance.put("language", "en");
            AppState.applyLanguage(activity);

            TermFragment fragment = new TermFragment();
            if (activity!=null)
                activity.addFragment(true, true, fragment);
        });
    }
}
