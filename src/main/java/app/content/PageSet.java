package app.content;

import java.util.ArrayList;
import java.util.List;

import pageset.PageInfo;

/** A set of pages of one publication's issue, shown as one entry. */
public final class PageSet {
    public final String cid;
    /** The page set's id on the server. */
    public String remoteId;
    public final List<PageInfo> pages = new ArrayList<>();
    /** Row size the pages are laid out in. */
    public int metadata;

    public PageSet(String cid) {
        this.cid = cid;
    }
}
