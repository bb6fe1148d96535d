/*
 * Records which articles were on screen at one moment: time is taken when the snapshot is built,
 * and each addArticle call appends one Entry in call order.
 */
package readingstats;

import java.util.ArrayList;
import java.util.List;

/** The articles on screen at one moment, with how much of each is read and seen. */
public final class ReadingMapSnapshot {
    public static final class Entry {
        public final String articleId, issueId, language;
        /**
         * The session reports these two with two decimals, so 0.5 and 0.25 become "0.50/0.25".
         */
        public final float bodyPosition, viewPortPosition;
        public final boolean complete;
        public final int pageNumber;

        /**
         * Package-private, so code outside readingstats gets entries only through addArticle.
         */
        Entry(String articleId, float bodyPosition, float viewPortPosition, boolean complete, String issueId, int pageNumber, String language) {
            this.articleId = articleId;
            this.bodyPosition = bodyPosition;
            this.viewPortPosition = viewPortPosition;
            this.complete = complete;
            this.issueId = issueId;
            this.pageNumber = pageNumber;
            this.language = language;
        }
    }

    public final long time = System.currentTimeMillis();
    public final List<Entry> entries = new ArrayList<>();

    public void addArticle(String articleId, float bodyPosition, float viewPortPosition, boolean complete, String issueId, int pageNumber, String language) {
        entries.add(new Entry(articleId, bodyPosition, viewPortPosition, complete, issueId, pageNumber, language));
    }
}
