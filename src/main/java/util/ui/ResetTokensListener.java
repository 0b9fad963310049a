/*
 * Positive action of a confirm dialog that wipes every stored token through the SDK. It resets the
 * PIN store's wrong count, lock time and state to zero, then closes the login activity and opens
 * RegisterActivity.
 */
package util.ui;

import android.app.Activity;
import android.content.Intent;

import mk.lvpb.token.activitys.RegisterActivity;
import mk.lvpb.token.fragments.registers.PinLoginFragment;

import util.dialog.ConfirmDialog;

import vn.mk.token.sdk.SdkNative;

public class ResetTokensListener implements ConfirmDialog.PositiveCallback {
    public final PinLoginFragment fragment;

    public ResetTokensListener(PinLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        SdkNative.getInstance().deleteAllExistingTokens();
        // Zeroing these three values together clears any lockout, so registration starts fresh.
        this.fragment.pinStore.setWrongCount(0);
        this.fragment.pinStore.setLockTime(0L);
        this.fragment.pinStore.setPinState(0);
        // The activity can still start the new intent after finish(), since it is finishing but
        // not yet destroyed.
        this.fragment.activity.finish();
        Activity activity = this.fragment.activity;
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
