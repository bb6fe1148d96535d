/*
 * Holder variant that shows a page label only where it differs from the page number and matches
 * the label of the previous page in reading order (the next page in right-to-left issues).
 * Otherwise the label is invisible, or gone when the page is null or its label equals its number.
 */
package app.pageslider.items;

import android.view.View;
import android.widget.TextView;

import app.article2.Page;

import java.util.Objects;

public final class PageLabelViewHolder extends PageViewHolder {

    public PageLabelViewHolder(View v) {
        super(v);
    }

    @Override
    public final void bindText(Page page, TextView textView) {
        if (page != null && !String.valueOf(page.number).equals(page.label)) {
            bindPageText(page, textView);
            Page neighborPage;
            if (page.issueLayout.isRightToLeft()) {
                neighborPage = page.getNext();
            } else {
                neighborPage = page.getPrevious();
            }
            if (neighborPage != null && Objects.equals(neighborPage.label, page.label)) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
