/*
 * Records a Compass page view, keyed by slug, each time the reader opens an article or an issue.
 * Both navigation callbacks call the same tracker.
 */
package trackers;

import android.app.Activity;

import app.article2.Article;
import app.core.ServiceRepository;
import app.library.LibraryItem;
import app.navigation.Navigator;
import compasstracking.CompassTracking;
import config.AppConfiguration;

/** Reports the articles and issues the reader opens to Compass as page views. */
public final class CompassPageTracker implements Navigator {
    public final ServiceRepository serviceManager;
    public final AppConfiguration appConfig;

    public CompassPageTracker(ServiceRepository serviceManager, AppConfiguration appConfig) {
        this.serviceManager = serviceManager;
        this.appConfig = appConfig;
    }

    @Override
    public void openArticleReader(Activity activity, Article article) {
        CompassTracking.tracker().trackNewPage(article.getSlug());
    }

    @Override
    public void openArticleInIssue(Activity activity, LibraryItem newspaper) {
        // An issue is counted by the slug of its issue, not by anything on the library item
        // itself.
        CompassTracking.tracker().trackNewPage(newspaper.getIssue().getSlug());
    }
}
