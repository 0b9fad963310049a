/*
 * Builds the analytics component for a component container. The single shared factory looks up the
 * App, Context and EventHub entries and returns whatever ConnectorProvider.provide builds from
 * them.
 */
package util.analytics;

import android.content.Context;

import util.component.ComponentContainer;
import util.component.ComponentFactory;
import util.connector.ConnectorProvider;
import util.core.App;
import util.event.EventHub;

public final class AnalyticsComponentRegistrar implements ComponentFactory {
    
    /**
     * The class holds no state, so this one instance can serve every container.
     */
    public static final ComponentFactory factory = new AnalyticsComponentRegistrar();
    
    
    @Override
    public final Object create(ComponentContainer container) {
        return ConnectorProvider.provide(
            container.get(App.class),
            container.get(Context.class),
            container.get(EventHub.class));
    }
}
