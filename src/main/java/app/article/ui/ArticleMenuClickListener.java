package app.article.ui;

import android.view.View;

import app.article2.Article;
import listeners.ArticleListener2;

/** The article row's menu button: kind 0 asks the listener for the article's actions. */
public final class ArticleMenuClickListener implements View.OnClickListener {
    public final ArticleListener2 listener;
    public final Article article;
    public final int kind;

    public ArticleMenuClickListener(ArticleListener2 listener, Article article, int kind) {
        this.listener = listener;
        this.article = article;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        listener.onArticleAction(article);
    }
}
