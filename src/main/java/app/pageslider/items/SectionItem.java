/*
 * One section entry in the slider: it holds its first page, the page numbers it covers, and a
 * display label. The label is built from the section name (or the page number) and the page label
 * (or a localized page word), in reverse order for right-to-left issues. containsPage checks only
 * the span from the first to the last number, and toString returns the label when it is non-empty.
 */
package app.pageslider.items;

import android.text.TextUtils;

import au.com.pacificmags.digital.diabeticliving.R;

import app.article2.Page;

import app.core.locator.AppContainer;

public final class SectionItem {
    public Page page;
    public final String label;
    public boolean selected;
    public final int[] pageNumbers;
    public int measuredSize;

    public SectionItem(Page page, int[] pageNumbers) {
        this.page = page;
        this.pageNumbers = pageNumbers;

        String title = page.sectionName;
        if (TextUtils.isEmpty(title)) {
            title = String.valueOf(page.number);
        }

        String pageLabel = null;
        if (TextUtils.isEmpty(page.label) || page.label.equals(String.valueOf(page.number))) {
            pageLabel = AppContainer.getInstance().context.getString(R.string.btn_page);
        } else {
            pageLabel = page.label;
        }

        if (page.issueLayout.isRightToLeft()) {
            label = pageLabel + " " + title;
        } else {
            label = title + " " + pageLabel;
        }
    }

    public final boolean containsPage(Page page) {
        // Only the first and last entries are compared, so numbers {4,5,7} contain page 6; an
        // empty pageNumbers array throws here.
        if (page != null && page.number >= pageNumbers[0] && page.number <= pageNumbers[pageNumbers.length - 1]) {
            return true;
        }

        return false;
    }

    @Override
    public final String toString() {
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        return super.toString();
    }
}
