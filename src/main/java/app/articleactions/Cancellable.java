package app.articleactions;

import app.article2.Article;

/** Handles a tap on an article; the requests it starts go into the given disposables. */
public interface Cancellable {
    void onArticleClick(Article article, int mode, io.a_2 disposables);
}
