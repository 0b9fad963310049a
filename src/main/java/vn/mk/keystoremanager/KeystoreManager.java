/*
 * Creates, stores and uses RSA key pairs by alias. Every operation re-reads the properties file
 * through load, so a key made by generateKeyPair is seen at once by getKeyPair, and signText,
 * decryptBytes and verifySign all get their keys through getKeyPair. Each entry holds the private
 * key and the public key in Base64 without line breaks, joined by a colon. Failures of the crypto
 * or file calls come back as KeystoreManagerException carrying the cause's text.
 */
package vn.mk.keystoremanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Properties;

import javax.crypto.Cipher;

/**
 * RSA key pairs made with java.security and kept, one per alias, in a file under the app's files
 * directory (private key as PKCS#8, public key as X.509, both Base64).
 */
public class KeystoreManager {

    /**
     * The same algorithm signs and verifies, so signatures from signText check with verifySign.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    /**
     * With the 2048-bit keys made here, decryptBytes expects one 256-byte ciphertext block.
     */
    private static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private final File storeFile;

    public KeystoreManager(Context context) {
        // One file holds every alias.
        storeFile = new File(context.getFilesDir(), "mk_keystore.properties");
    }

    /**
     * Makes a 2048-bit RSA key pair under the alias, replacing any earlier one, and returns its
     * public key in Base64.
     */
    public String generateKeyPair(String alias) throws KeystoreManagerException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            // Reads the other aliases first, since storing rewrites the whole file and would
            // otherwise lose them.
            Properties keys = load();
            // NO_WRAP keeps each half free of newlines, and ':' never occurs in Base64, so
            // getKeyPair can split the entry on the colon.
            keys.setProperty(alias, encode(keyPair.getPrivate().getEncoded()) + ":" + encode(keyPair.getPublic().getEncoded()));
            try (OutputStream out = new FileOutputStream(storeFile)) {
                keys.store(out, null);
            }
            // The returned key uses Base64.DEFAULT and so carries line breaks, unlike the stored
            // copy; decode accepts both forms.
            return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT);
        } catch (GeneralSecurityException | IOException e) {
            throw new KeystoreManagerException(e.toString());
        }
    }

    public KeyPair getKeyPair(String alias) throws KeystoreManagerException {
        String entry = load().getProperty(alias);
        if (entry == null) {
            throw new KeystoreManagerException("No key pair under alias " + alias);
        }
        // parts[0] is the private key and parts[1] the public key, in the order generateKeyPair
        // wrote them.
        String[] parts = entry.split(":");
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            return new KeyPair(factory.generatePublic(new X509EncodedKeySpec(decode(parts[1]))),
                    factory.generatePrivate(new PKCS8EncodedKeySpec(decode(parts[0]))));
        } catch (GeneralSecurityException e) {
            throw new KeystoreManagerException(e.toString());
        }
    }

    /**
     * Signs the UTF-8 bytes of the text with the alias's private key; returns the signature in
     * Base64.
     */
    public String signText(String alias, String text) throws KeystoreManagerException {
        // Null or empty text is refused before any key is read.
        if (TextUtils.isEmpty(text)) {
            throw new KeystoreManagerException(KeystoreManagerException.EXCEPTION_EMPTY_TEXT);
        }
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(getKeyPair(alias).getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives a single line: a 2048-bit key makes a 256-byte signature, which is 344
            // Base64 characters.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new KeystoreManagerException(e.toString());
        }
    }

    /**
     * Decrypts what the alias's public key encrypted and returns it as UTF-8 text.
     */
    public String decryptBytes(String alias, byte[] encrypted) throws KeystoreManagerException {
        // Null or empty input raises the same empty-text error as signText.
        if (encrypted == null || encrypted.length == 0) {
            throw new KeystoreManagerException(KeystoreManagerException.EXCEPTION_EMPTY_TEXT);
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKeyPair(alias).getPrivate());
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new KeystoreManagerException(e.toString());
        }
    }

    /**
     * Checks the signature of the data against the given Base64 public key, or against the
     * alias's own public key when none is given.
     */
    public boolean verifySign(String alias, String data, byte[] signatureBytes, String publicKeyStr) throws KeystoreManagerException {
        try {
            // A null or empty publicKeyStr falls back to the alias's stored key. A given key must
            // be Base64 X.509; bad Base64 surfaces as IllegalArgumentException, which is caught
            // below.
            PublicKey publicKey = TextUtils.isEmpty(publicKeyStr) ? getKeyPair(alias).getPublic()
                    : KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode(publicKeyStr)));
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicKey);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            // A signature that does not match gives false rather than an exception.
            return signature.verify(signatureBytes);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new KeystoreManagerException(e.toString());
        }
    }

    private Properties load() throws KeystoreManagerException {
        Properties keys = new Properties();
        // A missing file means no aliases yet, so an empty set is returned and getKeyPair then
        // reports the alias as absent.
        if (storeFile.exists()) {
            try (InputStream in = new FileInputStream(storeFile)) {
                keys.load(in);
            } catch (IOException e) {
                throw new KeystoreManagerException(e.toString());
            }
        }
        return keys;
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
