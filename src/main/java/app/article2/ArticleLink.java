/*
 * Points from an article to another article of the same issue layout by UUID. getArticle resolves
 * it on each call by looking up the UUID's string form in the owning article's layout, and returns
 * null when the owner, its layout or the match is missing.
 */
package app.article2;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class ArticleLink {
    public LayoutRegion layoutRect;
    public final Article article;
    public final UUID articleUid;

    public final Article getArticle() {
        Article source = this.article;
        Article target = null;
        if (source != null) {
            IssueLayout layout = source.issueLayout;
            if (layout != null) {
                UUID uid = this.articleUid;

                if (uid != null) {
                    String uidString = String.valueOf(uid);

                    target = layout.articlesByUuid.get(uidString);
                }
            }
        }
        return target;
    }

    public ArticleLink(Article article, UUID uUIDIn) {
        Intrinsics.checkNotNullParameter(uUIDIn, "articleUid");
        this.article = article;
        this.articleUid = uUIDIn;
    }

}
