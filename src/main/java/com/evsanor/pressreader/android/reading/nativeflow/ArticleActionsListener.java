/*
 * Forwards the article action panel's events. An open request asks the app navigator to open a
 * translation through the router found from the article view's context. Closing the panel calls
 * the article listener's onRefresh.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import app.core.locator.AppContainer;
import panel.ActionPanel;
import app.navigation2.AppNavigator;

public final class ArticleActionsListener implements ActionPanel.Listener {
    public final ArticleDetailsView articleView;

    public ArticleActionsListener(ArticleDetailsView articleView) {
        this.articleView = articleView;
    }

    @Override
    public void onOpenArticleRequested() {
        AppContainer.getInstance().getNavigator().openTranslation(AppNavigator.findRouter(this.articleView.getContext()));
    }

    @Override
    public void onPanelClosed() {
        this.articleView.listener.onRefresh();
    }
}
