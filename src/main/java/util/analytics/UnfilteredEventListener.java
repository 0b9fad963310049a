/*
 * Relays a measurement event to the owning logger's subscriber as a bundle with code 3, holding
 * the event's name, timestamp and params.
 */
package util.analytics;

import android.os.Bundle;

import util.measurement.Measurement;
import util.relay.EventRelay;

public final class UnfilteredEventListener implements Measurement.EventListener {
    
    public final UnfilteredEventLogger host;
    
    public UnfilteredEventListener(UnfilteredEventLogger host) {
        this.host = host;
    }
    
    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        // Skips events with a null origin, origin "crash", or a name in EventNames.reservedNames.
        // The null check runs first, so equals is never called on null.
        if (origin != null && !origin.equals("crash") && !EventNames.reservedNames.contains(name)) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("name", name);
            eventBundle.putLong("timestampInMillis", timestampInMillis);
            eventBundle.putBundle("params", params);
            ((EventRelay) host.subscriber).send(3, eventBundle);
        }
    }
}
