package app.routing;

import android.app.Activity;

import app.article2.Article;
import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;

/**
 * Opens an article picked from a card in the activity's main router.
 */
public final class ArticleRouter {
    private ArticleRouter() {
    }

    /** The source names where the card was shown; the article opens the same from any source. */
    public static void openArticle(Activity activity, Article article, Object source) {
        AppContainer.getInstance().getNavigator().openArticleFragment(AppNavigator.findRouter(activity), article);
    }
}
