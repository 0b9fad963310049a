package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's push message: a data map and an optional notification
 * part, under the member names the app calls.
 */
public class RemoteMessage {

    /**
     * The notification part of a message: what the system tray would show.
     */
    public static class Notification {
        public final String title;
        public final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }

    private final Map<String, String> data;
    private final Notification notification;

    /**
     * A message with the given data and a notification part, as the bank's pushes come.
     */
    public RemoteMessage(Map<String, String> data) {
        this(data, new Notification(null, null));
    }

    /**
     * A message with the given data; notification may be null for a data-only message.
     */
    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
        this.notification = notification;
    }

    /**
     * The notification part, null for a data-only message.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * The data payload.
     */
    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }
}
