/*
 * Fills the transaction screen from MainActivity's static transId and messageId. Those fields are
 * read only in onViewCreated, so they must be set before the view is made. A RESULT_OK answer to
 * request 1003 calls refresh.
 */
package util.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lpb.softotp.R;

import mk.lvpb.token.activitys.MainActivity;

import util.content.BaseContentFragment;

/**
 * Shows the pending transaction that a push left in MainActivity.
 */
public class TransactionFragment extends BaseContentFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction;
    }

    @Override
    public int getTitleResId() {
        return R.string.otp_advance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTransId = view.findViewById(R.id.trans_tvTransId);
        TextView tvMessageId = view.findViewById(R.id.trans_tvMessageId);
        // With transId "TR43" this shows the challenge-code label followed by ": TR43".
        tvTransId.setText(getString(R.string.challenge_code) + ": " + MainActivity.transId);
        tvMessageId.setText(MainActivity.messageId);
    }

    /**
     * A successful return from the settings refreshes, so a new language shows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) refresh();
    }
}
