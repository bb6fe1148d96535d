package collections.ui;

import app.article2.Article;
import app.articlelist.ArticleListAdapter;
import app.bus.EventBus;
import app.callbacks.BaseFeed;
import app.callbacks.EmptyFeed;
import events.ArticleChangedEvent;
import app.home.AdapterStateListener;
import app.reading.articlepopup.ArticleViewMode;
import feed.ArticleEntry;
import io.reactivex.Flowable;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;

/** The home screen's feed: the feed's rows under the section header; its loading state goes to the state listener. */
public final class HomeAdapter extends ArticleListAdapter {
    public final boolean isTablet;
    public final boolean showAds;
    public AdapterStateListener stateListener;
    /** Whether the rows after the header show expanded; the home screen sets it from the section count. */
    public boolean expanded = true;
    /** Articles changed elsewhere in the app, for the screen to rebind their rows. */
    public final Flowable<Article> articleUpdates = EventBus.instance.listen(ArticleChangedEvent.class).map(event -> event.article);

    /** Hears clicks on the views of the list's rows. */
    public interface ViewClickListener {
        void onViewClicked(android.view.View view);
    }

    public HomeAdapter(boolean isTablet, BaseFeed feed, ArticleLayoutManager layoutManager, ArticleListener2 listener, boolean showAds, Runnable onDataChanged) {
        super(feed, listener, null, layoutManager, ArticleViewMode.TopNews, onDataChanged);
        this.isTablet = isTablet;
        this.showAds = showAds;
    }

    /** An empty feed stands in when there is none, and then no section header is shown. */
    public boolean getShowsHeader() {
        return !(dataProvider instanceof EmptyFeed);
    }

    /** The first article row, or the row count when there is none. */
    public int getFirstArticlePosition() {
        for (int i = 0; i < items.size(); i++) {
            if (itemAt(i) instanceof ArticleEntry) return i;
        }
        return getItemCount();
    }

    @Override
    public void updateFooter() {
        super.updateFooter();
        if (stateListener != null) stateListener.onStateChanged(loading, isEmpty());
    }
}
