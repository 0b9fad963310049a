package util.callback;

import mk.lvpb.token.fragments.settings.PinChangeFragment;
import mk.lvpb.token.views.PinLoginView.PinCodeView;

/**
 * Listener of PinChangeFragment's new-PIN field: a digit typed into the full field moves input on
 * to the confirm field and goes there.
 */
public class PreviousPinListener implements PinCodeView.PinInputListener {
    public final PinChangeFragment fragment;

    public PreviousPinListener(PinChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDigit(int value) {
        fragment.highlightTitle(2);
        fragment.pinConfirm.setNumPad(fragment.numPadView);
        fragment.pinConfirm.pressDigit(value);
    }

    @Override
    public void onDelete() {
    }

    /**
     * The current PIN is already verified, so input stays on the new-PIN field.
     */
    @Override
    public void onPinEmpty() {
    }
}
