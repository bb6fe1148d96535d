package app.popup;

import android.content.Intent;
import android.view.View;

import app.article2.Article;
import app.options.ArticleOptions;

import commentsmodel.ArticleActionInfo;

import listeners.Config;

/**
 * The article and page menu a reading screen shows: where it is anchored, what it offers and the
 * ways to open it.
 */
public interface PopupHost {
    void setConfig(Config config);

    void clearConfig();

    PopupActions getActions();

    void setAnchorView(View view);

    void openComments(Article article, ArticleActionInfo actionInfo);

    void showForArticle(Article article, ArticleOptions options, int x, int y, int pageId);

    void showForPage(int x, int y, int pageId, boolean settingsAllowed, boolean shareAllowed, boolean allowEdit);

    void showTextSettings(boolean translateAllowed);

    void showHtml(String html);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
