/*
 * Turns a page picked from the table of contents into navigation in the newspaper view.
 */
package app.callbacks3;

import app.article2.Page;
import app.toc.TableOfContents;

import com.evsanor.pressreader.android.NewspaperView;

public final class NewspaperCallback implements TableOfContents.PageSelectionListener {
    public final NewspaperView view;

    public NewspaperCallback(NewspaperView newspaperView) {
        this.view = newspaperView;
    }

    @Override
    public final void onPageSelected(Page page) {
        NewspaperView newspaperView = this.view;
        // Page numbers start at 1, while the view takes a zero-based index, so page 1 goes to
        // index 0; the pager and the current-page state get the same index.
        newspaperView.pagesView.goToPage((page.number - 1));
        newspaperView.updateCurrentPage((page.number - 1));
    }
}
