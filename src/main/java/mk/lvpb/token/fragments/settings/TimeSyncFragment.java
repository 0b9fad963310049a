/*
 * Fragment with no members of its own; all behavior comes from BaseFragment.
 */
package mk.lvpb.token.fragments.settings;

import util.base.BaseFragment;

public class TimeSyncFragment extends BaseFragment {
}
