package util.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs named events and passes each one to the registered listeners.
 */
public class Measurement {

    public final Delegate delegate = new Delegate();

    /**
     * Hears every logged event.
     */
    public interface EventListener {

        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }

    /**
     * Keeps the listeners and hands them the logged events.
     */
    public static class Delegate {

        public final List<EventListener> listeners = new CopyOnWriteArrayList<>();

        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        /**
         * Passes the event, stamped with the current time, to every listener.
         */
        public void logEvent(String origin, String name, Bundle params) {
            long timestampInMillis = System.currentTimeMillis();
            for (EventListener listener : listeners) {
                listener.onEvent(origin, name, params, timestampInMillis);
            }
        }
    }
}
