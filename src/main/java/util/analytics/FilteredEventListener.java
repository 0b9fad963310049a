/*
 * Forwards a measurement event only when its name is in the owning logger's allowedEvents set. It
 * sends just the encoded name, under the key "events", with code 2 to the logger's subscriber.
 */
package util.analytics;

import android.os.Bundle;

import util.measurement.Measurement;
import util.relay.EventRelay;

public final class FilteredEventListener implements Measurement.EventListener {
    
    public final FilteredEventLogger host;
    
    public FilteredEventListener(FilteredEventLogger host) {
        this.host = host;
    }
    
    @Override
    public final void onEvent(String origin,
                        String name,
                        Bundle params,
                        long timestampInMillis) {
        // Events whose name is not allowed are dropped. For allowed events, params and timestamp
        // are never forwarded.
        if (!host.allowedEvents.contains(name)) {
            return;
        
        } else {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("events", EventNames.encode(name));
            ((EventRelay) host.subscriber).send(2, eventBundle);
        }
    }
}
