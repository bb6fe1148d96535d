/*
 * Once a comment link's thread has loaded, opens the comments screen for the article described in
 * the link, shown from the activity held since construction.
 */
package comments;

import android.app.Activity;

import com.google.gson.JsonObject;

import app.article.parse.ArticleParser;
import app.article2.Article;
import app.core.locator.AppContainer;

/** A comment link's thread has loaded: the comments of the link's article are shown. */
public final class CommentResultConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Activity context;
    public final JsonObject link;
    public final int mode;

    public CommentResultConsumer(Activity context, JsonObject link, int mode) {
        this.context = context;
        this.link = link;
        this.mode = mode;
    }

    @Override
    public void accept(Object result) {
        // The article is parsed from the link's nested "article" object rather than from the
        // loaded result.
        Article article = ArticleParser.parseArticle(link.getAsJsonObject("article"));
        AppContainer.getInstance().getNavigationController().showComments(context, article, null, false, null);
    }
}
