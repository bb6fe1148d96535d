/*
 * Wraps an ArticleListener: each override checks the wrapped listener for null and then calls the
 * same method with the same arguments, so a null listener turns every callback into a no-op rather
 * than a NullPointerException. Subclasses override the callbacks they care about. Calling super
 * keeps the wrapped listener informed, and leaving it out stops the call there. The class keeps no
 * state besides the wrapped listener.
 */
package kk;

import android.view.View;
import android.widget.ImageView;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import app.article2.Article;
import app.options.ArticleOptions;
import commentsmodel.ArticleActionInfo;
import feed.SearchAction;
import app.feed.SectionItem;
import java.util.Date;
import listeners.ArticleListener;

/** An article listener that hands every callback on to the listener it wraps. */
public abstract class ArticleAction implements ArticleListener {
    /**
     * Final, so it is set once in the constructor. Subclasses may call it directly but must do
     * their own null check, as the methods here do.
     */
    protected final ArticleListener listener;

    /**
     * Accepts null: the wrapper still satisfies ArticleListener for callers that need one, while
     * dropping every event.
     */
    protected ArticleAction(ArticleListener listener) {
        this.listener = listener;
    }

    /**
     * The two onArticleClick overloads forward separately. Overriding one in a subclass leaves the
     * other forwarding unchanged, so a subclass that must see every click should override both.
     */
    @Override public void onArticleClick(Article article) { if (listener != null) listener.onArticleClick(article); }
    @Override public void onArticleClick(Article article, View view) { if (listener != null) listener.onArticleClick(article, view); }
    @Override public void onArticleOpened(Article article) { if (listener != null) listener.onArticleOpened(article); }
    @Override public void onArticleViewed(Article article) { if (listener != null) listener.onArticleViewed(article); }
    @Override public void onArticleShown(Article article) { if (listener != null) listener.onArticleShown(article); }
    @Override public void onArticleShare(Article article) { if (listener != null) listener.onArticleShare(article); }
    @Override public void onArticleBookmark(Article article) { if (listener != null) listener.onArticleBookmark(article); }
    @Override public void onArticleSelected(Article article) { if (listener != null) listener.onArticleSelected(article); }
    @Override public void onArticleHighlighted(Article article) { if (listener != null) listener.onArticleHighlighted(article); }
    @Override public void onArticleDismissed(Article article) { if (listener != null) listener.onArticleDismissed(article); }
    @Override public void onArticleNoteChanged(Article article, String note) { if (listener != null) listener.onArticleNoteChanged(article, note); }
    @Override public void onArticleLinkClick(Article article, String url) { if (listener != null) listener.onArticleLinkClick(article, url); }
    @Override public void onArticleMenuClick(Article article, View view) { if (listener != null) listener.onArticleMenuClick(article, view); }
    /**
     * Options and anchor view pass through untouched with no copy made, so the wrapped listener
     * sees the very same objects.
     */
    @Override public void onArticleMoreClick(ArticleOptions options, View anchor) { if (listener != null) listener.onArticleMoreClick(options, anchor); }
    /**
     * The action parameter is written with its package, actions.ArticleAction, because inside this
     * class the simple name ArticleAction means kk.ArticleAction itself.
     */
    @Override public void onArticleAction(Article article, actions.ArticleAction action) { if (listener != null) listener.onArticleAction(article, action); }
    /**
     * The overload is chosen by the static type of the second argument, and each overload forwards
     * only to its own counterpart on the wrapped listener.
     */
    @Override public void onArticleAction(Article article, ArticleActionInfo actionInfo) { if (listener != null) listener.onArticleAction(article, actionInfo); }
    @Override public void onArticleActionChosen(Article article, ArticleActionInfo info) { if (listener != null) listener.onArticleActionChosen(article, info); }
    @Override public void onShowArticleActions(ArticleActionInfo actionInfo, View anchor) { if (listener != null) listener.onShowArticleActions(actionInfo, anchor); }
    @Override public void onShowPopup(Article article, View articleView) { if (listener != null) listener.onShowPopup(article, articleView); }
    @Override public void openArticle(ArticleOptions options, View anchor) { if (listener != null) listener.openArticle(options, anchor); }
    @Override public void onLibraryPopup(ArticleOptions options, View tileView) { if (listener != null) listener.onLibraryPopup(options, tileView); }
    @Override public void onOpenArticleFragment(Article article) { if (listener != null) listener.onOpenArticleFragment(article); }
    @Override public void onOpenArticleWithSource(Article article, String source) { if (listener != null) listener.onOpenArticleWithSource(article, source); }
    @Override public void onOpenArticleLink(Article article) { if (listener != null) listener.onOpenArticleLink(article); }
    /**
     * No-argument callbacks follow the same pattern and return without effect when there is no
     * wrapped listener.
     */
    @Override public void onOpenIssues() { if (listener != null) listener.onOpenIssues(); }
    @Override public void openNewspaper(NewspaperInfo newspaperInfo) { if (listener != null) listener.openNewspaper(newspaperInfo); }
    @Override public void onNewspaperClick(NewspaperInfo newspaperInfo) { if (listener != null) listener.onNewspaperClick(newspaperInfo); }
    @Override public void onNewspaperInfo(NewspaperInfo newspaperInfo) { if (listener != null) listener.onNewspaperInfo(newspaperInfo); }
    @Override public void openHome() { if (listener != null) listener.openHome(); }
    @Override public void onSectionSelected(HomeFeedSection section) { if (listener != null) listener.onSectionSelected(section); }
    @Override public void onSectionClick(HomeFeedSection section) { if (listener != null) listener.onSectionClick(section); }
    /**
     * The four arguments are passed in their declared order. A subclass that reorders them or
     * drops the date changes what the wrapped listener receives.
     */
    @Override public void onSectionHeaderClick(SectionItem.Type type, View view, String title, Date date) { if (listener != null) listener.onSectionHeaderClick(type, view, title, date); }
    @Override public void onSectionMoreClick(SectionItem.Type type, View view) { if (listener != null) listener.onSectionMoreClick(type, view); }
    @Override public void onSectionImageClick(SectionItem.Type type, ImageView imageView) { if (listener != null) listener.onSectionImageClick(type, imageView); }
    @Override public void onSearchFilter(SearchAction.Type type, View tileView, String filter, Date date) { if (listener != null) listener.onSearchFilter(type, tileView, filter, date); }
    @Override public void onSearchTypeAction(SearchAction.Type type, View tileView) { if (listener != null) listener.onSearchTypeAction(type, tileView); }
    @Override public void onManageFavoritesClick() { if (listener != null) listener.onManageFavoritesClick(); }
    /**
     * Refresh and loading flags are passed as given. This wrapper keeps no copy of them, so it
     * cannot tell what the current state is.
     */
    @Override public void onRefreshStateChanged(boolean refreshing) { if (listener != null) listener.onRefreshStateChanged(refreshing); }
    @Override public void onLoadingChanged(boolean loading) { if (listener != null) listener.onLoadingChanged(loading); }
    @Override public void onRefresh() { if (listener != null) listener.onRefresh(); }
    @Override public void onReset() { if (listener != null) listener.onReset(); }
    @Override public void onLoadMore() { if (listener != null) listener.onLoadMore(); }
    @Override public void onScrollToTop() { if (listener != null) listener.onScrollToTop(); }
    @Override public void onEmptyStateAction() { if (listener != null) listener.onEmptyStateAction(); }
    /**
     * This is the last forwarder. Unless the interface gives it a default, a method added to
     * ArticleListener needs a matching forwarder here, or each concrete subclass must implement it
     * itself.
     */
    @Override public void onDataCleared() { if (listener != null) listener.onDataCleared(); }
}
