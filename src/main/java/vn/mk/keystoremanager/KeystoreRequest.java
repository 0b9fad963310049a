/*
 * Exposes RSA key operations as static calls over one shared KeystoreManager, created lazily from
 * the application context held by OtpSdk. Each method first returns null (or false for
 * verification) when that context is missing, then creates the manager if needed and delegates to
 * it. Failures are reported through the return value: null, an empty string or false.
 */
package vn.mk.keystoremanager;

import android.util.Base64;

import java.security.KeyPair;

import vn.mk.otp.OtpSdk;

public class KeystoreRequest {

    /**
     * Created by whichever method first runs with a non-null context, and reused by every later
     * call.
     */
    public static KeystoreManager keystoreManager;
    public static final String TAG = "hiep2x";

    public static String generateRSAKeypair(String alias) {
        if (OtpSdk.getAppContext() == null) {
            return null;
        }
        try {
            if (keystoreManager == null) {
                keystoreManager = new KeystoreManager(OtpSdk.getAppContext());
            }
            return keystoreManager.generateKeyPair(alias);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getClientPublicKey(String alias) {
        if (OtpSdk.getAppContext() == null) {
            return null;
        }
        try {
            if (keystoreManager == null) {
                keystoreManager = new KeystoreManager(OtpSdk.getAppContext());
            }
            KeyPair keyPair = keystoreManager.getKeyPair(alias);
            // Android's Base64.DEFAULT wraps long output with line breaks, so the returned key
            // string may contain newlines.
            return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String signDataByClientKey(String alias, String rawData) {
        if (OtpSdk.getAppContext() == null) {
            return null;
        }
        // Starting from an empty string means a KeystoreManagerException yields "" rather than
        // null; any other exception still reaches the caller.
        String signResult = "";
        try {
            if (keystoreManager == null) {
                keystoreManager = new KeystoreManager(OtpSdk.getAppContext());
            }
            signResult = keystoreManager.signText(alias, rawData);
        } catch (KeystoreManagerException e) {
            e.printStackTrace();
        }
        return signResult;
    }

    public static String decryptByClientKey(String alias, String rawData, int ivLength) {
        if (OtpSdk.getAppContext() == null) {
            return null;
        }
        String decrypted = null;
        // The decode sits outside the try block, so malformed Base64 input throws
        // IllegalArgumentException to the caller instead of returning null.
        byte[] encryptedBytes = Base64.decode(rawData, Base64.DEFAULT);
        try {
            if (keystoreManager == null) {
                keystoreManager = new KeystoreManager(OtpSdk.getAppContext());
            }
            decrypted = keystoreManager.decryptBytes(alias, encryptedBytes);
        } catch (KeystoreManagerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public static boolean verifySign(String alias, String data, byte[] signatureBytes, String publicKeyStr) {
        if (OtpSdk.getAppContext() == null) {
            return false;
        }
        try {
            if (keystoreManager == null) {
                keystoreManager = new KeystoreManager(OtpSdk.getAppContext());
            }
            // Only KeystoreManagerException is turned into false; other exceptions from the
            // manager propagate.
            return keystoreManager.verifySign(alias, data, signatureBytes, publicKeyStr);
        } catch (KeystoreManagerException e) {
            e.printStackTrace();
            return false;
        }
    }
}
