package util.content;

import androidx.fragment.app.Fragment;

import com.lpb.softotp.R;

import util.base.BaseFragment;

/**
 * Content of TabsFragment's otp_layoutContent; opening another fragment swaps that content.
 */
public class BaseContentFragment extends BaseFragment {

    @Override
    public void openFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction().replace(R.id.otp_layoutContent, fragment).commit();
    }
}
