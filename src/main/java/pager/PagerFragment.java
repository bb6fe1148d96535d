package pager;

import app.articlelist.ArticleListAdapter;
import app.callbacks.HomeFeedLoader;
import app.reading.articlepopup.ArticleViewMode;
import callbacks.CellBinder;
import layout.ArticleLayoutManager;
import listeners.ArticleListener;
import listeners.ArticleListener2;
import params.ExtraParams;

/** The home feed's list: pages the current service's home feed into article rows; onDataChanged runs when a page arrives. */
public final class PagerFragment extends ArticleListAdapter {

    public PagerFragment(CellBinder cellBinder, ArticleListener articleListener, ExtraParams headerView, ArticleLayoutManager layoutManager, ArticleViewMode mode, Runnable onDataChanged) {
        super(new HomeFeedLoader(android.support.v4.media.session.d_2.d()), (ArticleListener2) articleListener, headerView, layoutManager, mode, onDataChanged);
    }
}
