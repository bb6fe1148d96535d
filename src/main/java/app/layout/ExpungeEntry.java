package app.layout;

import app.article2.Block;
import app.article2.PageSize;

/** A region taken off an issue page: the page number, then the region's x, y, width and height. */
public final class ExpungeEntry extends Block {

    /** Reads "page x y width height", e.g. "3 10 20 300 200"; the region is null when the rest does not parse. */
    public static ExpungeEntry parse(String text) {
        String[] parts = text.trim().split("[\\s,]+", 2);
        ExpungeEntry entry = new ExpungeEntry();
        entry.pageNumber = Integer.parseInt(parts[0]);
        entry.layoutRect = parts.length > 1 ? PageSize.parse(parts[1]) : null;
        return entry;
    }
}
