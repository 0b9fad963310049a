package com.samsung.android.sdk.pass;

import android.content.Context;

/**
 * Stand-in for Samsung Pass's fingerprint identification on a device whose sensor is driven by
 * the caller: startIdentify waits for a finger, and finishIdentify (a test or the start command)
 * reports what the sensor read to the request that is waiting.
 */
public class SpassFingerprint {

    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;

    /**
     * The identification that most recently started and is still waiting for a finger.
     */
    private static SpassFingerprint current;

    private IdentifyListener listener;
    private int identifiedIndex = -1;

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public void startIdentify(IdentifyListener listener) {
        if (this.listener != null) {
            throw new SpassInvalidStateException("Identify request is denied because a previous request is still in progress.",
                    SpassInvalidStateException.STATUS_OPERATION_DENIED);
        }
        this.listener = listener;
        current = this;
        listener.onReady();
    }

    /**
     * Drops the waiting request without reporting it.
     */
    public void cancelIdentify() {
        if (listener == null) {
            throw new IllegalStateException("No identify request to cancel");
        }
        listener = null;
        if (current == this) {
            current = null;
        }
    }

    /**
     * The index of the finger matched by the last successful identification.
     */
    public int getIdentifiedFingerprintIndex() {
        if (identifiedIndex < 0) {
            throw new IllegalStateException("No fingerprint identified yet");
        }
        return identifiedIndex;
    }

    public String getGuideForPoorQuality() {
        return "Place your finger flat on the sensor and keep it still.";
    }

    /**
     * Reports the sensor's result to the waiting identification: 0 is a match (of finger 1),
     * other values are the Samsung Pass failure statuses. Returns false when none is waiting.
     */
    public static boolean finishIdentify(int eventStatus) {
        SpassFingerprint fingerprint = current;
        if (fingerprint == null || fingerprint.listener == null) {
            return false;
        }
        IdentifyListener finished = fingerprint.listener;
        // Cleared first, so the listener may start the next identification from onFinished.
        fingerprint.listener = null;
        current = null;
        if (eventStatus == STATUS_AUTHENTIFICATION_SUCCESS) {
            fingerprint.identifiedIndex = 1;
        }
        finished.onStarted();
        finished.onFinished(eventStatus);
        finished.onCompleted();
        return true;
    }
}
