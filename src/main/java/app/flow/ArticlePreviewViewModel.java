/*
 * Keeps the state for an article preview: the layout manager and configuration passed to the
 * constructor, a translation controller taken from the AppContainer singleton, and mutable fields
 * that other code sets (popup presenter, adapter, article, listener, layout region, extra params).
 * On clearing, only the popup presenter is released, and only if one was set.
 */
package app.flow;

import androidx.lifecycle.ViewModel;

import app.article2.LayoutRegion;

import listeners.ArticleListener;

import params.ExtraParams;

import app.di4.PagerFragment;

import tp.Intrinsics;

import config.AppConfiguration;

import app.core.locator.AppContainer;

import app.article2.Article;

import layout.ArticleLayoutManager;

import app.reading.articlepopup.ArticlePopupPresenter;

import app.articlelist.ArticleListAdapter;

public final class ArticlePreviewViewModel extends ViewModel {

    public final ArticleLayoutManager articlePreviewLayoutManager;

    public final AppConfiguration appConfiguration;

    public final PagerFragment translationController;
    /**
     * Null until assigned from outside; onCleared skips releasing it in that case.
     */
    public ArticlePopupPresenter popupPresenter;
    public ArticleListAdapter adapter;
    public Article article;

    public ArticleListener articleListener;

    public LayoutRegion layoutRegion;

    public ExtraParams extraParams;

    public ArticlePreviewViewModel(ArticleLayoutManager articlePreviewLayoutManager, AppConfiguration appConfiguration) {
        Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.articlePreviewLayoutManager = articlePreviewLayoutManager;
        this.appConfiguration = appConfiguration;
        // Read once at construction, so a controller that AppContainer holds later is not seen by
        // this view model.
        PagerFragment translationController = AppContainer.getInstance().translationController;
        Intrinsics.checkNotNullExpressionValue(translationController, "getInstance().translationController");
        this.translationController = translationController;
    }

    @Override
    public final void onCleared() {
        ArticlePopupPresenter articlePopupPresenter = this.popupPresenter;
        if (articlePopupPresenter != null) {
            articlePopupPresenter.release();
        }
    }
}
