/*
 * Calls the SDK's and helper classes' public entry points directly under Robolectric and checks
 * the results through Android shadows. OtpSdk keeps saved values and configurations in static
 * state, so each init overload is checked against what the calls before it set. Fingerprint
 * outcomes from the platform manager, the SDK's own callback and the Samsung pass SDK all land in
 * one recording callback. The remaining tests cover keystore keys under an alias, root and SELinux
 * checks, QR decoding, the bottom bar cutout path and analytics relays.
 */
package vn.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scottyab.rootbeer.RootBeer;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSystemProperties;

import mk.lvpb.token.Tokens;

import util.analytics.FilteredEventLogger;
import util.analytics.UnfilteredEventLogger;
import util.bottomappbar.BottomAppBarCutoutEdge;
import util.measurement.Measurement;
import util.qrcode.QrCodeReader;
import util.relay.EventRelay;
import util.shape.PathBuilder;

import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.config.EncryptConfiguration;
import vn.mk.config.OtpConfiguration;
import vn.mk.config.TlsConfiguration;
import vn.mk.fingerprint.AuthErrorCodes;
import vn.mk.fingerprint.FingerPrintAuthCallback;
import vn.mk.fingerprint.FingerPrintUtils;
import vn.mk.fingerprint.Fingerprint_Samsung;
import vn.mk.fingerprint.MkFPAuthenCallback;
import vn.mk.keystoremanager.KeystoreRequest;
import vn.mk.otp.OtpSdk;
import vn.mk.token.sdk.SdkNative;
import vn.mk.util.rootbeer.CheckRoot;
import vn.mk.util.rootbeer.util.Utils;

