/*
 * Runs PIN login: the entered PIN is checked by SdkNative, and wrong entries are counted in
 * pinStore, which escalates from a wrong-PIN notice to two one-minute lockouts and then a
 * permanent one. The lock level, lock time and wrong count are kept in pinStore, so onViewCreated
 * reapplies any lockout that is still running. A fingerprint dialog is offered when fingerprint
 * login is activated and the screen is not locked out. After a correct PIN with a network, time
 * sync and OTP sync run off the main thread and their message goes to PinLoginCallback; without a
 * network, navigateToMain runs at once.
 */
package mk.lvpb.token.fragments.registers;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lpb.softotp.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mk.lvpb.token.views.FingerPrintDialog;
import mk.lvpb.token.views.NoticeDialog;
import mk.lvpb.token.views.Numpad.NumPadView;
import mk.lvpb.token.views.PinLoginView.PinLoginView;

import util.app.AppPreferences;
import util.app.AppState;
import util.dialog.ConfirmDialog;
import util.ui.BaseLoginFragment;
import util.ui.PinLoginCallback;
import util.ui.ResetTokensListener;

import vn.mk.result.ResultCode;
import vn.mk.server.sdk.SdkConnection;
import vn.mk.token.sdk.SdkNative;

@SuppressLint("ValidFragment")
public class PinLoginFragment extends BaseLoginFragment implements PinLoginView.PinLoginListener {
    public TextView title;
    public ImageView fingerPrint;
    public TextView tvPin;
    public TextView tvOr;

    public PinLoginView pinCodeView;
    public TextView btn_login;
    public NumPadView numPadView;

    public ProgressDialog progressDialog;
    public AppPreferences pinStore;

    public NoticeDialog noticeDialog;
    public FingerPrintDialog fingerPrintDialog;

    /**
     * Indexed by lockLevel - 1, so lock levels 1, 2 and 3 pick the first, second and third
     * message.
     */
    public final int[] pinDisableMessages = {R.string.pin_disable_1, R.string.pin_disable_2, R.string.pin_disable_3};
    /**
     * Formats the stored lock timestamp shown under the level 1 and 2 lockout messages.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", new Locale("vi"));

    /**
     * Lock lengths in milliseconds for levels 1 and 2, indexed by lockLevel - 1. Level 3 has no
     * entry because it never schedules a re-enable.
     */
    public final long[] lockoutDurations = {60 * 1000, 60 * 1000};
    /**
     * Passed to navigateToMain. It is set by the constructor and switched to true by
     * messageReceiver.
     */
    public boolean hasTransaction;

    /**
     * Holds the sync subscription so that a new login or onDestroyView can drop it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Used by the system when it recreates the fragment; LoginActivity then shows a new one.
     */
    public PinLoginFragment() {
    }

    /**
     * The mode is also put into the arguments under "Key_Mode", so it stays with the fragment.
     */
    public PinLoginFragment(boolean withTransaction) {
        super();
        hasTransaction = withTransaction;
        Bundle bundle = new Bundle();
        bundle.putBoolean("Key_Mode", hasTransaction);
        this.setArguments(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);
        // A sync still running when the screen closes no longer reports to it.
        disposables.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // cancel() right after creating keeps the dialog hidden until onPinSuccess shows it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.cancel();
        // Paired with the unregisterReceiver in onDestroyView, so each view registers the receiver
        // once.
        LocalBroadcastManager.getInstance(activity).registerReceiver(messageReceiver, new IntentFilter("FirebaseService.onMessageReceived"));

        pinStore = AppPreferences.instance;

        // The pin view reads digits from this numpad and calls onPinSuccess on this fragment when
        // the PIN is complete.
        pinCodeView.setNumPad(numPadView);
        pinCodeView.setOnSuccess(this);

        pinCodeView.setOnClickListener(v -> {
            numPadVisible = !numPadVisible;
            numPadView.setVisibility(numPadVisible ? View.VISIBLE : View.GONE);
        });

        // The lockout is read back from pinStore, so reopening the screen does not skip it.
        // Example: locked at T on level 1 and reopened at T + 45000 ms leaves 15000 ms before the
        // pad comes back.
        int lockLevel = pinStore.getPinState();
        long lockoutTime = pinStore.getLockTime();

        // Levels 1 and 2 lock only while their timer runs, while level 3 is locked no matter how
        // much time has passed.
        if (lockLevel < 3) {
            // A lock time of 0 means that no lockout has been recorded.
            if (lockoutTime != 0 && lockoutTime + lockoutDurations[lockLevel - 1] > System.currentTimeMillis()) {
                applyLockout(lockLevel);
                long remainingTime = lockoutTime + lockoutDurations[lockLevel - 1] - System.currentTimeMillis();
                // Clamped at zero so that a timer that just expired re-enables the pad at once.
                schedulePinpadEnable(remainingTime < 0 ? 0 : remainingTime);
            }
        } else {
            applyLockout(lockLevel);
        }

        // Shows the fingerprint prompt on open only when it is activated and there is no lockout.
        // Otherwise the fingerprint image, title and "or" text are hidden.
        if (SdkNative.getInstance().checkActivatedBioFingerprint() && !isLockedOut()) {
            if (fingerPrintDialog == null) {
                fingerPrintDialog = new FingerPrintDialog(activity) {
                    // Like the dialog built in clickLoginFinger, this one clears the wrong-PIN
                    // count and the lockout.
                    @Override
                    public void onRetry() {
                        PinLoginFragment.this.pinStore.setPinState(0);
                        PinLoginFragment.this.pinStore.setLockTime(0L);
                        PinLoginFragment.this.pinStore.setWrongCount(0);

                        if (PinLoginFragment.this.isAdded()) {
                            PinLoginFragment.this.activity.runOnUiThread(
                                    () -> PinLoginFragment.this.navigateToMain(PinLoginFragment.this.hasTransaction));
                        }
                    }

                    @Override
                    public void onCancelClicked() {
                        dismiss();
                    }
                };
            }
            fingerPrintDialog.show();
        } else {
            fingerPrint.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            tvOr.setVisibility(View.GONE);
        }

        // Tapping "forget PIN" asks for confirmation and passes the positive answer to
        // ResetTokensListener.
        tvPin.setOnClickListener(v -> {
            ConfirmDialog dialog = new ConfirmDialog(activity, R.string.notice, R.string.delete_all_user);
            dialog.positiveListener = new ResetTokensListener(this);
            dialog.show();
        });

    }

