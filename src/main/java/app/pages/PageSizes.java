package app.pages;

import app.article2.IssueLayout;
import app.article2.Page;
import app.article2.PageSize;
import app.library.LibraryItem;

/** The page size of a library item that has no size of its own. */
public final class PageSizes {
    private PageSizes() {
    }

    /** The item's page size, else its layout's first page size; null when neither is known. */
    public static PageSize find(LibraryItem item) {
        if (item.pageWidth > 0 && item.pageHeight > 0) {
            return new PageSize(0, 0, item.pageWidth, item.pageHeight);
        }
        IssueLayout layout = item.layout;
        Page first = layout != null ? layout.getPage(1) : null;
        return first != null ? first.size : null;
    }
}
