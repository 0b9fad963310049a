/*
 * Shows the basic OTP screen: the token serial number, a time line redrawn on each tick, a back
 * button and a settings button. onViewCreated first calls pad.start(this), then adds the serial
 * from SdkNative and sets up both buttons. getSecret asks the native SDK for the OTP bytes; on any
 * of the caught SDK failures it shows the error code and returns null, and a not-logged-in failure
 * also sends the app back to LoginActivity. Coming back from SettingActivity with RESULT_OK under
 * request code 1003 calls refresh.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lpb.softotp.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mk.lvpb.token.activitys.LoginActivity;
import mk.lvpb.token.activitys.SettingActivity;

import util.app.AppState;

import vn.mk.SdkExceptions.ContextNullException;
import vn.mk.SdkExceptions.DecryptFailedException;
import vn.mk.SdkExceptions.GenericErrorExeption;
import vn.mk.SdkExceptions.NotLoginException;
import vn.mk.SdkExceptions.SeedEmptyException;
import vn.mk.token.sdk.SdkNative;

public class OtpBasicFragment extends BaseOtpFragment {

    /**
     * Filled by OtpBasicFragment_ViewBinding from otp_txtSerial and otp_txtTime.
     */
    public TextView txtSerial;
    public TextView txtTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_otp_basic;
    }

    @Override
    public int getTitleResId() {
        return R.string.otp_basic;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pad.start(this);

        // Appends to the label text that comes from the layout, so the serial follows that label
        // after one space.
        txtSerial.append(" ");
        txtSerial.append(new String(SdkNative.getInstance().getTokenSn()));


        leftButton.setImageResource(R.drawable.ic_back);
        // Finishes the activity when its fragment back stack is empty, otherwise pops the top
        // entry; does nothing when no activity is attached.
        leftButton.setOnClickListener(v -> {
            if (activity!=null){
                if (activity.getSupportFragmentManager().getBackStackEntryCount()==0) {
                    this.activity.finish();
                }
                else this.activity.getSupportFragmentManager().popBackStack();
            }
        });

        rightButton.setOnClickListener(v -> startActivityForResult(new Intent(activity, SettingActivity.class), 1003));
    }

    /**
     * One instance is shared by every onTick call, and SimpleDateFormat is not thread-safe, so
     * ticks from more than one thread would each need their own instance.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", new Locale("vi"));

    @Override
    public void onTick(long time) {
        // format(Object) reads a Long as milliseconds since the epoch.
        String display = timeFormat.format(time);
        // Resetting the text to the label on each tick stops the appended times from piling up.
        txtTime.setText(R.string.time);
        txtTime.append(" ");
        txtTime.append(AppState.styleText(activity, display, 0, display.length(), R.color.black));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode==1003) refresh();
        }
    }

    @Override
    public byte[] getSecret() {

        try {
            return SdkNative.getInstance().getOTPv2_exe();
        } catch (ContextNullException | DecryptFailedException | NotLoginException | SeedEmptyException | GenericErrorExeption e) {
            // For a not-logged-in failure, LoginActivity starts with NEW_TASK and CLEAR_TASK,
            // which drops the existing task, and then this activity finishes.
            if (e instanceof NotLoginException) {
                String msg = getString(R.string.error_code) +((NotLoginException) e).getErrorCode();
                showError(msg);
                startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finish();
            }
            else {
                // Each exception type is cast separately to reach its getErrorCode. The message is
                // the error_code text followed directly by the code.
                String msg;
                if (e instanceof ContextNullException) {
                    msg = getString(R.string.error_code)+((ContextNullException) e).getErrorCode();
                }
                else if (e instanceof DecryptFailedException) {
                    msg = getString(R.string.error_code)+((DecryptFailedException) e).getErrorCode();
                }
                else if (e instanceof SeedEmptyException) {
                    msg = getString(R.string.error_code)+((SeedEmptyException) e).getErrorCode();
                }
                else {
                    msg = getString(R.string.error_code)+((GenericErrorExeption) e).getErrorCode();
                }
                showError(msg);
            }
        }
        return null;
    }
}
