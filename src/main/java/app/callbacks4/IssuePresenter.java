package app.callbacks4;

import app.issue.IssueStructure;
import app.library.LibraryItem;

import java.util.concurrent.atomic.AtomicBoolean;

/** The radio of one issue's structure, starting at the target article found by query or index. */
public final class IssuePresenter {
    public final LibraryItem item;
    public final String cid;
    public final String publicationId;
    public final Target target;
    public String source;
    public String title;
    public IssueStructure issue;
    public final AtomicBoolean loaded = new AtomicBoolean();
    public final PresenterResults results = new PresenterResults();

    public IssuePresenter(LibraryItem item, String cid, String publicationId, Target target, String source) {
        this.item = item;
        this.cid = cid;
        this.publicationId = publicationId;
        this.target = target;
        this.source = source;
    }

    /** Makes issue the one shown, under title, opened from source. */
    public final void publish(IssueStructure issue, String title, String source) {
        this.issue = issue;
        this.title = title;
        this.source = source;
    }

    /** The article to start at: a search text, else a positive article index. */
    public static final class Target {
        public final String query;
        public final int index;

        public Target(String query, int index) {
            this.query = query;
            this.index = index;
        }
    }
}
