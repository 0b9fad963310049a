package mk.lvpb.token.fragments.mains.tabs;

import util.main.BaseMainFragment;

/**
 * Adds nothing to BaseMainFragment. Its only click handling is set up in the binding.
 */
public class QrErrorFragment extends BaseMainFragment {
}
