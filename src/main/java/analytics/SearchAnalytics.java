package analytics;

import android.app.Activity;

import app.analytics.AnalyticsTracker;
import app.core.locator.AppContainer;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** Screen and search events of the catalog and its search. */
public final class SearchAnalytics {

    private SearchAnalytics() {
    }

    private static AnalyticsTracker tracker() {
        for (app.navigation.Navigator tracker : AppContainer.getInstance().analytics.trackers) {
            if (tracker instanceof AnalyticsTracker) return (AnalyticsTracker) tracker;
        }
        return new AnalyticsTracker();
    }

    /** The catalog (or, with a query, its search results) is on screen. */
    public static void trackScreen(Activity activity, NewspaperFilter filter, String query) {
        tracker().trackScreen(query == null || query.isEmpty() ? "Catalog" : "Search", activity.getClass().getSimpleName());
    }

    /** Results for the filter have been shown. */
    public static void onContentLoaded(Activity activity, NewspaperFilter filter, String query) {
        trackScreen(activity, filter, query);
    }

    /** The user searched for query. */
    public static void reportSearch(Activity activity, NewspaperFilter filter, String query) {
        tracker().trackEvent("Search", "search", query, activity.getClass().getSimpleName());
    }
}
