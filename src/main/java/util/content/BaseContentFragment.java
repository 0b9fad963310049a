package util.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lpb.softotp.R;

import mk.lvpb.token.activitys.SettingActivity;

import util.base.BaseFragment;

/**
 * Content of TabsFragment's otp_layoutContent; opening another fragment swaps that content.
 */
public class BaseContentFragment extends BaseFragment {

    /**
     * The header's settings button opens the settings for this content (request 1003), so it
     * never calls a content that was swapped out. Contents with their own button override this.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rightButton.setOnClickListener(v -> startActivityForResult(new Intent(activity, SettingActivity.class), 1003));
    }

    @Override
    public void openFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction().replace(R.id.otp_layoutContent, fragment).commit();
    }
}
