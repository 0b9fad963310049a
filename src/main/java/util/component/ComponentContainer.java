package util.component;

/**
 * Hands out the components registered for an app by their type.
 */
public interface ComponentContainer {

    /** The component of the given type, or null when there is none. */
    <T> T get(Class<T> type);
}
