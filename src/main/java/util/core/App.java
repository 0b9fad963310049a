package util.core;

/**
 * The app instance that components are made for.
 */
public class App {

    public final String name;

    public App(String name) {
        this.name = name;
    }
}
