package util.relay;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import util.connector.Connector;

/**
 * Keeps the messages sent to it and forwards each to a listener.
 */
public class EventRelay implements Connector.Listener {

    public final Connector.Listener target;

    /** Codes and extras received, in order. */
    public final List<Integer> codes = new ArrayList<>();
    public final List<Bundle> extras = new ArrayList<>();

    /**
     * target may be null; the messages are then only kept.
     */
    public EventRelay(Connector.Listener target) {
        this.target = target;
    }

    public void send(int code, Bundle extras) {
        onMessage(code, extras);
    }

    @Override
    public void onMessage(int code, Bundle extras) {
        this.codes.add(code);
        this.extras.add(extras);
        if (target != null) {
            target.onMessage(code, extras);
        }
    }
}
