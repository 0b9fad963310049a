package util.content;

import android.app.Activity;
import android.content.Intent;

import com.lpb.softotp.R;

/**
 * Advanced tab content while a pushed transaction is pending.
 */
public class EmptyContentFragment extends BaseContentFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty_content;
    }

    @Override
    public int getTitleResId() {
        return R.string.otp_advance;
    }

    /**
     * A successful return from the settings refreshes, so a new language shows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) refresh();
    }
}
