/*
 * Single-method callback that receives an article and may change it in place.
 */
package app.callbacks;

import app.article2.Article;

public interface ArticleProcessor {
    void process(Article article);
}
