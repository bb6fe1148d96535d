package app.content;

/** A set of pages of one publication's issue, shown as one entry. */
public final class PageSet {
    public final String cid;

    public PageSet(String cid) {
        this.cid = cid;
    }
}
