/*
 * Holds the analytics service used for page view reporting. Each of the four constructor arguments
 * is passed to i_2.f with its parameter name, but only api is kept in a field.
 */
package app.books;

import com.evsanor.pressreader.android.core.net.api.PageViewAnalyticsService;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.core.ServiceReachability;
import app.core.ServiceRepository;

import config.AppConfiguration;

import tp.i_2;

public final class PageViewTracker implements PageViewReporter {
    public final PageViewAnalyticsService api;

    public PageViewTracker(AppConfiguration config, PageViewAnalyticsService api, ServiceRepository serviceManager, ServiceReachability serviceReachability) {
        i_2.f(config, "config");
        i_2.f(api, "api");
        i_2.f(serviceManager, "serviceManager");
        i_2.f(serviceReachability, "serviceReachability");
        this.api = api;
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    }
}
