/*
 * Sends "article.open" to each profile it is given, with the article and the article's own issue,
 * so the template's issue and article placeholders both fill.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.article2.Article;

/** Reports an opened article to each of its profiles (mode 0). */
public final class ArticleTrackingConsumer implements io.reactivex.functions.Consumer<Profile> {
    public final Article article;
    public final int mode;

    public ArticleTrackingConsumer(Article article, int mode) {
        this.article = article;
        this.mode = mode;
    }

    @Override
    public void accept(Profile profile) {
        profile.track("article.open", article.issue, article);
    }
}
