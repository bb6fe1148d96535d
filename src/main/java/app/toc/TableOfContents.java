package app.toc;

import app.article2.Page;

/** The table of contents, which reports the page the reader picks in it. */
public final class TableOfContents {
    private TableOfContents() {
    }

    public interface PageSelectionListener {
        void onPageSelected(Page page);
    }
}
