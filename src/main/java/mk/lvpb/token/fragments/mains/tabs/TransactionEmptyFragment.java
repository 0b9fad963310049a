/*
 * Takes a transaction challenge, either typed or scanned from a QR code, and opens
 * OtpAdvanceFragment once the trimmed text is six characters long. On Android 6 and later, the QR
 * button first checks camera and storage permissions and requests any that are missing under code
 * 1706. Once all are granted it starts QrScanActivity under the same code, and the scanned text
 * goes into etChallenge, so it passes through the same text watcher as typed input. Settings
 * return under code 1003, which calls refresh. Leaving the view hides the keyboard and shows the
 * parent's syncOtp_tabs again.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.lpb.softotp.R;

import mk.lvpb.token.activitys.QrScanActivity;
import mk.lvpb.token.activitys.SettingActivity;
import mk.lvpb.token.fragments.mains.TabsFragment;
import mk.lvpb.token.fragments.mains.UsersListFragment;

import util.content.BaseContentFragment;
import util.main.TransactionFragment;

public class TransactionEmptyFragment extends BaseContentFragment {
    public EditText etChallenge;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_empty;
    }

    @Override
    public int getTitleResId() {
        return R.string.otp_advance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard from whichever view still has focus; skipped when either the input
        // service or the focused view is null.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (imm != null && v != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Requires a parent fragment whose view holds syncOtp_tabs.
        getParentFragment().getView().findViewById(R.id.syncOtp_tabs).setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode==1003) refresh();
            // The scanned text comes back as the challenge.
            else if (requestCode == 1706) etChallenge.setText(data.getStringExtra("KEY_QR"));
        }
    }

    public void openQrScanner() {
        startActivityForResult(new Intent(activity, QrScanActivity.class), 1706);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied entry stops here. An empty result, as when the request is cancelled, passes
        // this loop but fails the length check below, so the scanner opens only when every
        // permission was granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        if (requestCode == 1706 && grantResults.length > 0) openQrScanner();
    }

    public final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looked up through the activity, so trans_btnQr must be in the activity's current view
        // hierarchy.
        activity.findViewById(R.id.trans_btnQr).setOnClickListener(v -> {
            // Below Android 6, permissions are granted at install, so the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean granted = true;
                for (String permission: permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }

                if (!granted) {
                    // the hosting activity asks for the missing permissions on behalf of this fragment
                    requestPermissions(this.permissions, 1706);
                    // The answer arrives in onRequestPermissionsResult, which opens the scanner
                    // itself.
                    return;
                }
            }

            openQrScanner();
        });

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(v -> startActivityForResult(new Intent(activity, SettingActivity.class), 1003));

        leftButton.setImageResource(R.drawable.ic_back);
        leftButton.setOnClickListener(v->{
            // When the back stack is empty, the user list replaces this screen instead of going
            // back.
            if (activity.getSupportFragmentManager().getBackStackEntryCount()==0) {
                UsersListFragment fragment = new UsersListFragment();
                activity.replaceFragment(fragment);
            }
            else popBackStack();
        });

        etChallenge.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Because of the trim, " 12345 " counts as five characters and does nothing, while
                // "123456" opens the screen. A seven-character entry does not open it, and every
                // edit that brings the text to six characters opens it again.
                String challenge = s.toString().trim();

                // a full six-character challenge opens the advanced OTP screen
                if (challenge.length()==6){
                    // The challenge is stored in the static TabsFragment.currentTag before the
                    // screen opens.
                    TabsFragment.currentTag = challenge;
                    openFragment(new OtpAdvanceFragment(challenge));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

    }

    /**
     * Runs when trans_reload is clicked, through the binding.
     */
    public void reload(){
        TransactionFragment fragment = new TransactionFragment();
        openFragment(fragment);
    }

}
