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

import com.lpb.softotp.R;

import mk.lvpb.token.activitys.SettingActivity;
import mk.lvpb.token.fragments.mains.TabsFragment;
import mk.lvpb.token.fragments.mains.UsersListFragment;

import util.a0.a;
import util.main.BaseMainFragment;
import util.main.TransactionFragment;
import util.o0.h;

/**
 * Entry screen for a transaction: the user types a challenge or scans a QR code.
 */
public class TransactionEmptyFragment extends BaseMainFragment {
    public EditText etChallenge;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_empty;
    }

    @Override
    public int getTitleId() {
        return R.string.otp_advance;
    }

    @Override
    public void A() {
        super.A();
        // Hides the soft keyboard only when a view has focus, then makes the OTP tab bar visible.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (imm != null && v != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.findViewById(R.id.syncOtp_tabs).setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String message = tag + ".onActivityResult: " + requestCode;
            // Only a successful return from settings (request 1003) triggers a refresh.
            if (requestCode==1003) refresh();
        }
    }

    /**
     * Both permissions must be granted before the scanner opens.
     */
    public final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void a(View view, Bundle savedInstanceState) {
        activity.findViewById(R.id.trans_btnQr).setOnClickListener(v -> {
            // Runtime permissions exist only from Android 6.0 (M). On older versions the scanner
            // opens straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean granted = true;
                for (String element: permissions) {
                    // Stops at the first permission that is missing, because the whole list is
                    // requested anyway.
                    if (a.a(activity, element) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }

                if (!granted) {
                    String[] requested = this.permissions;
                    h host = this.t;
                    // Permissions can only be requested while the fragment is attached. Otherwise
                    // this exception is thrown and nothing is asked.
                    if (host == null) {
                        throw new IllegalStateException("Fragment " + String.valueOf(this) + " not attached to Activity");
                    }
                    // the hosting activity asks for the missing permissions on behalf of this fragment
                    ((util.o0.d) activity).a(this, requested, 1706);
                    // Returns without opening the scanner and waits for the answer to request
                    // 1706.
                    return;
                }
            }

            openQrScanner();
        });

        btnSetting.setVisibility(View.VISIBLE);
        btnSetting.setOnClickListener(v -> a(new Intent(activity, SettingActivity.class), 1003));

        btnBack.setImageResource(R.drawable.ic_back);
        btnBack.setOnClickListener(v->{
            // When activity.g().b() is 0, the user list replaces this screen instead of going
            // back.
            if (activity.g().b()==0) {
                UsersListFragment fragment = new UsersListFragment();
                activity.replaceFragment(fragment);
            }
            else goBack();
        });

        etChallenge.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Trimming lets a challenge with leading or trailing spaces still count as six
                // characters.
                String challenge = s.toString().trim();

                // a full six-character challenge opens the advanced OTP screen
                if (challenge.length()==6){
                    // The challenge is stored in TabsFragment.currentTag before the screen opens.
                    // Any later edit that leaves exactly six characters opens another one.
                    TabsFragment.currentTag = challenge;
                    openFragment(new OtpAdvanceFragment(challenge));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

    }

    public void reload(){
        TransactionFragment fragment = new TransactionFragment();
        openFragment(fragment);
    }

}
