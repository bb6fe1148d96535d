package app.selection;

import app.article2.Page;
import app.library.LibraryItem;
import app.toc.TableOfContents;

/** Records the page picked in the page selection popup as the issue's last read page. */
public final class IssueSelectionListener implements TableOfContents.PageSelectionListener {
    public final LibraryItem newspaper;

    public IssueSelectionListener(LibraryItem newspaper) {
        this.newspaper = newspaper;
    }

    @Override
    public void onPageSelected(Page page) {
        if (newspaper != null) {
            newspaper.setLastPage(page.number);
        }
    }
}
