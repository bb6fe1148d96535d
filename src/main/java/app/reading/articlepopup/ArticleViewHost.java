/*
 * Adapts ArticleDetailsPresenter to the PopupHost contract, so popup menu events reach the details
 * view and that presenter's info and translation dialogs.
 */
package app.reading.articlepopup;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.article2.Article;
import loading.LoadFailure;

public final class ArticleViewHost implements ArticlePopupPresenter.PopupHost {

	public final ArticleDetailsPresenter presenter;

	public ArticleViewHost(ArticleDetailsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void reloadView(String language) {
		final ArticleDetailsView view = presenter.articleViewProvider.invoke();
		if (view != null) {
			// Rebinds the view from the values it already holds, including its own
			// translatedLanguage.
			view.bindArticle(view.article, view.service, view.nativeAd, view.activeImage, view.displayMode, view.translatedLanguage);
		}
	}

	@Override
	public final void showArticleView(Article article) {
	}

	@Override
	public final Object getSharedObject() {
		// The article tools feed is shared when present, otherwise the current article, which must
		// already be loaded.
		final Object tool = presenter.articleTools;
		if (tool == null) {
			return presenter.getCurrentArticle();
		}
		return tool;
	}

	@Override
	public final void showInfo(Article article) {
		presenter.showNewspaperInfo(article);
	}

	@Override
	public final void showLanguageOptions(Article article, View anchor) {
		presenter.showTranslationDialog(article);
	}

	@Override
	public final void onLoadFailed(LoadFailure failure) {
	}

	@Override
	public final ArticleViewMode getMode() {
		final ArticleDetailsView view = presenter.articleViewProvider.invoke();
		ArticleViewMode articleViewMode;
		if (view != null) {
			articleViewMode = view.getMode();
		} else {
			articleViewMode = null;
		}

		// A missing view or mode reports None, so callers comparing with TextView never get null.
		return articleViewMode == null ? ArticleViewMode.None : articleViewMode;
	}
}
