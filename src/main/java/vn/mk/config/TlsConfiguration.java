/*
 * Stores a public key, a private key and its password in static fields that each construction
 * overwrites. The static getters return whatever the latest instance set, or null before any
 * instance exists.
 */
package vn.mk.config;

public final class TlsConfiguration {
    public static String publicKey;
    public static String privateKey;
    public static String privateKeyPassword;

    public TlsConfiguration(String pubKey, String prvKey, String prvKeyPassword) {
        publicKey = pubKey;
        privateKey = prvKey;
        privateKeyPassword = prvKeyPassword;
    }

    public static String getPrivateKey() {
        return privateKey;
    }

    public static String getPrivateKeyPassword() {
        return privateKeyPassword;
    }

    public static String getPublicKey() {
        return publicKey;
    }
}
