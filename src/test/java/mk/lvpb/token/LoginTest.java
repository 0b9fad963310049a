/*
 * Drives the login screen under Robolectric to check PIN entry, time sync, the lock levels, the
 * reset of a locked token, fingerprint login through the system sensor and SpassFingerprint, and
 * the hand-over of a pending transaction to MainActivity. setUp runs io work on the calling thread
 * and activates user01 with PIN. tearDown clears the schedulers and the static transaction fields.
 * The helpers open the screen, tap the pad by adapter position and read the latest notice, and the
 * timing checks rely on Screens.idle.
 */
package mk.lvpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lpb.softotp.R;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import mk.lvpb.token.activitys.LoginActivity;
import mk.lvpb.token.activitys.MainActivity;
import mk.lvpb.token.activitys.RegisterActivity;
import mk.lvpb.token.activitys.SplashActivity;
import mk.lvpb.token.fragments.mains.TabsFragment;
import mk.lvpb.token.fragments.registers.PinLoginFragment;
import mk.lvpb.token.views.FingerPrintDialog;

import tokenstub.TokenServer;

import util.app.AppPreferences;
import util.content.EmptyContentFragment;

import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.otp.OtpSdk;
import vn.mk.token.sdk.SdkNative;

/**
 * PIN login, lockouts, the token reset and fingerprint login, driven on LoginActivity.
 * The fragments are instrumented so that the lock times follow Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "mk.lvpb.token.fragments")
public class LoginTest {

    /**
     * This is also the PIN that setUp activates, so enter(login, PIN) is the right-PIN path.
     */
    private static final String PIN = "123456";
    private ActivityController<LoginActivity> screen;

    @Before
    public void setUp() {
        // The trampoline runs io work at once on the calling thread, so the login's server calls
        // finish without a worker thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Tokens.activate("user01", PIN);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // These statics outlive each test; clearing them keeps a push from one test out of the
        // next.
        MainActivity.transId = "";
        MainActivity.messageId = "";
    }

    private PinLoginFragment open() {
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        Screens.idle(0);
        // The login screen's first fragment is the PIN login.
        return (PinLoginFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the pad keys; 'x' is the delete key. */
    private static void type(PinLoginFragment login, String keys) {
        for (char c : keys.toCharArray()) {
            // Maps a key to its NumPadAdapter position: '1' to '9' go to 0 to 8, '0' to 10, and
            // 'x' to 11, the delete key; position 9 is the empty cell.
            int position = c == 'x' ? 11 : c == '0' ? 10 : c - '1';
            Screens.tap(login.numPadView.findViewHolderForAdapterPosition(position).itemView);
        }
    }

    /** Types a PIN and taps the login button; returns what the screen started. */
    private static Intent enter(PinLoginFragment login, String pin) {
        type(login, pin);
        login.btn_login.performClick();
        Screens.idle(0);
        // The activity the login started next, or null if it started none.
        return shadowOf(login.activity).getNextStartedActivity();
    }

    private static String notice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null once the latest dialog is dismissed, which the lock tests use to see a lock lift.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.dialog_txtContent)).getText().toString() : null;
    }

    private static String lockNotice(int message, long lockedAt) {
        // The expected lock text is the message, a newline and a space, then the lock time as
        // dd-MM-yyyy HH:mm:ss in the vi locale.
        return RuntimeEnvironment.getApplication().getString(message) + "\n "
                + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", new Locale("vi")).format(lockedAt);
    }

    @Test
    public void rightPinSyncsTimeThenOpensMain() {
        // Two earlier misses, so the test can check that a right PIN resets the wrong count to 0.
        AppPreferences.instance.setWrongCount(2);
        // The server clock is 30 000 ms ahead, which the sync below stores as a 30-second offset
        // in both the SDK and OtpSdk.
        TokenServer.get().setTimeOffsetMillis(30_000);
        PinLoginFragment login = open();
        assertEquals(login.getString(R.string.title_login), login.activity.titleView.getText().toString());

        // The login button gets its listener only at six digits and loses it on any delete.
        type(login, "12345");
        assertFalse(login.btn_login.hasOnClickListeners());
        type(login, "6");
        assertTrue(login.btn_login.hasOnClickListeners());
        type(login, "x");
        assertFalse(login.btn_login.hasOnClickListeners());
        // Deleting down to one digit keeps the hint hidden; the next delete empties the PIN and
        // shows the hint again.
        type(login, "xxxx");
        assertEquals(View.GONE, login.pinCodeView.tvPinHint.getVisibility());
        type(login, "x");
        assertEquals(View.VISIBLE, login.pinCodeView.tvPinHint.getVisibility());

        type(login, PIN);
        login.btn_login.performClick();
        // The progress shows while the sync runs and is gone once idling lets it finish.
        assertTrue(login.progressDialog.isShowing());
        Screens.idle(0);
        assertFalse(login.progressDialog.isShowing());
        assertEquals(30, SdkNative.getInstance().getTimeOffset());
        assertEquals(30L, OtpSdk.getTimeoffset());
        assertEquals(0, AppPreferences.instance.getWrongCount());
        Intent main = shadowOf(login.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // No transaction is pending, so the extra is false; the default of true makes a missing
        // extra fail the check.
        assertFalse(main.getBooleanExtra("KEY_HAS_TRANS", true));
        assertTrue(login.activity.isFinishing());
    }

    @Test
    public void offlineLoginOpensMainWithoutSync() {
        TokenServer.get().setTimeOffsetMillis(30_000);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the login skips the sync: no progress shows, the offset stays 0,
        // and Main still opens.
        shadowOf(network).setActiveNetworkInfo(null);
        PinLoginFragment login = open();
        Intent main = enter(login, PIN);
        assertFalse(login.progressDialog.isShowing());
        assertEquals(0, SdkNative.getInstance().getTimeOffset());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void wrongPinsLockForAMinuteTwiceThenForGoodAndForgetPinResets() {
        PinLoginFragment login = open();
        // The first two misses only warn and clear the PIN.
        for (int wrong = 1; wrong <= 2; wrong++) {
            enter(login, "000000");
            assertEquals(login.getString(R.string.wrong_pin), notice());
            assertEquals("", login.pinCodeView.pinState.pin);
        }
        // Misses three and four lock at levels 1 and 2. Each lock notice carries the time of the
        // miss, and each lock disables the fingerprint button.
        for (int level = 1; level <= 2; level++) {
            long lockedAt = ShadowSystem.currentTimeMillis();
            enter(login, "000000");
            assertEquals(lockNotice(level == 1 ? R.string.pin_disable_1 : R.string.pin_disable_2, lockedAt), notice());
            assertEquals(level, AppPreferences.instance.getPinState());
            assertFalse(login.fingerPrint.isEnabled());
            // 59 s into the lock a digit is still refused; one more second lifts the lock, closes
            // the notice and enables the fingerprint again.
            Screens.idle(59_000);
            type(login, "1");
            assertEquals("", login.pinCodeView.pinState.pin);
            Screens.idle(1_000);
            assertNull(notice());
            assertTrue(login.fingerPrint.isEnabled());
            // The PIN is empty again: login sends nothing, with no digit or one.
            int wrongCount = AppPreferences.instance.getWrongCount();
            Screens.tap(login.btn_login);
            type(login, "1");
            Screens.tap(login.btn_login);
            assertNull(notice());
            assertEquals(wrongCount, AppPreferences.instance.getWrongCount());
            // Clears the digit typed above, so the next miss starts from an empty PIN.
            type(login, "x");
        }
        // The fifth miss locks at level 3, and even a day later digits are still refused.
        enter(login, "000000");
        assertEquals(login.getString(R.string.pin_disable_3), notice());
        assertEquals(3, AppPreferences.instance.getPinState());
        Screens.idle(24 * 3_600_000);
        type(login, "1");
        assertEquals("", login.pinCodeView.pinState.pin);

        assertEquals(View.VISIBLE, login.tvPin.getVisibility());
        // Forget PIN, visible at level 3, asks for confirmation. Confirming zeroes the counters
        // and the lock time, empties the SDK user list and sends the user to register again.
        Screens.tap(login.tvPin);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btnPositive));
        assertEquals(0, AppPreferences.instance.getWrongCount());
        assertEquals(0, AppPreferences.instance.getPinState());
        assertEquals(0L, AppPreferences.instance.getLockTime());
        assertEquals("[]", new String(SdkNative.getInstance().getUserListInJson()));
        Intent next = shadowOf(login.activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Three wrong PINs, then the login screen closes. */
    private void lockAndClose() {
        PinLoginFragment login = open();
        for (int i = 0; i < 3; i++) {
            enter(login, "000000");
        }
        // The activity is destroyed, so the reopening tests see only the state that was saved.
        screen.pause().stop().destroy();
    }

    @Test
    public void lockIsReadBackAfterReopening() {
        lockAndClose();
        // 45 s into the level-1 lock, the reopened screen shows the lock again and refuses digits
        // until 15 s later, a minute in all.
        Screens.idle(45_000);
        PinLoginFragment login = open();
        assertTrue(notice().startsWith(login.getString(R.string.pin_disable_1)));
        type(login, "1");
        assertEquals("", login.pinCodeView.pinState.pin);
        Screens.idle(15_000);
        type(login, "1");
        assertEquals("1", login.pinCodeView.pinState.pin);
        // With "1" already typed, the rest of the PIN logs in.
        assertEquals(MainActivity.class.getName(), enter(login, "23456").getComponent().getClassName());

        // A level-3 state set directly shows the permanent-lock notice and the forget-PIN link on
        // opening.
        AppPreferences.instance.setPinState(3);
        login = open();
        assertEquals(login.getString(R.string.pin_disable_3), notice());
        assertEquals(View.VISIBLE, login.tvPin.getVisibility());
    }

    private static ShadowFingerprintManager fingerprintLogin() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets up a sensor with hardware and one enrolled fingerprint, then activates fingerprint
        // login in the SDK; a failed activation fails the test.
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        SdkNative.getInstance().activateBioFingerprint(new FingerPrintActivateCallback() {
            public void onAlreadyActivatedFP() { }
            public void onActivateFPSuccess() { }
            public void onActivateFPFailed(int errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        return sensor;
    }

    private static int icon(FingerPrintDialog dialog) {
        // The drawable resource the dialog's icon was last created from.
        return shadowOf(dialog.imgFinger.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fingerprintDialogOpensByItselfAndLogsIn() {
        ShadowFingerprintManager sensor = fingerprintLogin();
        PinLoginFragment login = open();
        FingerPrintDialog dialog = login.fingerPrintDialog;
        // With fingerprint active, the dialog opens along with the screen.
        assertTrue(dialog.isShowing());
        sensor.authenticationFails();
        Screens.idle(0);
        // A failed finger turns the icon red for 500 ms, then back to green.
        assertEquals(R.drawable.ic_fingerp_red, icon(dialog));
        Screens.idle(500);
        assertEquals(R.drawable.ic_fingerp_green, icon(dialog));
        Screens.tap(dialog.btnCancel);
        assertFalse(dialog.isShowing());
        // Cancelling leaves PIN entry usable, and a wrong PIN still counts.
        enter(login, "000000");
        assertEquals(1, AppPreferences.instance.getWrongCount());

        // What the system reports after too many tries; the dialog, shown again, locks again.
        for (int i = 0; i < 2; i++) {
            Screens.tap(login.fingerPrint);
            assertTrue(dialog.isShowing());
            // The callback left pending by the authenticate call, used here to deliver the lockout
            // error.
            FingerprintManager.AuthenticationCallback system = ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
            system.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts");
            Screens.idle(0);
            assertFalse(dialog.isShowing());
            // Each time the dialog is reopened, a lockout closes it and leaves the icon red.
            assertEquals(R.drawable.ic_fingerp_red, icon(dialog));
        }

        Screens.tap(login.fingerPrint);
        assertTrue(dialog.isShowing());
        sensor.authenticationSucceeds();
        // A match closes the dialog after the 500 ms delay, clears the wrong count and opens Main.
        Screens.idle(500);
        assertFalse(dialog.isShowing());
        assertEquals(0, AppPreferences.instance.getWrongCount());
        Intent main = shadowOf(login.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void samsungBelowAndroid9IdentifiesThroughSamsungPass() {
        fingerprintLogin();
        ShadowBuild.setManufacturer("samsung");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only while the screen is built, so the SpassFingerprint path is taken
        // then and the rest of the test runs at the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        PinLoginFragment login = open();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        FingerPrintDialog dialog = login.fingerPrintDialog;
        assertTrue(dialog.isShowing());
        // A miss shows red and waits for the next finger; a match logs in.
        assertTrue(SpassFingerprint.finishIdentify(16));
        Screens.idle(0);
        assertEquals(R.drawable.ic_fingerp_red, icon(dialog));
        // The fifth miss locks the dialog, and the sensor is no longer asked.
        for (int i = 0; i < 4; i++) assertTrue(SpassFingerprint.finishIdentify(16));
        Screens.idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(SpassFingerprint.finishIdentify(16));

        // Reopening the dialog from the icon also needs the lowered level to go through
        // SpassFingerprint.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        Screens.tap(login.fingerPrint);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        assertTrue(SpassFingerprint.finishIdentify(SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS));
        Screens.idle(500);
        assertFalse(dialog.isShowing());
        Intent main = shadowOf(login.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void fingerprintIconAfterALockClearsTheCounters() {
        ShadowFingerprintManager sensor = fingerprintLogin();
        lockAndClose();
        PinLoginFragment login = open();
        // After a lock, the dialog does not open by itself and the icon stays hidden until the
        // minute is over.
        assertNull(login.fingerPrintDialog);
        assertEquals(View.GONE, login.fingerPrint.getVisibility());
        Screens.idle(60_000);
        assertEquals(View.VISIBLE, login.fingerPrint.getVisibility());
        Screens.tap(login.fingerPrint);
        // A fingerprint match after a lock clears both the wrong count and the lock level.
        sensor.authenticationSucceeds();
        Screens.idle(500);
        assertEquals(0, AppPreferences.instance.getWrongCount());
        assertEquals(0, AppPreferences.instance.getPinState());
        assertEquals(MainActivity.class.getName(), shadowOf(login.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inactiveFingerprintHidesItsControls() {
        PinLoginFragment login = open();
        assertNull(login.fingerPrintDialog);
        assertEquals(View.GONE, login.fingerPrint.getVisibility());
        // Without an activated fingerprint, the icon, its title and the "or" label are all hidden.
        assertEquals(View.GONE, login.title.getVisibility());
        assertEquals(View.GONE, login.tvOr.getVisibility());
    }

    @Test
    public void transactionPushOrLaunchExtrasMakeLoginOpenMainWithTheTransaction() {
        // Launch extras transId and messageId pass through the splash to the login, which puts
        // them in MainActivity's statics and sets KEY_HAS_TRANS.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("transId", "TR43").putExtra("messageId", "M8");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Screens.idle(1000);
        LoginActivity fromSplash = (LoginActivity) Screens.next(splash);
        PinLoginFragment login = (PinLoginFragment) fromSplash.getSupportFragmentManager().getFragments().get(0);
        Intent toMain = enter(login, PIN);
        assertTrue(toMain.getBooleanExtra("KEY_HAS_TRANS", false));
        assertEquals("TR43", MainActivity.transId);
        assertEquals("M8", MainActivity.messageId);
        // Main opens at the advanced tab with the pending transaction.
        MainActivity main = (MainActivity) Screens.start(toMain);
        TabsFragment tabs = (TabsFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tabs.tabsView.isAdvanceSelected());
        // The advanced tab opens with an empty content fragment first.
        assertTrue(tabs.getChildFragmentManager().getFragments().get(0) instanceof EmptyContentFragment);

        login = open();
        Map<String, String> data = new HashMap<>();
        data.put("transId", "TR42");
        data.put("messageId", "M7");
        // A push with the same two keys, received while the login is open, has the same effect.
        Robolectric.setupService(FirebaseService.class).onMessageReceived(new RemoteMessage(data));
        Screens.idle(0);
        assertTrue(enter(login, PIN).getBooleanExtra("KEY_HAS_TRANS", false));
        assertEquals("TR42", MainActivity.transId);
    }
}
