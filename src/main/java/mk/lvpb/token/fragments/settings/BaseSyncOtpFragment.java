/*
 * Declares an abstract fragment type that adds nothing to BaseFragment.
 */
package mk.lvpb.token.fragments.settings;

import util.base.BaseFragment;

public abstract class BaseSyncOtpFragment extends BaseFragment {
}
