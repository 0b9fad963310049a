package mk.lvpb.token.fragments.mains.tabs;

import android.annotation.SuppressLint;

import util.content.BaseContentFragment;

/**
 * Adds nothing to BaseContentFragment; its binding attaches the negative and positive buttons.
 */
@SuppressLint("ValidFragment")
public abstract class BaseConfirmFragment extends BaseContentFragment {

}
