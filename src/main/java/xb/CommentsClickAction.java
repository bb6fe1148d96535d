/*
 * Click handler bound to one article; a click asks the app navigator to show that article's
 * comments, using the clicked view's context.
 */
package xb;

import android.view.View;

import app.article2.Article;
import app.core.locator.AppContainer;
import listeners.ArticleListener2;

/** The comment count of an article row: a click opens the article's comments. */
public final class CommentsClickAction implements View.OnClickListener {
    public final ArticleListener2 listener;
    public final Article article;
    public final int kind;

    public CommentsClickAction(ArticleListener2 listener, Article article, int kind) {
        this.listener = listener;
        this.article = article;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only the context and article are passed; the remaining arguments are null or false.
        AppContainer.getInstance().navigator().showComments(view.getContext(), article, null, false, null);
    }
}
