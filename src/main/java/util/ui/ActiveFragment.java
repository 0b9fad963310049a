package util.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.registers.PinRegisterFragment;
import mk.lvpb.token.utils.ActivePresenter;

import util.base.UvFragment;
import util.o0.i;

public class ActiveFragment extends UvFragment {
    public ActivePresenter presenter;

    public boolean animationDisabled;

    public static i getBinding(ActiveFragment fragment) {
        return fragment.a0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    public int getTitleId() {
        return R.string.active_title;
    }

    @Override
    public Animation a(int transit, boolean enter, int nextAnim) {
        if (this.animationDisabled) {
            Animation t = new Animation() {};
            t.setDuration(0L);
            return t;
        }
        super.a(transit, enter, nextAnim);
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.presenter = new ActivePresenter(this.activity, view) {
            @Override
            public void onActivated() {
                getBinding(ActiveFragment.this).a(0, 1);
                ActiveFragment.this.activity.showFragment(false, true, new PinRegisterFragment());
            }
        };
    }

    @Override
    public void A() {
        super.A();
        this.presenter.disposables.a();
        this.presenter.disposables.c();
    }
}
