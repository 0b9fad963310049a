package util.analytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Event names: the ones kept for the measurement itself, and the form names are sent in.
 */
public final class EventNames {

    /** Names the measurement logs itself; they are not relayed. */
    public static final Set<String> reservedNames = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "app_exception", "first_open", "session_start", "user_engagement")));

    /** Longest name sent. */
    public static final int MAX_LENGTH = 40;

    private EventNames() {
    }

    /**
     * The name with every character other than a letter, digit or '_' turned into '_', cut to MAX_LENGTH.
     */
    public static String encode(String name) {
        String encoded = name.replaceAll("[^A-Za-z0-9_]", "_");
        return encoded.length() > MAX_LENGTH ? encoded.substring(0, MAX_LENGTH) : encoded;
    }
}
