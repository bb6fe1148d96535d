/*
 * Value object that pairs a changed Article with the ChangeReason for the change, with equality
 * and hashing over both fields.
 */
package app.events;

import app.articles.Article;
import app.changes.ChangeReason;

import tp.i_2;

public final class ArticleChangedEvent {

    @Override
    public final String toString() {
        return android.support.v4.media.b_2.a("ArticleChangedEvent(article=").append(this.article).append(", reason=").append(this.reason).append(')').toString();
    }
    public final Article article;
    public final ChangeReason reason;

    public ArticleChangedEvent(Article article, ChangeReason reason) {
        i_2.f(article, "article");
        this.article = article;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArticleChangedEvent)) {
            return false;
        }
        ArticleChangedEvent articleChangedEvent = (ArticleChangedEvent) other;
        // Equality checks article first and compares reason only when the articles match.
        if (!i_2.a(this.article, articleChangedEvent.article)) {
            return false;
        }
        return i_2.a(this.reason, articleChangedEvent.reason);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as article * 31 + reason; for example, article hash 2 and reason
        // hash 5 give 62 + 5 = 67.
        int articleHash = this.article.hashCode() * 31;
        return this.reason.hashCode() + articleHash;
    }
}
