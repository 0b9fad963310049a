package util.connector;

import android.content.Context;

import util.core.App;
import util.event.EventHub;
import util.measurement.Measurement;

/**
 * Gives out the one connector of the process.
 */
public final class ConnectorProvider {

    private static Connector connector;

    private ConnectorProvider() {
    }

    /**
     * Made on the first call, over a new Measurement; later calls return the same connector.
     */
    public static synchronized Connector provide(App app, Context context, EventHub eventHub) {
        if (connector == null) {
            connector = new Connector(new Measurement());
        }
        return connector;
    }
}
