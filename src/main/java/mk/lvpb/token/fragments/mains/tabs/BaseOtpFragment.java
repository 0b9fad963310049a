package mk.lvpb.token.fragments.mains.tabs;

import mk.lvpb.token.views.OtpPadView;

import util.content.BaseContentFragment;

/**
 * pad is resumed in onResume and paused in onPause.
 */
public abstract class BaseOtpFragment extends BaseContentFragment implements OtpPadView.SecretProvider {

    public OtpPadView pad;

    /**
     * Keep this resume paired with the pause in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        pad.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pad.pause();
    }

}
