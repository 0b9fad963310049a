/*
 * Robolectric tests of the settings screen: language, fingerprint login, PIN change with its
 * wrong-PIN locks, terms and FAQ pages, OTP sync and logout. Each test first makes USER an active
 * token with PIN, then opens SettingActivity through open. That stores it in settings, which the
 * tap, text, top and highlighted helpers all read. Dialogs are read through shown and answered
 * through press, and PIN digits go in through the number pad by label. Io work runs on the test
 * thread, and lock timing is driven by idling the looper.
 */
package mk.lvpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lpb.softotp.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import mk.lvpb.token.activitys.LoginActivity;
import mk.lvpb.token.activitys.MainActivity;
import mk.lvpb.token.activitys.SettingActivity;
import mk.lvpb.token.fragments.mains.TabsFragment;
import mk.lvpb.token.fragments.settings.PinChangeFragment;
import mk.lvpb.token.fragments.settings.SecurityFragment;

import tokenstub.TokenServer;

import util.app.AppPreferences;

import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.token.sdk.SdkNative;

/**
 * The settings screen: language, fingerprint login, PIN change and its locks, terms, FAQ, OTP
 * sync and logout. The fragments are instrumented so that their clock is the looper's: idling
 * the looper is waiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "mk.lvpb.token.fragments")
public class SettingsTest {

    /**
     * The user every test activates in setUp, with PIN as its correct PIN.
     */
    private static final String USER = "u1";
    private static final String PIN = "123456";
    /**
     * Differs from PIN, so each entry of it counts as a wrong PIN.
     */
    private static final String WRONG = "000000";
    /**
     * Milliseconds, used to move the looper clock through lock periods.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;

    private Application app;
    /**
     * The settings screen under test. It is set by open or by the logout test, and the instance
     * helpers need it set before they are called.
     */
    private SettingActivity settings;

    @Before
    public void setUp() {
        // Runs io work at once on the test thread, so server and SDK calls started by a tap finish
        // before the tap returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        Tokens.activate(USER, PIN);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void languageSwitchRebuildsTheScreenInEnglish() {
        // Opened from the user list, the screen hides the sync divider, and after the language
        // switch the sync entry is hidden as well.
        open(true);
        assertEquals(View.GONE, settings.findViewById(R.id.divider_sync).getVisibility());

        tap(R.id.sw);
        assertEquals("en", AppPreferences.instance.getLanguage());
        assertTrue(Screens.texts(settings).containsAll(Arrays.asList("Settings", "Security", "FAQ", "Log out")));
        assertEquals(View.GONE, settings.findViewById(R.id.setting_txtSyncOtp).getVisibility());
        // While the screen stays open, the language switch sets result code 65534. The back arrow
        // then replaces it with RESULT_OK and finishes.
        assertEquals(65534, shadowOf(settings).getResultCode());

        tap(R.id.acbar_imgLeft);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void fingerprintLoginTurnsOnThroughThePinAndOff() {
        fingerprintHardware();
        open(false);
        tap(R.id.setting_txtSecurity);
        assertFalse(((Switch) settings.findViewById(R.id.setting_swFingerP)).isChecked());

        tap(R.id.setting_swFingerP);
        // Turning the switch on asks first. Confirming opens a PIN pad, and the right PIN plus the
        // activate tap turn fingerprint login on in the SDK.
        assertEquals(text(R.string.finger_warning_on), shown());
        press(R.id.confirm_btnPositive);
        type(PIN);
        tap(R.id.active_btn_active_finger);
        assertEquals(text(R.string.fp_activated_success), shown());
        press(R.id.dialog_btnPositive);
        assertTrue(((Switch) settings.findViewById(R.id.setting_swFingerP)).isChecked());
        assertTrue(SdkNative.getInstance().checkActivatedBioFingerprint());

        // Turning it off asks again, then reports success, and the SDK shows fingerprint login
        // off.
        tap(R.id.setting_swFingerP);
        assertEquals(text(R.string.finger_warning_off), shown());
        press(R.id.confirm_btnPositive);
        assertEquals(text(R.string.finger_off_success), shown());
        assertFalse(SdkNative.getInstance().checkActivatedBioFingerprint());
    }

    @Test
    public void pinChangeTurnsFingerprintOffThenTakesTheNewPin() {
        fingerprintHardware();
        // Turns fingerprint login on straight through the SDK, with a callback that ignores every
        // outcome. This lets the PIN change be seen turning it off.
        SdkNative.getInstance().activateBioFingerprint(new FingerPrintActivateCallback() {
            public void onAlreadyActivatedFP() {
            }

            public void onActivateFPSuccess() {
            }

            public void onActivateFPFailed(int errorCode, String errorMessage) {
            }
        });
        open(false);
        tap(R.id.setting_txtSecurity);
        tap(R.id.setting_txtPin);
        assertEquals(text(R.string.warning_change_pin), shown());
        press(R.id.confirm_btnPositive);
        assertFalse(SdkNative.getInstance().checkActivatedBioFingerprint());
        // Confirming the warning turns fingerprint login off before any PIN is typed; the
        // current-PIN field is highlighted.
        assertTrue(highlighted(R.id.tv_regis_code_title));

        type(PIN);
        assertTrue(highlighted(R.id.tv_new_pin));
        // Twelve digits fill the new PIN and its confirmation; the two differ here, so the change
        // is refused.
        type("111111" + "222222");
        assertTrue(highlighted(R.id.tv_new_pin_confirm));
        tap(R.id.btn_change);
        assertEquals(text(R.string.pin_not_match_2), shown());
        press(R.id.dialog_btnPositive);
        // After the mismatch notice the highlight goes back to the new-PIN field, so the pair is
        // typed again.
        assertTrue(highlighted(R.id.tv_new_pin));

        type("111111" + "111111");
        tap(R.id.btn_change);
        assertEquals(text(R.string.pin_change_success), shown());
        press(R.id.dialog_btnPositive);
        assertTrue(top() instanceof SecurityFragment);

        // A fresh login screen checks the result: the old PIN is refused and the new one opens
        // MainActivity.
        Activity login = Screens.start(new Intent(app, LoginActivity.class));
        type(login, PIN);
        Screens.tap(login.findViewById(R.id.btn_login));
        assertEquals(text(R.string.wrong_pin), shown());
        press(R.id.dialog_btnPositive);
        type(login, "111111");
        Screens.tap(login.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinChangeRejectedByTheSdkIsNotShownAsDone() throws Exception {
        open(false);
        tap(R.id.setting_txtSecurity);
        tap(R.id.setting_txtPin);
        type(PIN);
        type("111111" + "111111");
        // The PIN changes elsewhere after the current one was checked, so the SDK refuses.
        SdkNative.getInstance().changePin_exe(PIN, "999999");
        tap(R.id.btn_change);
        assertEquals(text(R.string.system_error), shown());
        press(R.id.dialog_btnPositive);
        // The failure keeps the PIN-change screen open, and the SDK still holds the PIN set
        // directly.
        assertTrue(top() instanceof PinChangeFragment);
        assertEquals("0", new String(SdkNative.getInstance().loginPin("999999")));
    }

    /**
     * The PIN-change and fingerprint-enable screens share one wrong-PIN count: 3 locks for five
     * minutes, 4 for two hours, 5 for good; each lock notice closes the screen and shows again on
     * reopening until the lock is over.
     */
    @Test
    public void wrongCurrentPinsLockFiveMinutesThenTwoHoursThenForGood() {
        fingerprintHardware();
        open(false);
        tap(R.id.setting_txtSecurity);
        tap(R.id.setting_txtPin);
        // Two wrong PINs on the PIN-change screen give plain notices. The third wrong PIN is typed
        // on the fingerprint screen and still locks, so both screens feed one count.
        for (int i = 0; i < 2; i++) {
            type(WRONG);
            assertEquals(text(R.string.wrong_pin_current), shown());
            press(R.id.dialog_btnPositive);
        }
        settings.onBackPressed();
        Screens.idle(0);
        tap(R.id.setting_swFingerP);
        press(R.id.confirm_btnPositive);
        type(WRONG);
        tap(R.id.active_btn_active_finger);
        assertLockClosesScreen(R.string.pin_disable_1);

        // One second before five minutes the lock still holds. Two seconds later (five minutes
        // plus one second) the screen opens with no notice.
        Screens.idle(5 * MINUTE - SECOND);
        tap(R.id.setting_txtPin);
        assertLockClosesScreen(R.string.pin_disable_1);
        Screens.idle(2 * SECOND);
        tap(R.id.setting_txtPin);
        assertNull(shown());
        // The fourth wrong PIN brings the two-hour lock.
        type(WRONG);
        assertLockClosesScreen(R.string.pin_disable_2);

        Screens.idle(120 * MINUTE - SECOND);
        tap(R.id.setting_txtPin);
        assertLockClosesScreen(R.string.pin_disable_2);
        Screens.idle(2 * SECOND);
        tap(R.id.setting_txtPin);
        assertNull(shown());
        // The fifth wrong PIN locks for good; a full day later the lock notice still shows.
        type(WRONG);
        assertLockClosesScreen(R.string.pin_disable_3);

        Screens.idle(24 * 60 * MINUTE);
        tap(R.id.setting_txtPin);
        assertLockClosesScreen(R.string.pin_disable_3);
    }

    @Test
    public void lockLiftedByTheRightPinLeavesLoginAndPinChangeOpen() {
        open(false);
        tap(R.id.setting_txtSecurity);
        tap(R.id.setting_txtPin);
        // Two wrong PINs, then a third, lock for five minutes. The lock has lapsed by the time the
        // correct PIN is typed.
        for (int i = 0; i < 2; i++) {
            type(WRONG);
            press(R.id.dialog_btnPositive);
        }
        type(WRONG);
        assertLockClosesScreen(R.string.pin_disable_1);
        Screens.idle(5 * MINUTE + SECOND);
        tap(R.id.setting_txtPin);
        type(PIN);
        // The right PIN is accepted, moving on to the new PIN. Reopening the screen and the login
        // screen then shows no lock notice, so the count was cleared.
        assertTrue(highlighted(R.id.tv_new_pin));
        settings.onBackPressed();
        Screens.idle(0);

        tap(R.id.setting_txtPin);
        assertTrue(top() instanceof PinChangeFragment);
        assertNull(shown());
        Activity login = Screens.start(new Intent(app, LoginActivity.class));
        assertNull(shown());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void cancelOrNoPutsTheSwitchBackWithoutAskingAgain() {
        open(false);
        tap(R.id.setting_txtSecurity);
        // Without fingerprint hardware the fingerprint row is hidden; once hardware is reported,
        // reopening Security shows the switch.
        assertEquals(View.GONE, settings.findViewById(R.id.settings_layoutFinger).getVisibility());
        settings.onBackPressed();
        fingerprintHardware();
        tap(R.id.setting_txtSecurity);
        Switch fingerprint = settings.findViewById(R.id.setting_swFingerP);
        assertTrue(fingerprint.isShown());

        Screens.tap(fingerprint);
        // Both the No button and cancelling the dialog put the switch back off. No second dialog
        // follows, and the SDK stays off.
        press(R.id.confirm_btnNegative);
        assertFalse(fingerprint.isChecked());
        assertNull(shown());
        Screens.tap(fingerprint);
        ShadowDialog.getLatestDialog().cancel();
        Screens.idle(0);
        assertFalse(fingerprint.isChecked());
        assertNull(shown());
        assertFalse(SdkNative.getInstance().checkActivatedBioFingerprint());
    }

    @Test
    public void termsAndFaqShowTheAssetPagesOfTheChosenLanguage() throws Exception {
        open(false);
        tap(R.id.setting_txtTerm);
        assertEquals(View.GONE, settings.findViewById(R.id.term_btnAgree).getVisibility());
        // The default language loads the Vietnamese terms, shown without the agree button. After
        // the switch, terms and FAQ load English pages.
        assertPage("Term_VN.html");
        tap(R.id.acbar_imgLeft);
        tap(R.id.sw);
        tap(R.id.setting_txtTerm);
        assertPage("Term_US.html");
        tap(R.id.acbar_imgLeft);
        tap(R.id.setting_txtQuestions);
        assertPage("FAQ_Eng.html");
        assertEquals("FAQ", ((TextView) settings.findViewById(R.id.acBar_txtTitle)).getText().toString());
    }

    @Test
    public void otpSyncAsksForANetworkThenShowsSuccess() {
        open(false);
        tap(R.id.setting_txtSyncOtp);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(R.id.sync_btnAgree);
        assertEquals(text(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        // Offline, the sync shows only a toast and opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // performClick instead of tap, so the progress dialog can be seen before idling closes it.
        settings.findViewById(R.id.sync_btnAgree).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        Screens.idle(0);
        assertFalse(progress.isShowing());
        assertEquals(text(R.string.time_sync_success), shown());
        // The success text shows both in the notice and on the status line.
        assertEquals(text(R.string.time_sync_success), status());
    }

    @Test
    public void otpSyncShowsEachAnswerOfTheServer() throws Exception {
        open(false);
        tap(R.id.setting_txtSyncOtp);
        // The first two syncs must fall within one 30-second time step.
        while (System.currentTimeMillis() % 30000 > 28000) {
            Thread.sleep(100);
        }
        assertEquals(text(R.string.time_sync_success), sync());
        // A second sync in the same step gets the in-timestep answer.
        assertEquals(text(R.string.sync_in_timestep), sync());

        TokenServer server = TokenServer.get();
        // Activating USER again from another device makes the sync fail; removing the user makes
        // it report an invalid user.
        server.activate("5200" + server.issueActivationCode(USER), "another-device", USER);
        assertEquals(text(R.string.otp_sync_fail), sync());
        server.removeUser(USER);
        assertEquals(text(R.string.user_invalid), sync());
    }

    @Test
    public void logoutAsksThenClosesEveryActivity() {
        // The login screen is opened first so the logout can be seen to finish it as well.
        Activity login = Screens.start(new Intent(app, LoginActivity.class));
        // Opened from the advanced tab, which closes with its screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle(0);
        // The first fragment is the tabs. Tapping the advanced tab and then the right image starts
        // the settings screen.
        Screens.tap(((TabsFragment) main.get().getSupportFragmentManager().getFragments().get(0)).tabsView.txtAdvance);
        Screens.tap(main.get().rightImageView);
        settings = (SettingActivity) Screens.next(main.get());
        tap(R.id.setting_txtLogout);
        assertEquals(text(R.string.warning_logout), shown());
        press(R.id.confirm_btnPositive);
        // Confirming logout finishes settings, login and main alike.
        assertTrue(settings.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(main.get().isFinishing());
        // Drives MainActivity through the rest of its lifecycle, since it was built outside
        // Screens.
        main.pause().stop().destroy();
    }

    // ---- helpers ----

    private void open(boolean fromUserList) {
        // REQ_FROM_USER_LIST chooses the user-list variant of the screen, in which the sync
        // entries are hidden.
        Intent intent = new Intent(app, SettingActivity.class).putExtra("REQ_FROM_USER_LIST", fromUserList);
        settings = (SettingActivity) Screens.start(intent);
    }

    private void fingerprintHardware() {
        // Reports hardware and one enrolled fingerprint, which makes the app offer fingerprint
        // login.
        ShadowFingerprintManager manager = Shadow.extract(app.getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(true);
        manager.setDefaultFingerprints(1);
    }

    private void tap(int id) {
        Screens.tap(settings.findViewById(id));
    }

    private String text(int resId) {
        return settings.getString(resId);
    }

    private Fragment top() {
        return settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void type(String digits) {
        type(settings, digits);
    }

    /**
     * Taps the digits on the number pad of the screen.
     */
    private static void type(Activity activity, String digits) {
        // Finds each key by its label rather than its position and clicks every key that matches.
        // A digit with no matching key is skipped without error. The looper idles once, after all
        // digits.
        ViewGroup pad = activity.findViewById(R.id.pin_numpad);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                View key = pad.getChildAt(i);
                if (((TextView) key.findViewById(R.id.numpad_txtKey)).getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
        Screens.idle(0);
    }

    /**
     * The text of the dialog that shows, or null.
     */
    private static String shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is closed.
        if (dialog == null || !dialog.isShowing()) return null;
        // Confirmation dialogs hold their text in confirm_txtContent and notices in
        // dialog_txtContent; the first one found is read.
        TextView content = dialog.findViewById(R.id.confirm_txtContent);
        return (content != null ? content : (TextView) dialog.findViewById(R.id.dialog_txtContent)).getText().toString();
    }

    private static void press(int buttonId) {
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    private boolean highlighted(int titleId) {
        // A title counts as focused when its text colour is the pin_focus colour.
        return ((TextView) settings.findViewById(titleId)).getCurrentTextColor() == settings.getColor(R.color.pin_focus);
    }

    /**
     * Taps sync, closes the notice of the result and answers the status line.
     */
    private String sync() {
        tap(R.id.sync_btnAgree);
        // The notice repeats the status line, and the status is read again after the notice is
        // closed.
        assertEquals(status(), shown());
        press(R.id.dialog_btnPositive);
        return status();
    }

    private String status() {
        return ((TextView) settings.findViewById(R.id.tv_sync_status)).getText().toString();
    }

    private void assertPage(String asset) throws Exception {
        WebView page = settings.findViewById(R.id.webView);
        assertEquals("file:///android_asset/" + asset, shadowOf(page).getLastLoadedUrl());
        // Opening the asset fails if no such file ships, so the page's URL must name a real asset.
        settings.getAssets().open(asset).close();
    }

    /**
     * The lock notice shows; confirming it closes the PIN screen.
     */
    private void assertLockClosesScreen(int message) {
        // Only the start of the notice is compared, since it may carry text after the message. The
        // shown text is also the assertion's failure message.
        assertTrue(shown(), shown().startsWith(text(message)));
        press(R.id.dialog_btnPositive);
        // Confirming the lock notice drops back to the Security screen.
        assertTrue(top() instanceof SecurityFragment);
    }
}
