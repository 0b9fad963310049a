/*
 * Holds an encryption key and a second-encryption flag in static fields that each construction
 * overwrites, so the latest values are shared globally.
 */
package vn.mk.config;

public final class EncryptConfiguration {
    public static String encryptKey;
    public static Boolean encryptSecondTimes;

    public EncryptConfiguration(String encryptKey, Boolean encryptSecondTimes) {
        EncryptConfiguration.encryptKey = encryptKey;
        EncryptConfiguration.encryptSecondTimes = encryptSecondTimes;
    }

    public static int getEncrypt2Times() {
        // A null flag throws NullPointerException on unboxing; true maps to 1 and false to 0.
        return encryptSecondTimes ? 1 : 0;
    }


    public static String getEncryptKey() {
        return encryptKey;
    }
}
