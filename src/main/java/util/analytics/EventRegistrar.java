/*
 * Marker interface with no methods, implemented by FilteredEventLogger and UnfilteredEventLogger.
 */
package util.analytics;

public interface EventRegistrar {
    
}
