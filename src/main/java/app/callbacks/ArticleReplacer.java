/*
 * List operator for BaseFeed.replaceArticle. Any element whose getName differs from the stored
 * article's displayName is kept; a match is replaced by the stored instance.
 */
package app.callbacks;

import app.article2.Article;

import java.util.function.UnaryOperator;

public final class ArticleReplacer implements UnaryOperator {
    public final Article article;

    public ArticleReplacer(Article article) {
        this.article = article;
    }

    @Override
    public final Object apply(Object obj) {
        Article article = this.article;
        Article article2 = (Article) obj;
        if (!article2.getName().equals(article.displayName)) {
            article = article2;
        }
        return article;
    }
}
