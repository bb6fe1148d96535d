/*
 * Raw HashSet holding exactly one page number, taken from an int or a view's currentPage, used as
 * createBookmarkSource's page selection.
 */
package app.article.actions;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.HashSet;

/**
 * HashSet that contains only given page number
 */
public final class PageNumberSet extends HashSet {
    public PageNumberSet(CreatePageSetContextView cpsContext) {
        super();
        this.add(cpsContext.currentPage);
    }

    public PageNumberSet(int page) {
        super();
        this.add(page);
    }
}
