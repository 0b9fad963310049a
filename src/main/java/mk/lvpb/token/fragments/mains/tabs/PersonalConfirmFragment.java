/*
 * Adds no members; all behaviour comes from BaseConfirmFragment.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class PersonalConfirmFragment extends BaseConfirmFragment {
}
