package util.content;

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
}