    /**
     * Disables the numpad, login button and fingerprint, clears any partial PIN and hides the
     * fingerprint views. Levels 1 and 2 show their message with the lock time. Level 3 shows its
     * message alone and reveals the "forget PIN" option.
     */
    public final void applyLockout(int lockLevel) {
        numPadView.disableInput();
        btn_login.setBackgroundResource(R.drawable.bg_btn_disable);
        btn_login.setEnabled(false);
        pinCodeView.clearPin();
        fingerPrint.setEnabled(false);
        if (SdkNative.getInstance().checkActivatedBioFingerprint()) {
            fingerPrint.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            tvOr.setVisibility(View.GONE);
        }

        if (lockLevel == 3) {
            tvPin.setVisibility(View.VISIBLE);
        }

        long lockTimestamp = pinStore.getLockTime();

        // Reads the lock time from pinStore, so callers must store it before calling this method.
        String lockTimeText = dateFormat.format(lockTimestamp);


        if (lockLevel == 1 || lockLevel == 2) {
            // For example, level 2 shows the second message, then a new line, then the lock time
            // formatted as day-month-year hour:minute:second.
            showNotice(activity.getString(pinDisableMessages[lockLevel - 1]) + "\n " + lockTimeText);
        } else {
            int messageResId = pinDisableMessages[lockLevel - 1];
            noticeDialog = new NoticeDialog(activity);
            noticeDialog.txtContent.setText(messageResId);
            noticeDialog.show();
        }
    }

    /**
     * Each call creates a new NoticeDialog and replaces the noticeDialog field, so reenablePinpad
     * dismisses only the latest one.
     */
    public final void showNotice(String message) {
        noticeDialog = new NoticeDialog(activity);
        noticeDialog.txtContent.setText(message);
        noticeDialog.show();
    }

    /**
     * Uses the same rule as onViewCreated. For example, a level 1 lock set at T is still locked at
     * T + 59999 ms, and at T + 60000 ms the remaining time is 0, so it returns false.
     */
    public final boolean isLockedOut() {
        int lockLevel = pinStore.getPinState();
        if (lockLevel >= 3) {
            return true;
        }

        long lockoutTime = pinStore.getLockTime();
        if (lockoutTime != 0) {
            long remainingTime = lockoutTime + lockoutDurations[lockLevel - 1] - System.currentTimeMillis();
            return remainingTime > 0;
        }
        return false;
    }

    /**
     * Starts visible and is flipped by each tap on the pin field.
     */
    public boolean numPadVisible = true;

