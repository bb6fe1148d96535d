/*
 * One slider entry holding a left and/or right page with their measured widths; totalWidth adds
 * both widths, the item padding read once from resources, and the extra end gap.
 */
package app.pageslider.items;

import au.com.pacificmags.digital.diabeticliving.R;

import app.article2.Page;

import app.core.locator.AppContainer;

public final class PageItem {

    public static final int PADDING = AppContainer.getInstance().context.getResources().getDimensionPixelSize(R.dimen.slider_item_padding);

    public Page leftPage;
    public int leftWidth;

    public Page rightPage;
    public int rightWidth;

    public int gap;

    public int totalWidth() {
        return leftWidth + rightWidth + PADDING + gap;
    }
}
