package mk.lvpb.token.fragments.registers;

import android.annotation.SuppressLint;

import util.register.BaseRegisterFragment;

/**
 * Has no members of its own. All behaviour comes from BaseRegisterFragment.
 */
@SuppressLint("ValidFragment")
public class FingerprintLoginFragment extends BaseRegisterFragment {
}
