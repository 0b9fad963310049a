/*
 * Creates an UnfilteredEventListener bound to itself and registers it with the measurement
 * delegate in the constructor. It keeps no allow-list, so the only filtering is the listener's
 * origin and reserved-name checks.
 */
package util.analytics;

import util.connector.Connector;
import util.measurement.Measurement;

public final class UnfilteredEventLogger implements EventRegistrar {
    
    public final Connector.Listener subscriber;
    
    public final Measurement analytics;
    
    public final UnfilteredEventListener listener;
    
    public UnfilteredEventLogger(Measurement analytics, Connector.Listener subscriber) {
        this.subscriber = subscriber;
        this.analytics = analytics;
        this.listener = new UnfilteredEventListener(this);
        this.analytics.delegate.registerListener(this.listener);
    }
    
    
}
