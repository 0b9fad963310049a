/*
 * Asks for the PIN in one PinCodeView, and completing it arms a button. Each click checks the PIN
 * with the SDK and, on success, asks the SDK to activate fingerprint login through
 * FingerprintCallback. Wrong tries follow the same 3/4/5 count: a 5-minute lock, a 2-hour lock,
 * then a lasting lock, each shown in a dialog that closes the screen. The static getHostActivity
 * and closeFragment give other code this fragment's activity and a way to pop it.
 */
package mk.lvpb.token.fragments.settings;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lpb.softotp.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mk.lvpb.token.views.NoticeDialog;
import mk.lvpb.token.views.Numpad.NumPadView;
import mk.lvpb.token.views.PinLoginView.PinCodeView;

import util.app.AppPreferences;
import util.base.BaseFragment;
import util.base.HostActivity;
import util.callback.FingerprintCallback;

import vn.mk.result.ResultCode;
import vn.mk.token.sdk.SdkNative;

/**
 * Checks the user's PIN before turning on fingerprint login. Lock counters and states are shared
 * through AppPreferences.instance with PinChangeFragment.
 */
public class PinEnableFingerPFragment extends BaseFragment
        implements PinCodeView.PinCompleteListener {

    public PinCodeView pinCodeView;
    public NumPadView numPadView;
    public Button button;

    /**
     * Assigned in onCreate, before onViewCreated reads the stored lock state through it.
     */
    public AppPreferences pinStore;
    public Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pin_change;
    }

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", new Locale("vi"));
    public final int[] pinDisableMessages = {R.string.pin_disable_1, R.string.pin_disable_2, R.string.pin_disable_3};
    /**
     * Indexed by pinState - 1: 300000 ms is 5 minutes for state 1 and 7200000 ms is 2 hours for
     * state 2.
     */
    public final long[] lockDurations = {300000L, 7200000L};

    @Override
    public int getTitleResId() {
        return R.string.fingerprint_login_enable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinStore = AppPreferences.instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pinCodeView.setNumPad(numPadView);
        // This fragment is the completion listener, so onPinComplete runs once all digits are
        // typed.
        pinCodeView.setOnSuccess(this);

        // Only onDelete acts: deleting a digit after completion disarms and greys the button, so a
        // shortened PIN cannot be sent.
        pinCodeView.setOnPreviousPin(new PinCodeView.PinInputListener() {
            @Override
            public void onDigit(int length) {
            }

            @Override
            public void onDelete() {
                button.setEnabled(false);
                button.setOnClickListener(null);
                button.setBackgroundResource(R.drawable.btn_bg_disable);
            }

            @Override
            public void onPinEmpty() {
            }
        });

        int pinState = pinStore.getPinState();
        long lockTime = pinStore.getLockTime();

        if (pinState < 3) {
            // A lock time of 0 means no lock, and that case skips the indexing. Otherwise the
            // numpad stays disabled for what is left of the 5-minute or 2-hour window.
            if (lockTime != 0 && lockTime + lockDurations[pinState - 1] > System.currentTimeMillis()) {
                showLockMessage(pinState);
                long unlockDelay = (lockTime + lockDurations[pinState - 1]) - System.currentTimeMillis();
                if (unlockDelay < 0) unlockDelay = 0;
                enablePinpadAfter(unlockDelay);
            }
        } else {
            // State 3 has no timer: the notice shows and input stays disabled.
            showLockMessage(pinState);
        }
    }

    /**
     * Disables the numpad and clears the field before showing the notice. Only state 1 appends the
     * lock start time. Dismissing the notice pops this screen.
     */
    public final void showLockMessage(int pinState) {
        numPadView.disableInput();
        pinCodeView.clearPin();
        long lockTime = pinStore.getLockTime();
        String formattedTime = dateFormat.format(lockTime);
        String message;
        if (pinState == 0 || pinState == 1)
            message = getString(pinDisableMessages[pinState - 1]) + "\n " + formattedTime;
        else message = getString(pinDisableMessages[pinState - 1]);
        NoticeDialog dialog = new NoticeDialog(activity, message);
        dialog.listener = this::popBackStack;
        dialog.show();
    }

    /**
     * Static access to the host activity field for callers outside this class.
     */
    public static HostActivity getHostActivity(PinEnableFingerPFragment fragment) {
        return fragment.activity;
    }

    /**
     * Static way for other code to pop this fragment off the host's back stack.
     */
    public static void closeFragment(PinEnableFingerPFragment fragment) {
        fragment.popBackStack();
    }

    /**
     * The captured pin is checked again on every click. Completing the field again replaces the
     * listener with one holding the new pin.
     */
    @Override
    public void onPinComplete(final String pin) {
        button.setEnabled(true);
        button.setOnClickListener(v -> {
            byte[] bytes = SdkNative.getInstance().loginPin(pin);
            String result = new String(bytes);
            if (TextUtils.equals(result, ResultCode.SUCCESS)) {
                // Counters reset before activation, so a correct PIN clears earlier wrong tries
                // whatever the fingerprint step returns.
                pinStore.setWrongCount(0);
                pinStore.setPinState(0);
                pinStore.setLockTime(0L);
                SdkNative.getInstance().activateBioFingerprint(new FingerprintCallback(this));
            } else {
                int wrongPinCount = pinStore.getWrongCount() + 1;
                pinStore.setWrongCount(wrongPinCount);
                long time = 0;
                // Example: with two wrong tries stored, this one makes 3 and starts the 5-minute
                // lock; counts 1 and 2 only warn.
                if (wrongPinCount == 3) {
                    pinStore.setPinState(1);
                    pinStore.setLockTime(System.currentTimeMillis());
                    time = lockDurations[0];
                    showLockMessage(1);
                } else if (wrongPinCount == 4) {
                    pinStore.setPinState(2);
                    pinStore.setLockTime(System.currentTimeMillis());
                    time = lockDurations[1];
                    showLockMessage(2);
                } else if (wrongPinCount == 5) {
                    pinStore.setPinState(3);
                    pinStore.setLockTime(System.currentTimeMillis());
                    showLockMessage(3);
                    return;
                } else {
                    String msg = getString(R.string.wrong_pin);
                    NoticeDialog dialog = new NoticeDialog(activity, msg);
                    // Clears again when the warning closes, so no stale digits remain.
                    dialog.listener = () -> pinCodeView.clearPin();
                    dialog.show();
                    pinCodeView.clearPin();
                    return;
                }
                enablePinpadAfter(time);
            }
        });
        // Shows the button as active once the listener is in place.
        button.setBackgroundResource(R.drawable.bg_btn);
    }

    /**
     * After timeLock milliseconds, enables the numpad (the wrong-PIN count stays) on the
     * calling thread's looper.
     */
    public final void enablePinpadAfter(long timeLock) {
        handler = new Handler();
        handler.postDelayed(() -> {
            numPadView.enableInput();
        }, timeLock);
    }

    /**
     * A lock that is still running when the screen closes re-enables nothing; reopening the
     * screen schedules it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
