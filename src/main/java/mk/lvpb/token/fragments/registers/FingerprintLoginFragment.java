package mk.lvpb.token.fragments.registers;

import android.annotation.SuppressLint;
import android.widget.TextView;

import util.base.BaseFragment;

/**
 * Has only the field that its binding fills. All behaviour comes from BaseFragment.
 */
@SuppressLint("ValidFragment")
public class FingerprintLoginFragment extends BaseFragment {
    public TextView txtTut;
}
