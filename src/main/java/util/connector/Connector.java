package util.connector;

import android.os.Bundle;

import util.measurement.Measurement;

/**
 * Connects other parts of the app to the events logged through a Measurement.
 */
public class Connector {

    public final Measurement measurement;

    public Connector(Measurement measurement) {
        this.measurement = measurement;
    }

    /**
     * Hears the messages a connector relays, each with a code and its extras.
     */
    public interface Listener {

        void onMessage(int code, Bundle extras);
    }
}
