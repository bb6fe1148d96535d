package trackers;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.article2.Article;
import app.library.LibraryItem;
import app.navigation.Navigator;

/**
 * Keeps the article and issue views for Nielsen measurement under the configured tracking name; the
 * measurement SDK is stood in for, so nothing is sent.
 */
public final class NielsenTracker implements Navigator {
    public final Context context;
    public final String trackingName;
    public final List<String> views = new ArrayList<>();

    public NielsenTracker(Context context, String trackingName) {
        this.context = context;
        this.trackingName = trackingName;
    }

    @Override
    public synchronized void openArticleReader(Activity activity, Article article) {
        views.add(trackingName + "/" + article.getSlug());
    }

    @Override
    public synchronized void openArticleInIssue(Activity activity, LibraryItem newspaper) {
        views.add(trackingName + "/" + newspaper.getIssue().getSlug());
    }
}
