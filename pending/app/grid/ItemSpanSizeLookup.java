package app.grid;

import androidx.recyclerview.widget.GridLayoutManager;

import adapters.ArticleListAdapter;

public final class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ArticleListAdapter items;

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // Each item sets its own width in spans; a value above the grid's span count makes
        // GridLayoutManager throw.
        return this.items.getItem(i).spanSize;
    }

    public ItemSpanSizeLookup(ArticleListAdapter articleListAdapter) {
        this.items = articleListAdapter;
    }
}