    @Override
    public void onPinSuccess(String pin, View view) {
        // The byte result is turned into a String with the platform default charset and then
        // compared with ResultCode.SUCCESS.
        byte[] res = SdkNative.getInstance().loginPin(pin);
        String result = new String(res);

        if (TextUtils.equals(result, ResultCode.SUCCESS)) {
            // A correct PIN clears the wrong count, lock level and lock time together.
            pinStore.setPinState(0);
            pinStore.setLockTime(0L);
            pinStore.setWrongCount(0);

            if (AppState.isNetworkAvailable(activity)) {
                // Drops any earlier sync that is still running before starting a new one.
                this.disposables.clear();
                progressDialog.show();
                // Time sync runs first, and OTP sync runs only if time sync returns success. The
                // OTP result becomes a message resource ID, and 0 is emitted when time sync fails.
                Single<Integer> syncTask = Single.fromCallable(() -> SdkConnection.getInstance().synchronizeTime_exe())
                        .flatMap(syncTimeResult -> {
                            int messageResId;
                            if (syncTimeResult == Integer.parseInt(ResultCode.SUCCESS)) {
                                int resSync = SdkConnection.getInstance().synchronizeSoftOtp5_exe();

                                if (resSync == Integer.parseInt(ResultCode.SUCCESS)) {
                                    messageResId = R.string.time_sync_success;
                                } else if (resSync == Integer.parseInt(ResultCode.ACT_SYNC_OTP_EXCEEDED)) {
                                    messageResId = R.string.sync_in_timestep;
                                } else if (resSync == 14) {
                                    messageResId = R.string.user_invalid;
                                } else {
                                    messageResId = R.string.otp_sync_fail;
                                }
                            } else {
                                messageResId = 0;
                            }

                            return Single.just(messageResId);
                        });
                // Both syncs run on the io scheduler, and the callback receives the message ID on
                // the main thread.
                Single<Integer> observedTask = syncTask.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // The callback is both the observer and the disposable, which lets it be added to
                // disposables after subscribing.
                PinLoginCallback callback = new PinLoginCallback(this);
                observedTask.subscribe(callback);
                disposables.add(callback);

            } else {
                navigateToMain(hasTransaction);
            }
        } else {
            // The count is stored in pinStore, so it carries over across visits. Counts 3, 4 and 5
            // lock the screen, and any other count takes the wrong_pin branch.
            int wrongPinCount = pinStore.getWrongCount();
            wrongPinCount++;

            pinStore.setWrongCount(wrongPinCount);

            if (wrongPinCount == 3) {
                // Lần 1: Khoá trong 1 phút
                pinStore.setPinState(1);
                // The lock time is stored before applyLockout because applyLockout reads it for
                // the notice text.
                pinStore.setLockTime(System.currentTimeMillis());
                applyLockout(1);
                schedulePinpadEnable(lockoutDurations[0]);
            } else if (wrongPinCount == 4) {
                // Lần 2: Khoá trong 1 phút
                pinStore.setPinState(2);
                pinStore.setLockTime(System.currentTimeMillis());
                applyLockout(2);
                schedulePinpadEnable(lockoutDurations[1]);
            } else if (wrongPinCount == 5) {
                // Lần 3: Khoá vĩnh viễn
                pinStore.setPinState(3);
                pinStore.setLockTime(System.currentTimeMillis());
                // No re-enable is scheduled, so only a reset of pinStore state unlocks level 3.
                applyLockout(3);
            } else {
                disableLoginButton();

                String errorResponse = getString(R.string.wrong_pin);
                showNotice(errorResponse);
                pinCodeView.clearPin();
            }
        }
    }

    /**
     * The no-argument Handler posts to the looper of the calling thread, which is the main thread
     * for every caller here.
     */
    public final void schedulePinpadEnable(long delay) {
        (new Handler()).postDelayed(this::reenablePinpad, delay);
    }

    /**
     * Greys the button and removes its click listener but leaves it enabled.
     */
    public void disableLoginButton() {
        btn_login.setBackgroundResource(R.drawable.bg_btn_disable);
        btn_login.setOnClickListener(null);
    }

    /**
     * Reverses applyLockout after the timer ends, but keeps the login button grey and without a
     * listener. pinStore is left unchanged, and the lockout ends because isLockedOut compares
     * times.
     */
    public final void reenablePinpad() {
        noticeDialog.dismiss();
        numPadView.enableInput();
        fingerPrint.setEnabled(true);
        btn_login.setEnabled(true);
        disableLoginButton();
        tvPin.setVisibility(View.GONE);

        if (SdkNative.getInstance().checkActivatedBioFingerprint()) {
            fingerPrint.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            tvOr.setVisibility(View.VISIBLE); // Hiển thị lại Fingerprint khi mở khóa
        }
    }

    /**
     * Any broadcast on the FirebaseService.onMessageReceived action switches later navigation to
     * hasTransaction true.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hasTransaction = true;
        }
    };

    /**
     * Runs from the fingerprint image tap. It uses the same check as onViewCreated, and if
     * onViewCreated has already created fingerPrintDialog, that dialog is reused. It shows a toast
     * when fingerprint login is not activated or the screen is locked out.
     */
    public void clickLoginFinger() {
        if (SdkNative.getInstance().checkActivatedBioFingerprint() && !isLockedOut()) {
            if (fingerPrintDialog == null) {
                fingerPrintDialog = new FingerPrintDialog(activity) {
                    @Override
                    public void onRetry() {
                        // Reset PIN lockout sau khi nhập vân tay thành công
                        PinLoginFragment.this.pinStore.setPinState(0);
                        PinLoginFragment.this.pinStore.setLockTime(0L);
                        PinLoginFragment.this.pinStore.setWrongCount(0);

                        // The fingerprint result may arrive after the fragment is detached, so
                        // navigation runs only while it is added, and on the UI thread.
                        if (PinLoginFragment.this.isAdded()) {
                            PinLoginFragment.this.activity.runOnUiThread(
                                    () -> PinLoginFragment.this.navigateToMain(PinLoginFragment.this.hasTransaction));
                        }
                    }

                    @Override
                    public void onCancelClicked() {
                        dismiss();
                    }
                };
            }
            fingerPrintDialog.show();
        } else {
            Toast.makeText(activity, R.string.login_finger_print, Toast.LENGTH_LONG).show();
        }
    }
}
