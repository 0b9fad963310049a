/*
 * Confirmation screen that adds no members beyond BaseConfirmFragment.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class EnterpireConfirmFragment extends BaseConfirmFragment {
}
