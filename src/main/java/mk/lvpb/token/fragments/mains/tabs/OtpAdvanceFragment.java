/*
 * Shows a challenge-response OTP for advance mode. The OTP pad pulls its value from getSecret,
 * which asks the native SDK using the challenge code, while onTick writes the current time below
 * it. The challenge comes in through the constructor's arguments and is read back in onCreate, so
 * it survives recreation. The left toolbar button goes back to TransactionEmptyFragment, and the
 * right one opens settings, where a RESULT_OK triggers a refresh.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

@SuppressLint("ValidFragment")
public class OtpAdvanceFragment extends BaseOtpFragment  {

    /**
     * Day-month-year followed by 24-hour time, with each field zero-padded; a quarter past two in
     * the afternoon shows as 14:15:00 in the time part.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", new Locale("vi"));

    public String challengeCode;

    public TextView txtSerial;
    public TextView txtTime;
    public TextView tvChallenge;

    /**
     * Used by the system when it recreates the fragment; the challenge comes back with the
     * arguments.
     */
    public OtpAdvanceFragment() {
    }

    public OtpAdvanceFragment(String challengeCode) {
        this.challengeCode = challengeCode;
        Bundle args = new Bundle();
        args.putString("challengeCode", challengeCode);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no bundle was set, so the no-argument
        // constructor works only if the arguments are restored along with it.
        challengeCode = requireArguments().getString("challengeCode");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // This fragment is passed to the pad as its SecretProvider, so the pad's values come from
        // getSecret.
        pad.start(this);

        leftButton.setImageResource(R.drawable.ic_back);
        // onDestroyView puts the user icon back in place of this back icon.
        leftButton.setOnClickListener(v -> openFragment(new TransactionEmptyFragment()));

        rightButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SettingActivity.class);
            startActivityForResult(intent, 1003);
        });

        // The serial bytes become text using the platform default charset, which is UTF-8 on
        // Android, and are appended after the label the layout already holds.
        txtSerial.append(" "+new String(SdkNative.getInstance().getTokenSn()));

        // A null challenge and an empty one both hide the line, and INVISIBLE keeps its space in
        // the layout. Example: the challenge 1234 is styled from index 0 to 4.
        if (TextUtils.isEmpty(challengeCode)) {
            tvChallenge.setVisibility(View.INVISIBLE);
        } else {
            tvChallenge.setVisibility(View.VISIBLE);
            tvChallenge.append(": ");
            tvChallenge.append(AppState.styleText(activity, challengeCode, 0, challengeCode.length(), R.color.color_lvpb));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        leftButton.setImageResource(R.drawable.ic_user);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_otp_advance;
    }

    @Override
    public int getTitleResId() {
        return R.string.otp_advance;
    }

    @Override
    public void onTick(long now) {
        String text = timeFormat.format(now);
        // Resetting to the label first stops each tick from appending to the previous time.
        txtTime.setText(R.string.time);
        txtTime.append(" ");
        txtTime.append(AppState.styleText(activity, text, 0, text.length(), R.color.black));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) return;


        switch (requestCode) {
            case 1003:
                refresh();
                break;
        }
    }

    @Override
    public byte[] getSecret() {
        try {
            // On success the SDK's bytes go straight to the caller. On any of the five SDK
            // exceptions, the user sees the error_code text followed by that exception's code, and
            // null is returned instead.
            return SdkNative.getInstance().getCRotpWithTransactionInfo_exe("", challengeCode);
        } catch (ContextNullException | DecryptFailedException | NotLoginException | SeedEmptyException | vn.mk.SdkExceptions.GenericErrorExeption e) {
            if (e instanceof NotLoginException) {
                StringBuilder errorMessage = new StringBuilder();
                errorMessage.append(getString(R.string.error_code)).append(((NotLoginException) e).getErrorCode());
                showError(errorMessage.toString());
                // NEW_TASK with CLEAR_TASK starts login in a fresh task and drops this task's
                // activities; the host is finished as well.
                Intent intent = new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                activity.finish();
            } else if (e instanceof ContextNullException) {
                StringBuilder errorMessage = new StringBuilder();
                errorMessage.append(getString(R.string.error_code)).append(((ContextNullException) e).getErrorCode());
                showError(errorMessage.toString());
            } else if (e instanceof DecryptFailedException) {
                StringBuilder errorMessage = new StringBuilder();
                errorMessage.append(getString(R.string.error_code)).append(((DecryptFailedException) e).getErrorCode());
                showError(errorMessage.toString());
            } else if (e instanceof SeedEmptyException) {
                StringBuilder errorMessage = new StringBuilder();
                errorMessage.append(getString(R.string.error_code)).append(((SeedEmptyException) e).getErrorCode());
                showError(errorMessage.toString());
            } else {
                // Only GenericErrorExeption is left in the catch list at this point, so the cast
                // holds.
                StringBuilder errorMessage = new StringBuilder();
                errorMessage.append(getString(R.string.error_code)).append(((GenericErrorExeption) e).getErrorCode());
                showError(errorMessage.toString());
            }

            return null;
        }
    }
}
