/*
 * Fragment for the activation screen. Once its view exists it builds an ActivePresenter whose
 * onActivated callback empties the parent back stack and shows a PinRegisterFragment. Setting
 * animationDisabled makes its transitions instant. When the view is destroyed, the presenter's
 * disposables are disposed and cleared.
 */
package util.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentManager;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.registers.PinRegisterFragment;
import mk.lvpb.token.utils.ActivePresenter;

import util.base.BaseFragment;

public class ActiveFragment extends BaseFragment {
    public ActivePresenter presenter;

    public boolean animationDisabled;

    public static FragmentManager parentFragmentManagerOf(ActiveFragment fragment) {
        return fragment.getParentFragmentManager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    public int getTitleResId() {
        return R.string.active_title;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A zero-duration anonymous Animation makes the transition complete at once.
        if (this.animationDisabled) {
            Animation animation = new Animation() {};
            animation.setDuration(0L);
            return animation;
        }
        // The superclass result is discarded; returning null leaves the animation choice to the
        // fragment manager.
        super.onCreateAnimation(transit, enter, nextAnim);
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.presenter = new ActivePresenter(this.activity, view) {
            @Override
            public void onActivated() {
                // Pops the back stack down to and including the entry with id 0 before the PIN
                // registration screen is shown.
                parentFragmentManagerOf(ActiveFragment.this).popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ActiveFragment.this.activity.showFragment(false, true, new PinRegisterFragment());
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having already set presenter.
        this.presenter.disposables.dispose();
        this.presenter.disposables.clear();
    }
}
