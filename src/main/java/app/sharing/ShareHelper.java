/*
 * Sends article text to the system share sheet and separately records a share with analytics,
 * keyed by the article's slug. The two calls are independent, so a caller wanting both makes both.
 */
package app.sharing;

import android.app.Activity;
import android.content.Intent;

import app.article2.Article;
import app.core.locator.AppContainer;
import app.navigation.Navigator;

import com.evsanor.pressreader.android.core.layout.ArticleSource;

/**
 * Shares article text through the system share sheet and records the share.
 */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void share(Activity activity, Article article, ArticleSource source, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser's heading to the system.
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static void logShare(Article article, ArticleSource source) {
        // Only the slug is recorded. The source is not sent.
        AppContainer.getInstance().analyticsManager.trackShare(Navigator.ShareContentType.Article, article.getSlug());
    }
}
