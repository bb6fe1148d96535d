/*
 * Adds callbacks for opening items, sections and pages, for options and for sign-in on top of
 * ArticleListener, all as empty defaults.
 */
package listeners;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.content.PageSet;
import app.options.ArticleOptions;
import pageset.PageInfo;

/** The article list callbacks the feed rows raise themselves: opening, options and sign-in. */
public interface ArticleListener2 extends ArticleListener {
    default void onItemClicked(boolean recommended) {}
    default void onOptionsSelected(ArticleOptions options, PageSet pageSet) {}
    default void openSection(HomeFeedSection section) {}
    default void onAuthorizationRequired() {}
    default void openPage(PageInfo page) {}
    /**
     * Has the same signature as ArticleListener's openNewspaper, so it overrides it; both do
     * nothing.
     */
    default void openNewspaper(NewspaperInfo newspaper) {}
}
