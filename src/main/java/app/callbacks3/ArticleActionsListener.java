/*
 * Ties a newspaper view to one article and page number, and forwards article actions to that view.
 * The actions are opening or previewing an article, showing it as text in the router fragment,
 * clearing selection, highlight and tooltip, jumping to the article or page inside the issue, and
 * setting list labels on articles found by layout id. Several methods read and change the view's
 * public fields (selection, highlighter, toolbar controller, router fragment, item) directly, so
 * those must already be set up on the view.
 */
package app.callbacks3;

import android.os.Bundle;
import android.view.View;

import app.article2.Article;
import app.article2.IssueLayout;
import app.flow.ui.BaseController;
import app.model.newspaper.Publication;
import app.reading.articlepopup.ArticleViewMode;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import java.util.Iterator;

public final class ArticleActionsListener {
    public final NewspaperView view;

    public final Article article;

    public final int page;

    public ArticleActionsListener(NewspaperView view, Article article, int page) {
        super();
        this.view = view;
        this.article = article;
        this.page = page;
    }

    public final void openArticle(Article article) {
        view.openArticle(article);
    }

    public final void previewArticle(Article article) {
        view.previewArticle(article);
    }

    /**
     * Re-applies the view's current reading mode, opens the article in the router fragment in text
     * view mode, marks it as the router's article and then shows the toolbar.
     */
    public final void showArticlePopup(Article article, View anchorView) {
        NewspaperView view = this.view;
        view.setReadingMode(view.readingMode);
        view.routerFragment.openArticle(null, article, null, ArticleViewMode.TextView);
        view.routerFragment.setArticle(article);
        view.setToolbarVisible(true);
    }

    /**
     * Clears the selection, turns off highlighting for this listener's article and hides the
     * bottom bar only if it is showing.
     */
    public final void clearHighlightAndToolbar() {
        view.selection.clear();
        view.highlighter.setHighlightCurrentArticle(false, article);
        if (view.toolbarController.bottomBarVisible) {
            view.showBottomBar(false);
        }
        View tooltipView = view.tooltipView;
        // The tooltip field is nulled after removal, so a second call skips the removal.
        if (tooltipView != null) {
            view.container.removeView(tooltipView);
            view.tooltipView = null;
        }
    }

    public final void openArticleInPage() {
        // Navigation arguments come from the view's current catalog item; the final true is passed
        // as given.
        Bundle args = view.navigation.buildArgs(view.item.getTitle(), view.item.getCid(), view.item.getIssueDate(), view.item.getServiceName(), true);
        // A non-null article takes precedence: its primary file name is sent, and the page number
        // is only sent when there is no article.
        if (article != null) {
            args.putString("issue_article_id", article.getPrimaryFileName());
        } else {
            args.putInt("issue_page", page);
        }
        view.setToolbarVisible(true);
        // The publication for the current item is opened before the router fragment navigates with
        // the prepared arguments.
        view.publicationOpener.openPublication(view, Publication.fromCatalogEntry(view.item));
        view.navigation.navigateTo(view.routerFragment, args, 3);
    }

    /**
     * Sets the list id on every article in the issue layout that matches the layout id, and does
     * nothing when the layout is not loaded. After each match it refreshes the adapter of the
     * router's top fragment when that fragment is a FlowFragment, so the flow list redraws.
     */
    public final void setArticleLabel(String articleLayoutId, String articleListId) {
        NewspaperView view = this.view;
        IssueLayout issueLayout = view.item.layout;
        if (issueLayout != null) {
            Iterator<Article> iterator = issueLayout.findArticles(articleLayoutId).iterator();
            while (iterator.hasNext()) {
                iterator.next().articleListId = articleListId;
                RouterFragment routerFragment = view.routerFragment;
                if (routerFragment != null) {
                    BaseController topBaseFragment = routerFragment.getTopBaseFragment();
                    if (topBaseFragment instanceof FlowFragment) {
                        ((FlowFragment) topBaseFragment).getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Works like setArticleLabel but sets the list index, and afterwards also refreshes the render
     * view's display box.
     */
    public final void setArticleLabelIndex(String articleLayoutId, int articleListIndex) {
        NewspaperView view = this.view;
        IssueLayout issueLayout = view.item.layout;
        if (issueLayout != null) {
            Iterator<Article> iterator = issueLayout.findArticles(articleLayoutId).iterator();
            while (iterator.hasNext()) {
                iterator.next().articleListIndex = articleListIndex;
                RouterFragment routerFragment = view.routerFragment;
                if (routerFragment != null) {
                    BaseController topBaseFragment = routerFragment.getTopBaseFragment();
                    if (topBaseFragment instanceof FlowFragment) {
                        ((FlowFragment) topBaseFragment).getAdapter().notifyDataSetChanged();
                    }
                }
            }
            // Runs once after the loop whenever the layout exists, even if no article matched;
            // postInvalidate only schedules the redraw.
            BaseRenderView renderView = view.getRenderView();
            if (renderView != null) {
                renderView.getDisplayBox().refresh();
                renderView.postInvalidate();
            }
        }
    }

    /**
     * Delegates to the view's highlight refresh.
     */
    public final void refreshArticles() {
        String tag = NewspaperView.TAG;
        view.refreshHighlights();
    }
}
