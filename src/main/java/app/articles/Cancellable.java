package app.articles;

import app.article2.Article;

/** Handles an article picked in a list; the work it starts is kept in disposables so it can be called off. */
public interface Cancellable {
    void process(Article article, int position, io.a_2 disposables);
}
