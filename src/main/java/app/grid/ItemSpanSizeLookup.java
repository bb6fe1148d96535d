package app.grid;

import androidx.recyclerview.widget.GridLayoutManager;

import app.articlelist.ArticleListAdapter;

public final class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ArticleListAdapter items;

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // The adapter gives each row its width in spans; a value above the grid's span count makes
        // GridLayoutManager throw.
        return this.items.getSpanSize(i);
    }

    public ItemSpanSizeLookup(ArticleListAdapter articleListAdapter) {
        this.items = articleListAdapter;
    }
}
