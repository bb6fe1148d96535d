/*
 * Declares the calls through which a reading view serves the article actions of its page, from
 * context menus and comments to visibility, view changes and teardown. The ActionsConfig it
 * returns holds the script call that sets which actions the page offers.
 */
package actions;

import android.content.Intent;
import android.view.View;

import app.article2.Article;
import listeners.Config;
import contextmenu.ArticleActionInfo;
import app.options.ArticleOptions;

/** A reading view that serves the article actions of its page (menus, comments, sharing). */
public interface ArticleActionsHost {
    void onVisibilityChanged(boolean isVisible);

    void sendInit();

    void setCallback(Config callback);

    void onCommentRequested(Article article, ArticleActionInfo params);

    void showContextMenuForItem(Article article, ArticleOptions options, int x, int y, int enabledMenuItems);

    void showContextMenuAt(int x, int y, int enabledMenuItems, boolean restoreMode, boolean isRuleTemp, boolean enableHighlight);

    void onViewChanged(View view);

    void showInvalidSubscription(String serviceName);

    ActionsConfig getConfig();

    void destroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
