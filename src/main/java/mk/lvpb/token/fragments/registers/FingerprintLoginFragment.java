package mk.lvpb.token.fragments.registers;

import android.annotation.SuppressLint;

import util.base.BaseFragment;

/**
 * Has no members of its own. All behaviour comes from BaseRegisterFragment.
 */
@SuppressLint("ValidFragment")
public class FingerprintLoginFragment extends BaseFragment {
}
