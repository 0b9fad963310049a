/*
 * Owns the allow-list read by FilteredEventListener, and registers that listener with the
 * measurement delegate when it is constructed.
 */
package util.analytics;

import java.util.HashSet;
import java.util.Set;

import util.connector.Connector;
import util.measurement.Measurement;

public final class FilteredEventLogger implements EventRegistrar {
    
    public final Connector.Listener subscriber;
    
    /**
     * Starts empty, so FilteredEventListener drops every event until names are added here.
     */
    public final Set<String> allowedEvents;
    
    public final FilteredEventListener listener;
    
    public final Measurement analytics;
    
    /**
     * subscriber must be an EventRelay, because the listener casts it before every send.
     */
    public FilteredEventLogger(Measurement analytics, Connector.Listener subscriber) {
        this.subscriber = subscriber;
        this.analytics = analytics;
        this.listener = new FilteredEventListener(this);
        this.analytics.delegate.registerListener(this.listener);
        
        this.allowedEvents = new HashSet<>();
    
    }
    
    
}
