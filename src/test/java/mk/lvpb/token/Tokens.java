package mk.lvpb.token;

import tokenstub.TokenServer;

import vn.mk.server.sdk.SdkConnection;
import vn.mk.token.sdk.SdkNative;

/**
 * Sets up an active token through the SDK calls the app itself makes, for tests that start past
 * registration.
 */
public final class Tokens {

    public static final String GATEWAY = "https://otp.bank.example/keypass.wsmobile/";

    private Tokens() {
    }

    /**
     * Activates userId with a code the server issues and sets the PIN, as the registration
     * screens do. The SDK is then logged in.
     */
    public static void activate(String userId, String pin) {
        String code = TokenServer.get().issueActivationCode(userId);
        int result = SdkConnection.getInstance().doActive6_exe("5200" + code, "tokenFall", "1", GATEWAY, userId);
        if (result != 0) throw new AssertionError("activation answered " + result);
        SdkNative.getInstance().setPin(pin);
    }
}
