/*
 * Receives events from article list rows, section headers, search tiles and list loading for the
 * screen that hosts the list. Every method is a default with an empty body, so an implementer
 * overrides only what it handles, and any other call is dropped without error. Some names are
 * overloaded with different argument lists. Java picks the overload from the caller's argument
 * types, so overriding one overload does not catch calls made to another.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import actions.ActionEvent;
import actions.ActionItem;
import actions.ArticleAction;
import app.article2.Article;
import app.options.ArticleOptions;
import commentsmodel.ArticleActionInfo;
import feed.SearchAction;
import app.feed.SectionItem;

import java.util.Date;

/**
 * What a screen showing an article list hears from its rows and headers. Every callback has an
 * empty default, so a screen implements only those its list raises.
 */
public interface ArticleListener {
    /**
     * A separate two-argument onArticleClick is declared further down. Rows that pass a view reach
     * that one, not this one.
     */
    default void onArticleClick(Article article) {}
    default void onContinueClick(Article article) {}
    default void onArticleOpen(Article article, View view) {}
    default void openArticle(Article article) {}
    /**
     * Three onArticleAction overloads exist: this one, one with an ArticleAction and one with an
     * ArticleActionInfo. Each must be overridden on its own.
     */
    default void onArticleAction(Article article) {}
    default void onArticleActionSelected(Article article, ActionEvent event) {}
    default void onArticleShared(Article article, String text) {}
    default void onAnchorAction(ActionItem item, View anchor) {}
    default void onNewspaperSelected(NewspaperInfo newspaperInfo) {}
    default void onFeedSectionSelected(HomeFeedSection section) {}
    default void onPageRequested() {}
    default void onCollapsed() {}
    default void onArticleClick(Article article, View view) {}
    default void onArticleOpened(Article article) {}
    default void onArticleViewed(Article article) {}
    default void onArticleShown(Article article) {}
    default void onArticleShare(Article article) {}
    default void onArticleBookmark(Article article) {}
    default void onArticleSelected(Article article) {}
    default void onArticleHighlighted(Article article) {}
    default void onArticleDismissed(Article article) {}
    default void onArticleNoteChanged(Article article, String note) {}
    default void onArticleLinkClick(Article article, String url) {}
    default void onArticleMenuClick(Article article, View view) {}
    default void onArticleMoreClick(ArticleOptions options, View anchor) {}
    default void onArticleAction(Article article, ArticleAction action) {}
    default void onArticleAction(Article article, ArticleActionInfo actionInfo) {}
    default void onArticleActionChosen(Article article, ArticleActionInfo info) {}
    default void onShowArticleActions(ArticleActionInfo actionInfo, View anchor) {}
    default void onShowPopup(Article article, View articleView) {}
    default void openArticle(ArticleOptions options, View anchor) {}
    default void onLibraryPopup(ArticleOptions options, View tileView) {}
    default void onOpenArticleFragment(Article article) {}
    default void onOpenArticleWithSource(Article article, String source) {}
    default void onOpenArticleLink(Article article) {}
    default void onOpenIssues() {}
    default void openNewspaper(NewspaperInfo newspaperInfo) {}
    default void onNewspaperClick(NewspaperInfo newspaperInfo) {}
    default void onNewspaperInfo(NewspaperInfo newspaperInfo) {}
    default void openHome() {}
    default void onSectionSelected(HomeFeedSection section) {}
    default void onSectionClick(HomeFeedSection section) {}
    /**
     * A header click carries the section type, the clicked view, and the header's title and date,
     * so a single override can tell every section type apart.
     */
    default void onSectionHeaderClick(SectionItem.Type type, View view, String title, Date date) {}
    default void onSectionMoreClick(SectionItem.Type type, View view) {}
    default void onSectionImageClick(SectionItem.Type type, ImageView imageView) {}
    /**
     * Search tiles have the same shape as section headers: a type, the tile view, and the filter
     * text with a date.
     */
    default void onSearchFilter(SearchAction.Type type, View tileView, String filter, Date date) {}
    default void onSearchTypeAction(SearchAction.Type type, View tileView) {}
    default void onManageFavoritesClick() {}
    /**
     * Refresh and loading state arrive as a flag on each call, so an implementer can set its
     * indicator from the argument rather than count calls.
     */
    default void onRefreshStateChanged(boolean refreshing) {}
    default void onLoadingChanged(boolean loading) {}
    default void onRefresh() {}
    default void onReset() {}
    default void onLoadMore() {}
    default void onScrollToTop() {}
    default void onEmptyStateAction() {}
    default void onDataCleared() {}
}