/**
 * The SDK's and helpers' public calls, made as their callers make them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkTest {

    /**
     * Robolectric's application, passed to the SDK init calls and to the checks that need a
     * context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void otpSdkInitFormsAndSavedValues() {
        // Before any value is saved, the app does not count as activated.
        assertFalse(new OtpSdk().checkAppActivated());
        OtpSdk.saveKey("k1");
        OtpSdk.saveKey_v2("k2");
        OtpSdk.saveKey_v3("k3");
        OtpSdk.saveTokenSN("SN1");
        OtpSdk.savePinNumber("pin");
        OtpSdk.saveUpdatedVersion("1.2");
        OtpSdk.saveActiveUrl("https://gateway.example/");
        // The time offset is written straight into the preferences file named here; after init,
        // getTimeoffset reads it back.
        app.getSharedPreferences("vn.b.token.e.h", 0).edit().putLong("timeOffset", 42L).commit();

        TlsConfiguration tls = new TlsConfiguration("pub", "prv", "pw");
        // Init after the saves makes every getter return its saved value and the app count as
        // activated.
        OtpSdk.init(app, tls);
        assertSame(tls, OtpSdk.getTlsConfiguration());
        assertEquals(List.of("k1", "k2", "k3", "SN1", "pin", "1.2", "https://gateway.example/"), List.of(OtpSdk.getKey(), OtpSdk.getKey_v2(),
                OtpSdk.getKey_v3(), OtpSdk.getTokenSn(), OtpSdk.getPinNumber(), OtpSdk.getUpdatedVersion(), OtpSdk.getActiveUrl()));
        assertEquals(42L, OtpSdk.getTimeoffset());
        OtpSdk.config.saveLanguageLocale("en");
        assertEquals("en", OtpSdk.config.getLanguageLocale());
        assertTrue(new OtpSdk().checkAppActivated());

        EncryptConfiguration encrypt = new EncryptConfiguration("key", true);
        OtpConfiguration otp = new OtpConfiguration();
        // The four-argument init replaces the TLS configuration with the null it is given.
        OtpSdk.init(app, null, encrypt, otp);
        assertSame(encrypt, OtpSdk.getEncryptConfiguration());
        assertSame(otp, OtpSdk.getOtpConfiguration());
        assertNull(OtpSdk.getTlsConfiguration());

        // The one-argument init sets the context but keeps the OTP configuration from the call
        // before.
        OtpSdk.init(app);
        assertSame(app, OtpSdk.getAppContext());
        assertSame(otp, OtpSdk.getOtpConfiguration());
        // Passes null for all three configurations, so later tests do not find these objects in
        // the statics.
        OtpSdk.init(app, null, null, null);
    }

    @Test
    public void keystoreRequestSignsVerifiesAndDecryptsWithTheAliasKey() throws Exception {
        // The static manager is cleared at the start and again at the end, so the test begins and
        // ends without one.
        KeystoreRequest.keystoreManager = null;
        // Returns the Base64 public key, which getClientPublicKey answers for the same alias.
        String publicKey = KeystoreRequest.generateRSAKeypair("client");
        assertEquals(publicKey, KeystoreRequest.getClientPublicKey("client"));

        byte[] signature = Base64.decode(KeystoreRequest.signDataByClientKey("client", "amount=100"), Base64.DEFAULT);
        // With a null key verifySign uses the alias's key; with a Base64 key it uses that one, so
        // an unknown alias still verifies, and a changed message fails.
        assertTrue(KeystoreRequest.verifySign("client", "amount=100", signature, null));
        assertTrue(KeystoreRequest.verifySign("other", "amount=100", signature, publicKey));
        assertFalse(KeystoreRequest.verifySign("client", "amount=900", signature, null));

        // Encrypts with the exported public key through standard RSA PKCS#1, so decryptByClientKey
        // must reverse it with the alias's private key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
        String secret = Base64.encodeToString(cipher.doFinal("seed".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        assertEquals("seed", KeystoreRequest.decryptByClientKey("client", secret, 0));

        // An unknown alias has no public key, empty data signs to an empty string, and an unknown
        // alias without a key fails to verify.
        assertNull(KeystoreRequest.getClientPublicKey("missing"));
        assertEquals("", KeystoreRequest.signDataByClientKey("client", ""));
        assertFalse(KeystoreRequest.verifySign("missing", "amount=100", signature, null));
        KeystoreRequest.keystoreManager = null;
    }

    @Test
    public void rootAndSelinuxChecks() {
        // The host is the device here: rootbeer counts a su binary on its PATH as root.
        RootBeer host = new RootBeer(app);
        // The expected value comes from RootBeer's own su checks, so the assertion holds whether
        // or not the host has su.
        assertEquals(host.checkForSuBinary() || host.checkSuExists(), CheckRoot.isRooted(app));
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        // Installing a package with this name makes isRooted true whatever the host is.
        shadowOf(app.getPackageManager()).installPackage(magisk);
        assertTrue(CheckRoot.isRooted(app));

        // The flag follows ro.build.selinux: 0 reads as disabled and 1 as enabled.
        ShadowSystemProperties.override("ro.build.selinux", "0");
        assertFalse(Utils.isSelinuxFlagInEnabled());
        ShadowSystemProperties.override("ro.build.selinux", "1");
        assertTrue(Utils.isSelinuxFlagInEnabled());
    }

    @Test
    public void fingerprintSupportAndSecuritySettings() {
        ShadowFingerprintManager manager = Shadow.extract(app.getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(true);
        // Hardware alone is not enough; one enrolled fingerprint makes the platform path
        // supported.
        assertFalse(FingerPrintUtils.isSupportedFingerprint());
        manager.setDefaultFingerprints(1);
        assertTrue(FingerPrintUtils.isSupportedFingerprint());

        manager.setIsHardwareDetected(false);
        ShadowBuild.setManufacturer("samsung");
        // With no platform hardware, the samsung manufacturer alone is reported as supported.
        assertTrue(FingerPrintUtils.isSupportedFingerprint());

        FingerPrintUtils.openSecuritySettings(app);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void fingerprintOutcomesReachTheSdkThroughFingerprintNative() {
        ShadowFingerprintManager manager = Shadow.extract(app.getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(true);
        manager.setDefaultFingerprints(1);
        // The token is activated first; activateBioFingerprint reports success silently, so a
        // failure would add "not activated" to the list.
        Tokens.activate("ALICE", "123456");
        Outcomes outcomes = new Outcomes();
        SdkNative.getInstance().activateBioFingerprint(outcomes);
        SdkNative.getInstance().startAuthBioFingerprint(outcomes);
        manager.authenticationSucceeds();
        // A new MkFPAuthenCallback still reports into outcomes: a failure becomes code 0 with an
        // empty message, while help and error keep their code and text.
        MkFPAuthenCallback callback = new MkFPAuthenCallback();
        callback.onAuthenticationFailed();
        callback.onAuthenticationHelp(1, "Dirty sensor");
        callback.onAuthenticationError(7, "Too many attempts");

        ShadowBuild.setManufacturer("samsung");
        OtpSdk.startAuthFingerprintSamsung();
        // Status 8 arrives as a failure named STATUS_USER_CANCELLED; status 100 after the second
        // start arrives as success.
        SpassFingerprint.finishIdentify(8);
        OtpSdk.startAuthFingerprintSamsung();
        SpassFingerprint.finishIdentify(100);
        // An identify that cannot start, as one is still waiting, fails at once.
        Fingerprint_Samsung samsung = new Fingerprint_Samsung(app);
        samsung.startIdentify();
        // The second call is the one rejected; cancelling the first adds no further outcome.
        samsung.startIdentify();
        samsung.mSpassFingerprint.cancelIdentify();
        assertEquals(List.of("success", "0 ", "1 Dirty sensor", "7 Too many attempts", "8 STATUS_USER_CANCELLED", "success",
                AuthErrorCodes.RECOVERABLE_ERROR + " Identify request is denied because a previous request is still in progress."), outcomes.seen);
    }

    /** Records what the SDK reports. */
    private static class Outcomes implements FingerPrintAuthCallback, FingerPrintActivateCallback {
        /**
         * Each outcome is kept as a string: "success", or the error code and message joined by a
         * space.
         */
        final List<String> seen = new ArrayList<>();

        @Override public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) { seen.add("success"); }
        @Override public void onAuthFailed(int errorCode, String errorMessage) { seen.add(errorCode + " " + errorMessage); }
        @Override public void onNoFingerPrintHardwareFound() { seen.add("no hardware"); }
        @Override public void onNoFingerPrintRegistered() { seen.add("none registered"); }
        @Override public void onBelowMarshmallow() { seen.add("below M"); }
        /**
         * Activation success adds nothing, so activation only shows up in the list when it fails.
         */
        @Override public void onAlreadyActivatedFP() { }
        @Override public void onActivateFPSuccess() { }
        @Override public void onActivateFPFailed(int errorCode, String errorMessage) { seen.add("not activated"); }
    }

    @Test
    public void qrCodeReaderDecodesWithAndWithoutPureBarcode() throws Exception {
        // The matrix is turned into ARGB pixels, black for set modules and white otherwise, so the
        // reader gets an ordinary luminance image.
        BitMatrix matrix = new QRCodeWriter().encode("otp:ALICE:5200123456", BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                pixels[y * 240 + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        // Decoding must work both when the reader locates the code itself and with the
        // PURE_BARCODE hint.
        assertEquals("otp:ALICE:5200123456", new QrCodeReader().decode(image).getText());
        assertEquals("otp:ALICE:5200123456", new QrCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @Test
    public void cutoutEdgeIsStraightWithoutAFabAndCradlesOne() {
        BottomAppBarCutoutEdge edge = new BottomAppBarCutoutEdge();
        PathBuilder straight = new PathBuilder();
        // With no fab the path ends at the full width 400 and height 0, and never goes below 0.
        edge.buildPath(400, 200, 1, straight);
        assertEquals(List.of(400f, 0f, 0f), List.of(straight.endX, straight.endY, deepest(straight.path)[1]));

        // Worked case: with offset 40 on width 400 the cradle's lowest point sits near x = 200 +
        // 40 = 240, and its depth is about 33, which is the fab radius 28 plus the margin 5.
        edge.fabDiameter = 56;
        edge.fabCradleMargin = 5;
        edge.roundedCornerRadius = 8;
        edge.horizontalOffset = 40;
        PathBuilder cradle = new PathBuilder();
        edge.buildPath(400, 200, 1, cradle);
        float[] deepest = deepest(cradle.path);
        assertEquals(400f, cradle.endX, 0.01f);
        assertEquals(240f, deepest[0], 1f);
        assertEquals(33f, deepest[1], 1f);
    }

    /** The lowest point of the path (largest y). */
    private static float[] deepest(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        float[] point = new float[2];
        // Starting at {0, 0} means a path that never goes below 0 reports depth 0.
        float[] deepest = {0, 0};
        // Samples every half unit of length; y grows downward, so the largest y is the lowest
        // point.
        for (float distance = 0; distance <= measure.getLength(); distance += 0.5f) {
            measure.getPosTan(distance, point, null);
            // getPosTan reuses point on each step, so the deepest one is copied.
            if (point[1] > deepest[1]) deepest = point.clone();
        }
        return deepest;
    }

    @Test
    public void analyticsLoggersRelayTheEventsTheyLetThrough() {
        Measurement measurement = new Measurement();
        EventRelay filtered = new EventRelay(null);
        EventRelay unfiltered = new EventRelay(null);
        // Both loggers listen to the same Measurement; the filtered one passes only names on its
        // allowed list, here just "otp shown".
        new FilteredEventLogger(measurement, filtered).allowedEvents.add("otp shown");
        new UnfilteredEventLogger(measurement, unfiltered);
        Bundle params = new Bundle();

        // Four events with different origins and names, one of them with a null origin.
        measurement.delegate.logEvent("app", "otp shown", params);
        measurement.delegate.logEvent("crash", "otp copied", params);
        measurement.delegate.logEvent("app", "first_open", params);
        measurement.delegate.logEvent(null, "otp copied", params);

        // Each relay records exactly one event: the filtered one with code 2 and the name written
        // with an underscore, the unfiltered one with code 3, the name as logged and the same
        // Bundle instance.
        assertEquals(List.of(2), filtered.codes);
        assertEquals("otp_shown", filtered.extras.get(0).getString("events"));
        assertEquals(List.of(3), unfiltered.codes);
        assertEquals("otp shown", unfiltered.extras.get(0).getString("name"));
        assertSame(params, unfiltered.extras.get(0).getBundle("params"));
    }
}
