/*
 * Forwards three navigation callbacks to the Actimize client as event strings. An article view
 * sends "article" and its slug, the sign-in screen sends "login", and a tracked event sends its
 * four fields in order.
 */
package trackers;

import android.app.Activity;
import android.content.Context;

import actimize.ActimizeClient;
import app.article2.Article;
import app.core.ServiceRepository;
import app.navigation.Navigator;
import config.ReadingHistory;

/**
 * Hands the reader's article views, sign-in screens and tracked events to the Actimize client, when
 * the app has made one.
 */
public final class ActimizeTracker implements Navigator {
    public final Context context;
    public final ReadingHistory settings;
    public final ServiceRepository serviceManager;

    public ActimizeTracker(Context context, ReadingHistory settings, ServiceRepository serviceManager) {
        this.context = context;
        this.settings = settings;
        this.serviceManager = serviceManager;
    }

    /**
     * Reads the shared instance on every call, so an event sent while no client exists is dropped,
     * not queued.
     */
    private void track(String... event) {
        ActimizeClient client = ActimizeClient.instance;
        if (client != null) client.track(event);
    }

    @Override
    public void openArticleReader(Activity activity, Article article) {
        track("article", article.getSlug());
    }

    @Override
    public void openLogin(Activity activity) {
        track("login");
    }

    @Override
    public void trackEvent(String category, String eventId, String s, String source) {
        track(category, eventId, s, source);
    }
}
