/*
 * Robolectric tests that walk a new user through registration: the splash screen, language choice,
 * terms, activation against the in-process TokenServer, PIN set-up and fingerprint set-up. Each
 * test builds RegisterActivity through register, which lets the IsClear extra pick the first step,
 * and drives it through the Screens helpers, which tap views and idle the main looper. It then
 * checks the fragment on top, the latest dialog, toasts or the next started activity. Rx io work
 * is moved onto the calling thread before each test, so a tap plus one idle finishes any server
 * call. Static MainActivity fields are cleared after each test.
 */
package mk.lvpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lpb.softotp.R;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import mk.lvpb.token.activitys.LoginActivity;
import mk.lvpb.token.activitys.MainActivity;
import mk.lvpb.token.activitys.RegisterActivity;
import mk.lvpb.token.activitys.SplashActivity;
import mk.lvpb.token.fragments.registers.ActiveDisconnectFragment;
import mk.lvpb.token.fragments.registers.FingerprintRegisterFragment;
import mk.lvpb.token.fragments.registers.PinRegisterFragment;
import mk.lvpb.token.views.Numpad.NumPadView;

import tokenstub.TokenServer;

import util.app.AppPreferences;
import util.ui.ActiveFragment;

import vn.mk.otp.OtpSdk;
import vn.mk.server.sdk.SdkConnection;
import vn.mk.token.sdk.SdkNative;

