package util.event;

/**
 * The app's event hub, a component the connector is made with.
 */
public class EventHub {
}
