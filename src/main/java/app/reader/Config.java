package app.reader;

import android.view.View;

import app.article2.Article;

/** Base of a reader's article listeners; a hook does nothing unless overridden. */
public abstract class Config {
    public void onArticleSelected(Article article, View view) {
    }
}
