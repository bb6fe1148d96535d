/*
 * Serves as the popup host for article search results: it reports Search as the view mode, opens
 * an article's issue read-only, shows the article menu for language options and redraws a single
 * result row by article id. The other host callbacks are empty, and getSharedObject returns null.
 */
package app.publications2;

import android.view.View;

import app.article2.Article;
import app.article2.Issue;
import app.callbacks3.IdleTimeoutActivity;
import app.dispatch2.DispatchingAction;
import feed.ArticleEntry;
import feed.FeedItem;
import app.items.ArticleItem;
import hubitems.HubListItem;
import app.library.IssueLoader;
import app.library.NewspaperOpenHelper;
import app.navigation2.AppNavigator;
import app.reading.articlepopup.ArticlePopupPresenter;
import app.reading.articlepopup.ArticleViewMode;
import app.ui.collections2.ArticleMenu;
import app.updates.UpdateEvent;
import loading.LoadFailure;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import tp.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class SearchResultsArticlesPresenter implements ArticlePopupPresenter.PopupHost {

    public final SearchResultsArticlesView view;

    public SearchResultsArticlesPresenter(SearchResultsArticlesView view) {
        this.view = view;
    }

    @Override
    public final ArticleViewMode getMode() {
        return ArticleViewMode.Search;
    }

    public final void onUpdate(UpdateEvent item) {
    }

    public final void onItemSelected(Article article) {
    }

    /** The popup's language change: the results keep their rows. */
    @Override
    public final void reloadView(String language) {
    }

    @Override
    public final void onLoadFailed(LoadFailure failure) {
    }

    @Override
    public final void showInfo(Article article) {
    }

    @Override
    public final void showLanguageOptions(Article article, View anchor) {
        showArticleMenu(article, anchor);
    }

    /**
     * Scans the adapter's items in order for the first ArticleItem whose value is an ArticleEntry
     * with the given article id; a null id or a null adapter does nothing.
     */
    public final void refreshItem(String id) {
        if (id == null) {
            return;
        }
        SearchResultsArticlesAdapter adapter = view.adapter;
        if (adapter != null) {
            List items = adapter.items;
            Intrinsics.e(items, "mData");
            Iterator iterator = items.iterator();
            boolean isArticle;
            int itemIndex = 0;
            while (iterator.hasNext()) {
                HubListItem item = (HubListItem) iterator.next();
                Object feedItem = item.value;
                isArticle = item instanceof ArticleItem && feedItem instanceof ArticleEntry && Intrinsics.a(((ArticleEntry) feedItem).article.getId(), id);
                if (isArticle) {
                    break;
                }
                itemIndex++;
            }
            // When no row matches, itemIndex ends equal to the list size and fails this test.
            // Example: with 3 items and a match at position 1, only row 1 is redrawn; with no
            // match, itemIndex reaches 3 and nothing is redrawn.
            if (itemIndex >= 0 && itemIndex < adapter.items.size()) {
                adapter.notifyItemChanged(itemIndex);
            }
        }
    }

    @Override
    public final void showArticleView(Article article) {
        if (article == null) {
            return;
        }
        // An article without an issue yields a null id for NewspaperInfo.create; the article's
        // name becomes the newspaper name.
        Issue issueId = article.issue;
        String arg = null;
        if (issueId != null) {
            arg = issueId.getId();
        }
        NewspaperInfo newspaperInfo = NewspaperInfo.create(arg);
        newspaperInfo.name = article.getName();

        // The activity found from the view's context must be an IdleTimeoutActivity, or the cast
        // throws.
        IdleTimeoutActivity activity = (IdleTimeoutActivity) AppNavigator.findActivity(view.getContext());

        IssueLoader.LoadOptions loadOptions = new IssueLoader.LoadOptions(newspaperInfo);
        // The issue is opened with both the download and read-only flags set and no third
        // argument.
        loadOptions.isDownload = true;
        loadOptions.isReadOnly = true;
        NewspaperOpenHelper.openWithOptions(activity, loadOptions, null);
    }

    @Override
    public final Object getSharedObject() {
        return null;
    }
    public final void showArticleMenu(Article article, View view) {
        // A new menu is built on each call, bound to the tapped article in Search mode, with its
        // actions sent through a DispatchingAction for this view.
        ArticleMenu articleMenu = new ArticleMenu(this.view.getContext(), null);
        articleMenu.article = article;
        articleMenu.viewMode = ArticleViewMode.Search;
        articleMenu.onAction = new DispatchingAction(article, this.view, 4);
        articleMenu.show();
    }
}
