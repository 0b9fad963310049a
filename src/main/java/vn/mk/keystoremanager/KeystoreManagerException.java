package vn.mk.keystoremanager;

/**
 * A representation of a possible error while using the {@link KeystoreManager}.
 */
public class KeystoreManagerException extends Exception {

    /**
     * Shared message, so every empty-input failure reports the same text.
     */
    public static final String EXCEPTION_EMPTY_TEXT =
            "Error attempting to encrypt an empty String";

    public KeystoreManagerException(String message) {
        super(message);
    }
}
