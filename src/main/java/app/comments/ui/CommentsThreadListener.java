/*
 * Relays a comments thread view's callbacks to the CommentsFragment it was built with. A change to
 * an article's comments refreshes that article in the search results, an empty thread opens the
 * issues screen for the fragment's context, and a dismiss request closes the fragment.
 */
package app.comments.ui;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import app.article2.Article;

import app.core.locator.AppContainer;

import app.navigation2.AppNavigator;

import app.reading.articlepopup.ArticlePopupPresenter;

import tp.Intrinsics;

public final class CommentsThreadListener implements CommentsThreadView.ThreadListener {
    public final CommentsFragment fragment;

    public CommentsThreadListener(CommentsFragment commentsFragment) {
        this.fragment = commentsFragment;
    }

    @Override
    public final void onArticleCommentsChanged(Article article) {
        // With no listener this does nothing. Otherwise the listener must be a com.braze.AppCallbacks whose
        // target is an ArticlePopupPresenter hosted by the search results; anything else throws
        // ClassCastException.
        CommentsFragment.CommentsListener listener = this.fragment.commentsListener;
        if (listener != null) {
            ((app.publications2.SearchResultsArticlesPresenter) ((ArticlePopupPresenter) ((com.braze.AppCallbacks) (Object) listener).target).host).refreshItem(article.getFirstName());
        }
    }

    @Override
    public final void onCommentsEmpty() {
        AppNavigator navigator = AppContainer.getInstance().getNavigationController();
        Intrinsics.checkNotNullExpressionValue(navigator, "getInstance().navigationController");
        // requireContext() throws if the fragment has no context, so this must run while the
        // fragment is attached.
        navigator.showIssuesForContext(this.fragment.requireContext());
    }

    @Override
    public final void dismiss() {
        this.fragment.dismiss();
    }
}
