/*
 * Drives the main screen's OTP tabs and the QR scanner under Robolectric with native graphics,
 * against the stub TokenServer. Each test activates a user with Tokens, starts a screen, taps
 * views and lets time pass with Screens.idle, then compares what is shown with what TokenServer
 * computes. The server's codes are passed through spaced so they match the pad's digit-by-digit
 * display. setUp and tearDown bracket every test: the io scheduler runs work inline, and the
 * static MainActivity.transId is cleared afterwards. QR tests grant the camera and storage
 * permissions, then feed in a fake back camera with NV21 frames or picked PNG images, and read the
 * scanner's KEY_QR result.
 */
package mk.lvpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lpb.softotp.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import mk.lvpb.token.activitys.LoginActivity;
import mk.lvpb.token.activitys.MainActivity;
import mk.lvpb.token.activitys.QrScanActivity;
import mk.lvpb.token.activitys.SettingActivity;
import mk.lvpb.token.fragments.mains.TabsFragment;
import mk.lvpb.token.fragments.mains.tabs.OtpAdvanceFragment;
import mk.lvpb.token.fragments.mains.tabs.OtpBasicFragment;
import mk.lvpb.token.fragments.mains.tabs.TransactionEmptyFragment;
import mk.lvpb.token.fragments.settings.SettingsFragment;
import mk.lvpb.token.views.CircleView;

import tokenstub.TokenServer;

import util.app.AppPreferences;
import util.content.EmptyContentFragment;
import util.main.TransactionFragment;

import vn.mk.server.sdk.SdkConnection;
import vn.mk.token.sdk.SdkNative;

