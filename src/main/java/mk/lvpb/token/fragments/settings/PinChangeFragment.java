/*
 * Runs the change-PIN flow in three steps that share one numpad. The SDK checks the current PIN,
 * the new PIN is typed twice, and a button sends the change. setNumPad hands the numpad from one
 * PinCodeView to the next, and highlightTitle marks the step in focus. Wrong current PINs are
 * counted in AppPreferences: the third and fourth start timed locks and the fifth a lasting one.
 * The stored state and lock time are read again whenever the view is created, so a lock still in
 * force is shown again on return.
 */
package mk.lvpb.token.fragments.settings;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lpb.softotp.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mk.lvpb.token.views.NoticeDialog;
import mk.lvpb.token.views.Numpad.NumPadView;
import mk.lvpb.token.views.PinLoginView.PinCodeView;

import util.app.AppPreferences;
import util.base.BaseFragment;
import util.callback.PreviousPinListener;

import vn.mk.SdkExceptions.ContextNullException;
import vn.mk.SdkExceptions.NotLoginException;
import vn.mk.result.ResultCode;
import vn.mk.token.sdk.SdkNative;

public class PinChangeFragment extends BaseFragment {

    public PinCodeView pinCodeCurrent;
    public PinCodeView pinCodeNew;
    public PinCodeView pinConfirm;
    public TextView tvCurrentCodeTitle;
    public TextView tvNewPinTitle;
    public TextView tvNewPinConfirmTitle;
    public NumPadView numPadView;
    public Button btnChange;

