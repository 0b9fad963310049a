package mk.lvpb.token.fragments.mains.tabs;

import util.content.BaseContentFragment;

/**
 * Adds nothing to BaseContentFragment. Its only click handling is set up in the binding.
 */
public class QrErrorFragment extends BaseContentFragment {
}