/**
 * The OTP tabs, the basic and the challenge-response code, QR scanning.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtpTest {

    /**
     * The order matters. The permission test compares the requested permissions with this list in
     * order, and answer() sends its results array in parallel to it: the first result is for
     * CAMERA and the second for READ_EXTERNAL_STORAGE.
     */
    private static final String[] QR_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // The trampoline scheduler runs work subscribed on Schedulers.io() on the calling thread,
        // so results are on screen by the time the test idles.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // Tests set this static before starting MainActivity with a transaction. If it were left
        // set, the next test's MainActivity would see a pending transaction.
        MainActivity.transId = "";
    }

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** One user, so MainActivity opens the OTP tabs by itself. */
    private static MainActivity start() {
        Tokens.activate("ALICE", "123456");
        return (MainActivity) Screens.start(mainIntent());
    }

    private static Fragment content(MainActivity main) {
        // Assumes the TabsFragment is the activity's first fragment and that its first child is
        // the tab content currently shown.
        TabsFragment tabs = (TabsFragment) main.getSupportFragmentManager().getFragments().get(0);
        return tabs.getChildFragmentManager().getFragments().get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String spaced(String code) {
        // Splitting on the empty string yields each character, so "123456" becomes "1 2 3 4 5 6",
        // the form the pad displays.
        return String.join(" ", code.split(""));
    }

    /** The time code the server expects now, or a moment ago if a step ended meanwhile. */
    private static void assertShowsTotp(MainActivity main) {
        long now = TokenServer.get().currentTimeMillis();
        String shown = text(main, R.id.otp_txtCode);
        // The assertion message is the shown text, so a failure prints what the pad actually
        // displayed.
        assertTrue(shown, shown.equals(spaced(TokenServer.get().expectedTotp("ALICE", now)))
                || shown.equals(spaced(TokenServer.get().expectedTotp("ALICE", now - 2000))));
    }

    private static void openAdvanced(MainActivity main) {
        Screens.tap(main.findViewById(R.id.tabs_txtAdvance));
        // A tab tap disables the other tab for a moment. Waiting 300 ms matches the re-enable
        // delay checked in the first test, so later taps are not ignored.
        Screens.idle(300);
    }

    @Test
    public void tabsSwitchContentAndKeyModeOpensTheAdvancedTab() {
        MainActivity main = start();
        assertTrue(content(main) instanceof OtpBasicFragment);
        Screens.tap(main.findViewById(R.id.tabs_txtAdvance));
        assertTrue(content(main) instanceof TransactionEmptyFragment);
        assertEquals(main.getString(R.string.otp_advance), main.titleView.getText().toString());
        // A second tap right after the first is ignored for a moment.
        assertFalse(main.findViewById(R.id.tabs_txtBasic).isEnabled());
        Screens.idle(300);
        assertTrue(main.findViewById(R.id.tabs_txtBasic).isEnabled());

        // A transaction intent opens the tabs in advanced mode; a pending one shows the empty content.
        MainActivity.transId = "T-1";
        // Both conditions are set: the KEY_HAS_TRANS extra and a non-empty transId. The new
        // MainActivity opens with the advanced tab and shows EmptyContentFragment rather than
        // TransactionEmptyFragment.
        MainActivity withTransaction = (MainActivity) Screens.start(mainIntent().putExtra("KEY_HAS_TRANS", true));
        assertTrue(content(withTransaction) instanceof EmptyContentFragment);
    }

    @Test
    public void basicPadShowsTheCodeCountsDownAndCopies() {
        Tokens.activate("ALICE", "123456");
        // Built through a controller, not Screens.start, so the test can pause and resume the
        // activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        Screens.idle(0);
        MainActivity main = controller.get();
        assertShowsTotp(main);
        assertTrue(text(main, R.id.otp_txtSerial).endsWith(" " + TokenServer.get().serialOf("ALICE")));
        assertTrue(text(main, R.id.otp_txtTime).startsWith(main.getString(R.string.time) + " "));

        CircleView ring = main.findViewById(R.id.otp_progress);
        Screens.idle(3000);
        // Three seconds after the first display, the countdown ring has dropped from full to 90.
        assertEquals(90, ring.progressValue);
        assertShowsTotp(main);

        // Paused, the pad stands still; resumed, the ring starts full again.
        controller.pause();
        Screens.idle(3000);
        // Still 90 after three paused seconds, which shows the countdown does not advance while
        // paused.
        assertEquals(90, ring.progressValue);
        controller.resume();
        Screens.idle(1000);
        assertEquals(100, ring.progressValue);

        String code = text(main, R.id.otp_txtCode);
        Screens.tap(main.findViewById(R.id.otp_layoutCopy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the code without the display spaces.
        assertEquals(code.replace(" ", ""), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.msg_copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChallengeShowsItsChallengeResponseCode() {
        MainActivity main = start();
        openAdvanced(main);
        EditText challenge = main.findViewById(R.id.etChallenge);
        // Five digits leave the empty content in place, while the six-character "A1B2C3" replaces
        // it with the challenge-response pad.
        challenge.setText("12345");
        Screens.idle(0);
        assertTrue(content(main) instanceof TransactionEmptyFragment);
        challenge.setText("A1B2C3");
        Screens.idle(0);
        assertTrue(content(main) instanceof OtpAdvanceFragment);
        // The expected code is TokenServer's challenge-response code for ALICE and the challenge
        // typed in, shown spaced like the basic code.
        assertEquals(spaced(TokenServer.get().expectedCrOtp("ALICE", "", "A1B2C3")), text(main, R.id.otp_txtCode));
        assertEquals(main.getString(R.string.challenge_code) + ": A1B2C3", text(main, R.id.tv_challenge_code));
        assertTrue(text(main, R.id.otp_txtSerial).endsWith(" " + TokenServer.get().serialOf("ALICE")));
        assertTrue(text(main, R.id.otp_txtTime).startsWith(main.getString(R.string.time)));

        // The left header icon drops the challenge's code and returns to the empty content. The
        // reload control then brings in TransactionFragment.
        Screens.tap(main.leftImageView);
        assertTrue(content(main) instanceof TransactionEmptyFragment);
        Screens.tap(main.findViewById(R.id.trans_reload));
        assertTrue(content(main) instanceof TransactionFragment);
    }

    /** Answers the permission dialog as the system does. */
    private static void answer(MainActivity main, Intent dialog, int... results) {
        // Stands in for the system permission activity. It returns the requested names and a
        // parallel results array under the platform's request-permission extras, and the activity
        // handles this as a permission result.
        shadowOf(main).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", QR_PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        Screens.idle(0);
    }

    @Test
    public void theQrButtonAsksForPermissionsAndTheScannedTextIsTheChallenge() {
        MainActivity main = start();
        openAdvanced(main);
        Screens.tap(main.findViewById(R.id.trans_btnQr));
        assertEquals(Arrays.asList(QR_PERMISSIONS), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // With camera granted and storage denied, no scanner is started.
        answer(main, shadowOf(main).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Yes opens the scanner, and from then on the button opens it straight away.
        Screens.tap(main.findViewById(R.id.trans_btnQr));
        Intent dialog = shadowOf(main).getNextStartedActivity();
        // The permissions are granted in the shadow application before answering. A later
        // permission check then passes, which is why the third tap starts QrScanActivity straight
        // away without a new dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(QR_PERMISSIONS);
        answer(main, dialog, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(QrScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(main.findViewById(R.id.trans_btnQr));
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(QrScanActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner returns the decoded text in the KEY_QR extra, and the activity handles it
        // like a typed challenge.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("KEY_QR", "QR7788"));
        Screens.idle(0);
        assertTrue(content(main) instanceof OtpAdvanceFragment);
        assertEquals(spaced(TokenServer.get().expectedCrOtp("ALICE", "", "QR7788")), text(main, R.id.otp_txtCode));
    }

    /** The system recreates the screen while a challenge's code shows, as after a rotation. */
    @Test
    public void theOtpTabsSurviveTheSystemRecreatingThem() {
        Tokens.activate("ALICE", "123456");
        // Granted up front, so the QR tap starts the scanner directly and its intent is the next
        // started activity answered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(QR_PERMISSIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        MainActivity main = controller.get();
        Screens.idle(0);
        openAdvanced(main);
        Screens.tap(main.findViewById(R.id.trans_btnQr));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("KEY_QR", "QR7788"));
        Screens.idle(0);
        assertTrue(content(main) instanceof OtpAdvanceFragment);

        // The recreate puts a new activity instance in the controller, so the check reads
        // controller.get() rather than the old main.
        controller.recreate();
        Screens.idle(0);
        assertTrue(text(controller.get(), R.id.otp_txtSerial).endsWith(" " + TokenServer.get().serialOf("ALICE")));
    }

    private static BitMatrix qr(String text, int size) throws Exception {
        // A square matrix of size by size modules and pixels, where true marks a dark module.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** Starts the scanner with both permissions granted and waits for its camera. */
    private static QrScanActivity scanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(QR_PERMISSIONS);
        // Registers a back-facing camera 0, mounted at 90 degrees, so the scanner view has a
        // camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        QrScanActivity scan = (QrScanActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), QrScanActivity.class));
        // Polls for up to 200 rounds of 10 ms, about two seconds, until the scanner view gains a
        // child view. The javadoc above treats that as the camera being ready.
        for (int i = 0; i < 200 && scan.mScannerView.getChildCount() == 0; i++) {
            Thread.sleep(10);
            Screens.idle(0);
        }
        Screens.idle(0);
        return scan;
    }

    @Test
    public void cameraFramesAreDecodedAlsoWhenInverted() throws Exception {
        for (boolean inverted : new boolean[]{false, true}) {
            QrScanActivity scan = scanner();
            // The frame is 200 by 200 pixels, and the preview size is set to match so the scanner
            // reads it at these dimensions.
            int n = 200;
            Camera camera = Camera.open(0);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(n, n);
            camera.setParameters(parameters);
            // An NV21 frame: the code inside the scanner's frame on white, then the colour plane.
            Rect frame = scan.mScannerView.getFramingRectInPreview(n, n);
            int side = Math.min(frame.width(), frame.height());
            int left = frame.centerX() - side / 2, top = frame.centerY() - side / 2;
            BitMatrix code = qr("CAM123", side);
            // An NV21 frame is n*n luma bytes followed by n*n/2 interleaved chroma bytes. For n =
            // 200 that is 40000 + 20000 = 60000 bytes. Chroma 128 is neutral, so the image is
            // grey-scale.
            byte[] nv21 = new byte[n * n * 3 / 2];
            Arrays.fill(nv21, n * n, nv21.length, (byte) 128);
            for (int i = 0; i < n * n; i++) {
                // i % n is the column and i / n the row. Subtracting left and top moves them into
                // the code's coordinates, and pixels outside the square stay background.
                int x = i % n - left, y = i / n - top;
                boolean dark = x >= 0 && y >= 0 && x < side && y < side && code.get(x, y);
                // Dark modules get luma 0 on a 255 background. When inverted the values swap,
                // giving a white code on black.
                nv21[i] = (byte) (dark != inverted ? 0 : 255);
            }
            if (inverted) {
                scan.mScannerView.onPreviewFrame(nv21, camera);
            } else {
                // A frame that cannot be read still asks for the next one.
                scan.mScannerView.onPreviewFrame(new byte[16], camera);
                // The shadow delivers the real frame through the camera's current preview
                // callback. The result assertion therefore also shows that the scanner asked for
                // another frame after the unreadable 16 bytes.
                shadowOf(camera).invokePreviewCallback(nv21);
            }
            Screens.idle(0);
            assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
            assertEquals("CAM123", shadowOf(scan).getResultIntent().getStringExtra("KEY_QR"));
        }
    }

    private static void pick(QrScanActivity scan, Bitmap image) {
        Screens.tap(scan.findViewById(R.id.qr_btnUpload));
        // Tapping upload starts an image chooser for a result, and that intent is answered below
        // with the picked image.
        Intent chooser = shadowOf(scan).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The hash code makes the URI differ per bitmap, so the second pick does not reuse the
        // first image's registered stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + image.hashCode());
        // openInputStream on this URI returns the PNG bytes, and the shadowed getBitmap decodes
        // them.
        shadowOf(scan.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        Screens.idle(1000);
    }

    /** The platform's own MediaStore.Images.Media.getBitmap: it decodes what the resolver opens. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the resolver's stream once BitmapFactory has decoded it.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = ShadowImagesMedia.class)
    public void aPickedImageIsDecodedOrToldInvalidAndCloseFinishes() throws Exception {
        QrScanActivity scan = scanner();
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(scan, blank);
        assertEquals(scan.getString(R.string.invalid_qr_code), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        // The stored KEY_PERMISSION_KEY value reads 2 after the unreadable pick.
        assertEquals(2, AppPreferences.instance.preferences.getInt("KEY_PERMISSION_KEY", 0));

        BitMatrix code = qr("IMG456", 300);
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            // The code was encoded at 300 pixels, the same size as the bitmap, so each pixel
            // copies one matrix cell.
            for (int x = 0; x < 300; x++) image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        pick(scan, image);
        assertTrue(scan.isFinishing());
        assertEquals("IMG456", shadowOf(scan).getResultIntent().getStringExtra("KEY_QR"));

        // A fresh scanner is needed because the successful pick finished the previous one.
        scan = scanner();
        Screens.tap(scan.findViewById(R.id.qr_imgClose));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void settingsFromTheOtpScreensRefreshOnReturn() {
        Tokens.activate("ALICE", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        MainActivity main = controller.get();
        Screens.idle(0);
        Screens.tap(main.rightImageView);
        // The pause stands in for main leaving the foreground while settings is open. The matching
        // resume comes after the result is delivered.
        controller.pause();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), request.getComponent().getClassName());
        SettingActivity settings = (SettingActivity) Screens.start(request);
        // Flips the language switch, after which the OTP screen reads "Serial: " and "Basic" once
        // it returns.
        Screens.tap(((SettingsFragment) settings.getSupportFragmentManager().getFragments().get(0)).swLang.swLang);
        Screens.tap(settings.leftImageView);
        // Settings' own result code is handed back to main with no data, as the system would do
        // after its back arrow finishes it.
        shadowOf(main).receiveResult(request, shadowOf(settings).getResultCode(), null);
        controller.resume();
        Screens.idle(0);
        assertTrue(text(main, R.id.otp_txtSerial).startsWith("Serial: "));
        assertEquals("Basic", text(main, R.id.tabs_txtBasic));

        openAdvanced(main);
        // Checks that the right header icon still opens settings from the advanced tab after a
        // reload.
        Screens.tap(main.findViewById(R.id.trans_reload));
        Screens.tap(main.rightImageView);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCodeFollowsTheSynchronisedClockAndChangesAtTheStepBoundary() throws Exception {
        MainActivity main = start();
        // The server clock runs minutes ahead, 2 to 3 s before the end of a time step.
        long now = System.currentTimeMillis();
        // The offset puts the server clock 300 s ahead, 2 s short of a 30 s boundary. Example: now
        // mod 30000 = 10000 gives floorMod(18000, 30000) = 18000 and offset 318000, so server time
        // mod 30000 = 328000 mod 30000 = 28000. Truncating to whole seconds removes up to 999 ms
        // more, leaving 2 to 3 s.
        long offset = 300_000 + Math.floorMod(28_000 - now, 30_000);
        TokenServer.get().setTimeOffsetMillis(offset / 1000 * 1000);
        // synchronizeTime_exe returns 0 once the app has taken the server's clock.
        assertEquals(0, SdkConnection.getInstance().synchronizeTime_exe());
        Screens.idle(1000);
        String before = text(main, R.id.otp_txtCode);
        assertEquals(spaced(TokenServer.get().expectedTotp("ALICE")), before);
        // The local clock is minutes behind, so its code must differ. This proves the pad uses the
        // synchronised time.
        assertNotEquals(spaced(TokenServer.get().expectedTotp("ALICE", System.currentTimeMillis())), before);

        // Sleeping 3.2 s of real time crosses the server's step boundary, which was at most 3 s
        // away.
        Thread.sleep(3200);
        Screens.idle(1000);
        String after = text(main, R.id.otp_txtCode);
        assertEquals(spaced(TokenServer.get().expectedTotp("ALICE")), after);
        assertNotEquals(before, after);
    }

    @Test
    public void withoutACodeThePadShowsDecryptFailAndLoggedOutOpensLogin() {
        MainActivity main = start();
        // With the user removed from SdkNative the pad has no code to show. It displays "decrypt
        // fail", toasts an error_code message and stays open.
        SdkNative.getInstance().deleteUserByUserId("ALICE");
        Screens.idle(1000);
        assertEquals("decrypt fail", text(main, R.id.otp_txtCode));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.error_code)));
        assertFalse(main.isFinishing());

        // After tempIn(false), main starts LoginActivity as a new task that clears the old one,
        // and finishes itself.
        SdkNative.getInstance().tempIn(false);
        Screens.idle(1000);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(main.isFinishing());
    }
}
