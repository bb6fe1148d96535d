/*
 * Builds a reactive pipeline, when constructed, that maps the sign-in manager's systems data
 * through ANALYTICS_EVENTS_PARSER into a map of service configurations, with results going to a
 * callback built around this loader.
 */
package analytics;

import com.evsanor.pressreader.android.core.analytics.configuration.ServiceConfiguration;

import app.books.SignInManager;
import app.dispatch.ActionConsumer;

import java.util.HashMap;
import java.util.Objects;

public final class AnalyticsConfigLoader {
    public HashMap<String, ServiceConfiguration> serviceConfigurations = new HashMap<>();

    public AnalyticsConfigLoader(SignInManager systemsManager) {
        dp.a_2 systemsData = systemsManager.systemsData;
        AnalyticsResponseMapper mapper = AnalyticsResponseMapper.ANALYTICS_EVENTS_PARSER;

        // Throws NullPointerException at construction when the manager has no systems data, before
        // any pipeline is built.
        Objects.requireNonNull(systemsData);

        // Parses with ANALYTICS_EVENTS_PARSER. Errors go to ActionConsumer kind 3.
        new so.w_2<>(systemsData, mapper)
                .n(ho.a_2.a())
                .q(new com.braze.AppCallbacks(this, 3), new ActionConsumer(3), lo.a_2.c, lo.a_2.d);
    }
}
