/*
 * Integer error codes sent with failure reports; Fingerprint_Samsung uses RECOVERABLE_ERROR and
 * NON_RECOVERABLE_ERROR when identify cannot start.
 */
package vn.mk.fingerprint;

/**
 * Error codes reported by fingerprint authentication.
 */
public class AuthErrorCodes {

    public final static int SDK_PROCESSING_ERROR =  789;

    public final static int RECOVERABLE_ERROR =  843;

    public final static int CANNOT_RECOGNIZE_ERROR =  456;

    public final static int NON_RECOVERABLE_ERROR =  566;
}
