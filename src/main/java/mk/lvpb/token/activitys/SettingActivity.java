/*
 * Hosts the settings screen with a back arrow, passing the REQ_FROM_USER_LIST extra of the launch
 * intent to SettingsFragment.
 */
package mk.lvpb.token.activitys;

import android.os.Bundle;
import android.view.View;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.settings.SettingsFragment;

import util.base.HostActivity;

public class SettingActivity extends HostActivity
{

    @Override
    public void onBackPressed()
    {
        // Every back navigation, from the system button or from the arrow, reports RESULT_OK to
        // the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setImageResource(R.drawable.ic_back);
        boolean from = getIntent()
                .getBooleanExtra("REQ_FROM_USER_LIST", false);

        setRootFragment(new SettingsFragment(from));
        leftImageView.setOnClickListener(view -> onBackPressed());

    }
}