/**
 * Registration as a new user goes through it: splash, language, terms, activation, PIN set-up and
 * fingerprint set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Marker for the number pad's delete key. It is negative so it can never clash with a digit
     * from 0 to 9, and keys maps it to adapter position 11.
     */
    private static final int DELETE = -1;

    /**
     * Runs before every test so that any io-scheduled work started by a tap runs at once on the
     * test thread and its result is visible right after Screens.tap returns.
     */
    @Before
    public void runBackgroundWorkInPlace() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Restores the normal schedulers so the trampoline override does not outlive this class's
        // tests.
        RxJavaPlugins.reset();
        // MainActivity keeps the push extras in static fields, which outlive a single test.
        // Clearing them keeps the splash test's "M1"/"T1" from leaking into later checks.
        MainActivity.messageId = "";
        MainActivity.transId = "";
    }

    /** The login screen survives the system recreating it, as after a rotation. */
    @Test
    public void loginSurvivesTheSystemRecreatingIt() {
        Tokens.activate("ALICE", "123456");
        // setup() runs create, start and resume. recreate() then destroys the activity and builds
        // a new one, as the system does on a configuration change.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.recreate();
        // Flushes work posted while the activity was rebuilt, so the login button is laid out
        // before it is checked.
        Screens.idle(0);
        assertTrue(login.get().findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void splashOpensLoginForAnActiveTokenPassingExtrasAndIsClearOpensActivation() {
        Tokens.activate("ALICE", "123456");
        Intent push = new Intent(app(), SplashActivity.class).putExtra("messageId", "M1").putExtra("transId", "T1");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // At 900 ms the splash is still up; after another 100 ms it has started the next screen.
        // This bounds the splash delay between 900 and 1000 ms of looper time.
        Screens.idle(900);
        assertFalse(splash.isFinishing());
        Screens.idle(100);

        // Screens.next builds whatever activity the splash asked for. The push extras must have
        // been copied into MainActivity's static fields by then.
        assertEquals(LoginActivity.class, Screens.next(splash).getClass());
        assertEquals("T1", MainActivity.transId);
        assertEquals("M1", MainActivity.messageId);
        // With IsClear true, RegisterActivity skips language and terms and opens straight at the
        // activation form.
        assertTrue(top(register(true)) instanceof ActiveFragment);
    }

    @Test
    public void languageChoiceIsStoredAppliedAndOpensTheTerms() {
        RegisterActivity activity = register(false);
        // The language step is the first screen, so it shows no back arrow.
        assertEquals(View.GONE, activity.leftImageView.getVisibility());

        Screens.tap(activity.findViewById(R.id.btn_eng));
        assertEquals("en", AppPreferences.instance.getLanguage());
        assertEquals("Terms of use", activity.titleView.getText().toString());

        // Back returns to the language choice, so the second tap checks that a later choice
        // replaces the stored language and retitles the terms.
        activity.onBackPressed();
        Screens.idle(0);
        Screens.tap(activity.findViewById(R.id.btn_vi));
        assertEquals("vi", AppPreferences.instance.getLanguage());
        assertEquals("Điều khoản sử dụng", activity.titleView.getText().toString());
    }

    @Test
    public void termsShowTheChosenPageOpenLinksOutsideAndAgreeByConnection() {
        RegisterActivity activity = register(false);
        Screens.tap(activity.findViewById(R.id.btn_eng));
        WebView page = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/Term_US.html", shadowOf(page).getLastLoadedUrl());

        // The terms page's WebViewClient claims every link (it returns true) and hands the link to
        // an outside ACTION_VIEW intent instead of loading it in place.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://terms.example/more"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://terms.example/more", link.getDataString());

        // Agreeing without a network opens the disconnect screen. Retrying while still offline
        // only toasts and stays put, and only a retry once online reaches the activation form.
        offline();
        Screens.tap(activity.findViewById(R.id.term_btnAgree));
        assertTrue(top(activity) instanceof ActiveDisconnectFragment);
        Screens.tap(activity.findViewById(R.id.active_btnRetry));
        assertEquals(activity.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof ActiveDisconnectFragment);

        online();
        Screens.tap(activity.findViewById(R.id.active_btnRetry));
        assertTrue(top(activity) instanceof ActiveFragment);
    }

    @Test
    public void activationWithTheIssuedCodeOpensPinSetup() {
        // Sets the push token the app will send, so the server-side record can be checked after
        // activation.
        FirebaseInstanceId.setToken("push-1");
        RegisterActivity activity = register(false);
        Screens.tap(activity.findViewById(R.id.btn_eng));
        Screens.tap(activity.findViewById(R.id.term_btnAgree));
        String code = TokenServer.get().issueActivationCode("ALICE");
        EditText userId = activity.findViewById(R.id.et_user_id);
        userId.setText("alice");
        // The user-id field upper-cases what is typed, so "alice" is stored and sent as "ALICE".
        assertEquals("ALICE", userId.getText().toString());
        // Five characters of the code leave the activate button disabled; the full code enables
        // it.
        type(activity, R.id.et_active_code, code.substring(0, 5));
        assertFalse(activity.findViewById(R.id.btn_active).isEnabled());
        type(activity, R.id.et_active_code, code);
        assertTrue(activity.findViewById(R.id.btn_active).isEnabled());

        // performClick is used instead of Screens.tap because tap idles at once, which would close
        // the progress dialog before it could be seen.
        activity.findViewById(R.id.btn_active).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Screens.idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(top(activity) instanceof PinRegisterFragment);
        // An empty back stack means back cannot return from PIN set-up to the activation form.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("push-1", TokenServer.get().pushTokenOf("ALICE"));
        assertEquals(Tokens.GATEWAY, OtpSdk.getActiveUrl());
    }

    @Test
    public void deviceTokenFallsBackToTheDeviceIdThenTokenFall() {
        // No push token is set here, so the app falls back. With no device id either it sends
        // "tokenFall"; once ANDROID_ID is set, BOB's activation sends that id instead. The order
        // of the two activations matters.
        activate(register(true), "ALICE", TokenServer.get().issueActivationCode("ALICE"));
        assertEquals("tokenFall", TokenServer.get().pushTokenOf("ALICE"));

        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-9");
        activate(register(true), "BOB", TokenServer.get().issueActivationCode("BOB"));
        assertEquals("device-9", TokenServer.get().pushTokenOf("BOB"));
    }

    @Test
    public void wrongExpiredAndUsedCodesEachShowTheirNoticeWhoseOkClearsTheCode() {
        RegisterActivity activity = register(true);
        String code = TokenServer.get().issueActivationCode("ALICE");
        // Picks a code that surely differs from the issued one: if the server issued "000000",
        // "000001" is sent.
        activate(activity, "ALICE", code.equals("000000") ? "000001" : "000000");
        assertNotice(activity, R.string.active_fail_incorrect_code);
        ok();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_active_code)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_active).isEnabled());

        // Moves the server clock one second past the code's lifetime, so the same correct code is
        // now refused as expired.
        TokenServer.get().setTimeOffsetMillis(TokenServer.CODE_LIFETIME_MILLIS + 1000);
        activate(activity, "ALICE", code);
        assertNotice(activity, R.string.active_fail_expired_code);
        ok();

        // The clock is put back so BOB's code is fresh. Using it first from another device makes
        // the app's attempt hit the used-code case.
        TokenServer.get().setTimeOffsetMillis(0);
        String used = TokenServer.get().issueActivationCode("BOB");
        SdkConnection.getInstance().doActive6_exe("5200" + used, "other-device", "1", Tokens.GATEWAY, "BOB");
        activate(activity, "BOB", used);
        assertNotice(activity, R.string.active_fail_used_code);
        ok();
        // None of the three failures leaves the activation form, and ALICE never becomes a server
        // user.
        assertTrue(top(activity) instanceof ActiveFragment);
        assertFalse(TokenServer.get().hasUser("ALICE"));
    }

    @Test
    public void offlineActivationShowsTheConnectionToast() {
        RegisterActivity activity = register(true);
        // With no active network the request is not sent: a toast shows, the server has no ALICE
        // and the form stays.
        offline();
        activate(activity, "ALICE", TokenServer.get().issueActivationCode("ALICE"));
        assertEquals(activity.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(TokenServer.get().hasUser("ALICE"));
        assertTrue(top(activity) instanceof ActiveFragment);
    }

    @Test
    public void pinSetUpStoresTheConfirmedPinAndOpensMainWithoutFingerprint() {
        RegisterActivity activity = activated();
        TextView first = activity.findViewById(R.id.tv_regis_code_title);
        TextView second = activity.findViewById(R.id.tv_confirm_code_title);
        int focus = activity.getColor(R.color.pin_focus);
        // The first PIN title starts highlighted. Six digits move the highlight to the
        // confirmation, and the register button stays disabled until the confirmation is filled
        // too.
        assertEquals(focus, first.getCurrentTextColor());

        keys(activity, 1, 3, 5, 7, 9, 0);
        assertEquals(focus, second.getCurrentTextColor());
        assertFalse(activity.findViewById(R.id.btn_regis).isEnabled());
        keys(activity, 1, 3, 5, 7, 9, 0);
        Screens.tap(activity.findViewById(R.id.btn_regis));
        assertNotice(activity, R.string.active_success_pin);
        // While the success notice still shows, OtpSdk holds no PIN number.
        assertEquals("", OtpSdk.getPinNumber());
        ok();

        // The SDK answers "0" for the PIN typed twice, the value the test counts as a match.
        assertEquals("0", new String(SdkNative.getInstance().loginPin("135790")));
        // Without fingerprint hardware the flow skips the fingerprint step, opens MainActivity and
        // finishes the registration screen.
        assertMain(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAndBackMoveBetweenThePinFields() {
        RegisterActivity activity = activated();
        TextView first = activity.findViewById(R.id.tv_regis_code_title);
        int focus = activity.getColor(R.color.pin_focus);
        keys(activity, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2);
        assertTrue(activity.findViewById(R.id.btn_regis).isEnabled());

        // One delete from a full pair of fields takes a digit from the confirmation and disables
        // the button again.
        keys(activity, DELETE);
        assertFalse(activity.findViewById(R.id.btn_regis).isEnabled());
        // Seven deletes in all exceed the six confirmation digits, and the highlight is back on
        // the first field.
        keys(activity, DELETE, DELETE, DELETE, DELETE, DELETE, DELETE);
        assertEquals(focus, first.getCurrentTextColor());

        // the first field is full, so a digit goes on to the confirmation
        keys(activity, 1, 1, 1, 1, 1, 1);
        assertEquals(focus, ((TextView) activity.findViewById(R.id.tv_confirm_code_title)).getCurrentTextColor());
        Screens.tap(activity.findViewById(R.id.btn_regis));
        ok();
        assertEquals("0", new String(SdkNative.getInstance().loginPin("111111")));
    }

    @Test
    public void pinMismatchShowsPinNotMatchAndStoresNothing() {
        RegisterActivity activity = activated();
        keys(activity, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2);
        Screens.tap(activity.findViewById(R.id.btn_regis));
        // Two different six-digit PINs give the mismatch notice. OK leaves no PIN stored and keeps
        // the PIN step on top.
        assertNotice(activity, R.string.pin_not_match);
        ok();
        assertEquals("", OtpSdk.getPinNumber());
        assertTrue(top(activity) instanceof PinRegisterFragment);
    }

    @Test
    public void fingerprintSetUpActivatesOnceThenSaysAlreadyActiveAndEndsOnMain() {
        // Fingerprint activation is kept by the SDK within the test, so the second registration of
        // ALICE is told it is already active. Both end on MainActivity.
        RegisterActivity activity = atFingerprintStep();
        Screens.tap(activity.findViewById(R.id.finger_btnConfirm));
        assertNotice(activity, R.string.fp_activated_success);
        assertTrue(SdkNative.getInstance().checkActivatedBioFingerprint());
        assertMain(activity);

        RegisterActivity again = atFingerprintStep();
        Screens.tap(again.findViewById(R.id.finger_btnConfirm));
        assertNotice(again, R.string.fp_activated_success_dup);
        assertMain(again);
    }

    @Test
    public void fingerprintSetUpFailureAndSkipEndOnMain() {
        RegisterActivity failed = atFingerprintStep();
        // Enrolled fingerprints drop to zero only after the step is reached, so the step still
        // shows but activation fails. The flow still goes on to MainActivity.
        fingerprintManager().setDefaultFingerprints(0);
        Screens.tap(failed.findViewById(R.id.finger_btnConfirm));
        assertNotice(failed, R.string.fp_activated_fail);
        assertMain(failed);

        RegisterActivity skipped = atFingerprintStep();
        Screens.tap(skipped.findViewById(R.id.finger_btnSkip));
        // Skipping leaves fingerprint login off and still opens MainActivity.
        assertFalse(SdkNative.getInstance().checkActivatedBioFingerprint());
        assertMain(skipped);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * IsClear true opens at the activation form; false starts at the language choice.
     */
    private static RegisterActivity register(boolean isClear) {
        Intent intent = new Intent(app(), RegisterActivity.class).putExtra("IsClear", isClear);
        return (RegisterActivity) Screens.start(intent);
    }

    /**
     * Registration steps are placed in android.R.id.content, so the fragment found there is the
     * step on screen.
     */
    private static Fragment top(RegisterActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Sets an EditText directly; PIN digits go through keys instead, since the PIN fields take
     * number pad taps.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Fills user id and code, then taps activate. The tap idles the looper, so the outcome (next
     * step, notice or toast) is already shown on return.
     */
    private static void activate(Activity activity, String userId, String code) {
        type(activity, R.id.et_user_id, userId);
        type(activity, R.id.et_active_code, code);
        Screens.tap(activity.findViewById(R.id.btn_active));
    }

    /** The activation form after a successful activation: PIN set-up. */
    private static RegisterActivity activated() {
        // Issues a fresh code on each call, so ALICE can be activated again in the same test.
        RegisterActivity activity = register(true);
        activate(activity, "ALICE", TokenServer.get().issueActivationCode("ALICE"));
        return activity;
    }

    private static RegisterActivity atFingerprintStep() {
        // Hardware and an enrolled fingerprint must be in place before activation, or the flow
        // goes from PIN set-up straight to MainActivity.
        fingerprints();
        RegisterActivity activity = activated();
        // Twelve 4s fill both PIN fields with 444444, so the PIN matches and registration moves on
        // to the fingerprint step after OK.
        keys(activity, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4);
        Screens.tap(activity.findViewById(R.id.btn_regis));
        ok();
        assertTrue(top(activity) instanceof FingerprintRegisterFragment);
        return activity;
    }

    private static void fingerprints() {
        // Reports fingerprint hardware and one enrolled fingerprint, the state in which the app
        // offers fingerprint set-up.
        fingerprintManager().setIsHardwareDetected(true);
        fingerprintManager().setDefaultFingerprints(1);
    }

    private static ShadowFingerprintManager fingerprintManager() {
        return Shadow.extract(app().getSystemService(FingerprintManager.class));
    }

    /** Taps number pad keys: digits, or DELETE. */
    private static void keys(Activity activity, int... keys) {
        NumPadView pad = activity.findViewById(R.id.pin_numpad);
        for (int key : keys) {
            // Maps a key to its adapter position on the pad: digits 1–9 sit at positions 0–8, 0 at
            // 10 and delete at 11. For example, 7 taps position 6 and DELETE taps 11.
            int position = key == DELETE ? 11 : key == 0 ? 10 : key - 1;
            Screens.tap(pad.findViewHolderForAdapterPosition(position).itemView);
        }
    }

    private static void assertMain(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // activity started after the previous check.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertNotice(Activity activity, int message) {
        // Checks the latest dialog, which must still be showing, by the text in its content field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(message), ((TextView) dialog.findViewById(R.id.dialog_txtContent)).getText().toString());
    }

    private static void ok() {
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnPositive));
    }

    private static void offline() {
        // A null active network is what the app reads as being offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static void online() {
        // Reports a connected Wi-Fi network, which the app reads as online.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
