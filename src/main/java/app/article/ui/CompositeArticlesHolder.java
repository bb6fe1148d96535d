/*
 * Binds an ArticleGroup into fixed child slots of the row. For each slot id the inflated layout
 * actually contains, the group entry at the same index is drawn through
 * ArticleViewHelper.bindDefault, and slots past the group's end are hidden.
 */
package app.article.ui;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.core.Service;

import app.reading.articlepopup.ArticleViewMode;
import au.com.pacificmags.digital.diabeticliving.R;
import feed.ArticleEntry;
import feed.ArticleGroup;
import feed.FeedItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

/**
 * A multi-column row of a group's articles: entry N goes into the slot with id articleN, for as
 * many slots as the row's layout has and the group fills.
 */
public class CompositeArticlesHolder extends ArticleViewHolder {
    /**
     * Index i of this array pairs with entry i of the group; a layout with fewer slots gets null
     * from findViewById for the rest, and those are skipped.
     */
    private static final int[] SLOTS = {R.id.article1, R.id.article2, R.id.article3, R.id.article4,
            R.id.article5, R.id.article6, R.id.article7, R.id.article8};

    public CompositeArticlesHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        // The cast throws ClassCastException if any other kind of FeedItem reaches this holder.
        ArticleGroup group = (ArticleGroup) item;
        for (int i = 0; i < SLOTS.length; i++) {
            ViewGroup slot = itemView.findViewById(SLOTS[i]);
            if (slot == null) continue;
            if (i >= group.articles.size()) {
                // INVISIBLE keeps the slot's space in the row. With 2 articles and 3 slots, i=0
                // and i=1 are bound and i=2 is hidden.
                slot.setVisibility(View.INVISIBLE);
                continue;
            }
            // Set again on every bind, because a recycled row may have hidden this slot for a
            // shorter group.
            slot.setVisibility(View.VISIBLE);
            ArticleEntry entry = group.articles.get(i);
            ArticleViewHelper.INSTANCE.bindDefault(listener, slot, entry.article, entry.displayMode);
        }
    }
}
