package vn.mk.config;

/**
 * OTP settings handed to OtpSdk.init(Context, TlsConfiguration, EncryptConfiguration,
 * OtpConfiguration); OtpSdk only keeps it and returns it from getOtpConfiguration.
 */
public final class OtpConfiguration {
}
