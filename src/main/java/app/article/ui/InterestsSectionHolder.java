/*
 * Fills a shared tag list from the bound ArticleEntry's article and asks the horizontal list's
 * adapter to redraw. The adapter reads that list, and articleListener holds the listener from the
 * latest bind.
 */
package app.article.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.article2.Tag;
import app.reading.articlepopup.ArticleViewMode;
import au.com.pacificmags.digital.diabeticliving.R;
import feed.ArticleEntry;
import feed.FeedItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

/** A home feed row of interest tags in a horizontal list; a tapped tag opens its section. */
public class InterestsSectionHolder extends ArticleViewHolder {
    public final RecyclerView recyclerView;
    /**
     * InterestsAdapter reads this list by position, so a change here shows on screen only after
     * the adapter is notified.
     */
    public final List<Tag> tags = new ArrayList<>();
    public ArticleListener2 articleListener;

    public InterestsSectionHolder(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.interests_list);
    }

    @Override
    public void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        articleListener = listener;
        // Cleared first so a recycled row never keeps an earlier item's tags; an item that is not
        // an ArticleEntry leaves the list empty.
        tags.clear();
        if (item instanceof ArticleEntry) tags.addAll(((ArticleEntry) item).article.tags);
        // Skipped when no adapter is attached; an adapter attached later reads the already filled
        // list.
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
    }
}
