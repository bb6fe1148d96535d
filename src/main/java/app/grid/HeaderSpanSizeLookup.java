/*
 * Sets grid span widths from the adapter's item list: cell, tile and card items take one span, and
 * every other item takes the full spanCount width.
 */
package app.grid;

import androidx.recyclerview.widget.GridLayoutManager;

import hubitems.CardItem;
import hubitems.CellItem;
import hubitems.TileItem;

import app.articlelist.ArticleListAdapter;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ArticleListAdapter items;
    public final int spanCount;

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // A position past the end of the list has no item, so it gets the full width; for example,
        // with spanCount 3 a CellItem takes 1 span, while a header or an out-of-range position
        // takes 3.
        Object item = i < this.items.items.size() ? this.items.items.get(i) : null;
        return ((item instanceof CellItem) || (item instanceof TileItem) || (item instanceof CardItem)) ? 1 : this.spanCount;
    }

    public HeaderSpanSizeLookup(ArticleListAdapter articleListAdapter, int i) {
        this.items = articleListAdapter;
        this.spanCount = i;
    }
}