    /**
     * currentPin is set only after the SDK accepts it. newPin and confirmPin come from completed
     * fields and are compared only when the button is clicked.
     */
    public String currentPin, newPin, confirmPin;
    /**
     * Assigned in onCreate, which runs before onViewCreated reads and writes the lock state
     * through it.
     */
    public AppPreferences pinStore;
    public Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_pin;
    }


    /**
     * Formats the stored lock start time as day-month-year in 24-hour form for the state-1 lock
     * message.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", new Locale("vi"));
    /**
     * Indexed by pinState - 1, so states 1, 2 and 3 pick the first, second and third message.
     */
    public final int[] pinDisableMessages = {R.string.pin_disable_1, R.string.pin_disable_2, R.string.pin_disable_3};
    /**
     * Indexed by pinState - 1: state 1 locks for 300000 ms (5 minutes) and state 2 for 7200000 ms
     * (2 hours). State 3 has no entry because its lock has no end.
     */
    public final long[] lockDurations = {300000L, 7200000L};

    /**
     * Filled in onViewCreated in the order current, new, confirm, so highlightTitle positions 0, 1
     * and 2 match the three steps.
     */
    public TextView[] titleViews = new TextView[3];

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleViews[0] = tvCurrentCodeTitle;
        titleViews[1] = tvNewPinTitle;
        titleViews[2] = tvNewPinConfirmTitle;
        pinCodeCurrent.setNumPad(numPadView);
        highlightTitle(0);
        // The completed current PIN goes to the SDK at once, with no button press.
        pinCodeCurrent.setOnSuccess(pin -> {
            byte[] bytes = SdkNative.getInstance().loginPin(pin);
            String result = new String(bytes);
            if (TextUtils.equals(result, ResultCode.SUCCESS)) {
                currentPin = pin;
                // A correct PIN clears the count, state and lock time together, so the next wrong
                // try starts again from 1.
                pinStore.setWrongCount(0);
                pinStore.setPinState(0);
                pinStore.setLockTime(0L);
                pinCodeNew.setNumPad(numPadView);
                highlightTitle(1);
                pinCodeNew.setOnPreviousPin(new PreviousPinListener(PinChangeFragment.this));
            } else {
                int wrongPinCount = pinStore.getWrongCount() + 1;
                pinStore.setWrongCount(wrongPinCount);
                long time = 0;
                // Trace of the count: tries 1 and 2 show a warning, 3 locks for 5 minutes, 4 locks
                // for 2 hours, and 5 locks with no timer. Any other count also falls through to
                // the warning.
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
                    String msg = getString(R.string.wrong_pin_current);
                    NoticeDialog dialog = new NoticeDialog(activity, msg);
                    // Clears the field when the dialog closes as well as right away, so digits
                    // typed while it is open do not remain.
                    dialog.listener = () -> pinCodeCurrent.clearPin();
                    dialog.show();
                    pinCodeCurrent.clearPin();
                    return;
                }
                // When the delay ends, input is enabled again; the wrong-PIN count is kept.
                enablePinpadAfter(time);
            }
        });

        // Only this confirm field gets these delete callbacks here, and they keep the button in
        // step with a complete confirm PIN.
        pinConfirm.setOnPreviousPin(new PinCodeView.PinInputListener() {
            @Override
            public void onDigit(int length) {
            }

            @Override
            public void onDelete() {
                // Removing the listener disarms the change even if a click reaches a disabled
                // button.
                btnChange.setEnabled(false);
                btnChange.setOnClickListener(null);
                btnChange.setBackgroundResource(R.drawable.bg_btn_gray);
            }

            @Override
            public void onPinEmpty() {
                btnChange.setBackgroundResource(R.drawable.btn_bg_disable);

                // Once the confirm field is empty, focus and the numpad go back to the new-PIN
                // field so it can be edited.
                highlightTitle(1);
                pinCodeNew.setNumPad(numPadView);
            }
        });

        // No check runs here; the match test happens on the button click.
        pinCodeNew.setOnSuccess(pin -> newPin = pin);

        pinConfirm.setOnSuccess(pin -> {
            confirmPin = pin;
            btnChange.setEnabled(true);
            // A new listener replaces the old one each time the confirm PIN completes, so the
            // click always compares the latest values.
            btnChange.setOnClickListener(v -> {
                if (newPin.equals(confirmPin)) {
                    NoticeDialog dialog = new NoticeDialog(activity, R.string.notice, R.string.pin_change_success);
                    // The change runs first, and the success dialog shows only when it worked. An SDK
                    // reply of "0" means the PIN was changed. Either SDK exception counts as a failure.
                    NoticeDialog.PositiveListener change = () -> {
                        boolean changed = false;
                        try {
                            byte[] bytes = SdkNative.getInstance().changePin_exe(currentPin, newPin);
                            changed = TextUtils.equals(new String(bytes), ResultCode.SUCCESS);
                        } catch (ContextNullException | NotLoginException ignored) {
                            // treated as a failed change
                        }
                        if (changed) {
                            dialog.listener = this::popBackStack;
                            dialog.show();
                        } else {
                            new NoticeDialog(activity, R.string.notice, R.string.system_error).show();
                            pinCodeNew.clearPin();
                            pinConfirm.clearPin();
                            highlightTitle(1);
                            pinCodeNew.setNumPad(numPadView);
                        }
                    };
                    // The change runs at once on the click; this listener is not attached to any
                    // dialog.
                    change.onConfirm();
                } else {
                    String msg = activity.getString(R.string.pin_not_match_2);
                    NoticeDialog dialog = new NoticeDialog(activity, msg);
                    dialog.listener = () -> {
                        pinCodeNew.clearPin();
                        pinConfirm.clearPin();
                        pinCodeNew.setNumPad(numPadView);
                        highlightTitle(1);
                    };
                    dialog.show();
                }
            });
            // Shows the button as active only after a listener has been set.
            btnChange.setBackgroundResource(R.drawable.bg_btn);
        });

        // Restores a lock started on an earlier visit, because the counters live in shared
        // preferences.
        int pinState = pinStore.getPinState();
        long lockTime = pinStore.getLockTime();

        if (pinState < 3) {
            // The lockTime != 0 test runs first. The shown code stores state 0 only together with
            // lock time 0, so this indexing is reached only for states 1 and 2.
            if (lockTime != 0 && lockTime + lockDurations[pinState - 1] > System.currentTimeMillis()) {
                showLockMessage(pinState);
                // Example: state 1, locked at T, opened at T+60000 gives 300000 - 60000 = 240000
                // ms before the numpad is enabled.
                long unlockDelay = (lockTime + lockDurations[pinState - 1]) - System.currentTimeMillis();
                // Keeps the delay at zero or above if the clock moved past the end between the
                // check and this line.
                if (unlockDelay < 0) unlockDelay = 0;
                enablePinpadAfter(unlockDelay);
            }
        } else {
            showLockMessage(pinState);
        }
    }

    /**
     * Blocks input and shows the lock notice. Closing the notice pops this screen, and
     * onDestroyView then cancels the timer that was just posted.
     */
    public final void showLockMessage(int pinState) {
        numPadView.disableInput();
        pinCodeCurrent.clearPin();
        long lockTime = pinStore.getLockTime();
        // This is the time the lock began, not when it ends.
        String formattedTime = dateFormat.format(lockTime);
        String message;
        // State 1 gets the lock start time appended; states 2 and 3 show their message alone.
        if (pinState == 0 || pinState == 1)
            message = getString(pinDisableMessages[pinState - 1]) + "\n " + formattedTime;
        else message = getString(pinDisableMessages[pinState - 1]);
        NoticeDialog dialog = new NoticeDialog(activity, message);
        dialog.listener = this::popBackStack;
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinStore = AppPreferences.instance;
    }

    public final void enablePinpadAfter(long timeLock) {
        // Each call makes a new Handler bound to the calling thread's looper and keeps it in
        // handler for onDestroyView.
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

    @Override
    public int getTitleResId() {
        return R.string.change_pin_code;
    }

    /**
     * Gives the title at position the focus colour and every other title the secondary colour;
     * position should be 0 to 2.
     */
    public void highlightTitle(int position) {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(getResources().getColor(i == position ? R.color.pin_focus : R.color.color_secondary_text));
        }
    }
}
