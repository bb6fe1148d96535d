/*
 * Forwards tools block events to the ArticleDetailsPresenter, always acting on its current
 * article, so loadArticle must have set one before any event arrives.
 */
package app.reading.articlepopup;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import app.article.actions.ArticleActions;
import app.article2.Article;

public final class ArticleToolsCallback implements ArticleToolsBlock.ArticleToolsListener {
	public final ArticleDetailsPresenter presenter;

	public ArticleToolsCallback(ArticleDetailsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onMoreRequested(View anchor) {
		tp.i_2.f(anchor, "anchor");
		// The anchor's own X and Y, each passed through is.c0.V, become the popup coordinates.
		presenter.onRelatedStoryMenu(presenter.getCurrentArticle(), is.c0.V(anchor.getX()), is.c0.V(anchor.getY()), anchor);
	}

	@Override
	public final void onBookmarkRequested() {
		// Bookmark opens the current article through the popup presenter.
		presenter.onArticleShared(presenter.getCurrentArticle());
	}

	@Override
	public final void onListenRequested() {
		presenter.showArticleActions(presenter.getCurrentArticle());
	}

	@Override
	public final void onCommentRequested() {
		final Article article = presenter.getCurrentArticle();
		final ArticlePopupPresenter popup = presenter.popupPresenter;
		if (popup != null) {
			popup.shareArticle(article);
		}
	}

	@Override
	public final void onShareRequested() {
		// Share opens the article through ArticleActions with the presenter's current service.
		ArticleActions.openArticle(presenter.fragment.getActivity(), presenter.service, presenter.getCurrentArticle());
	}
}
