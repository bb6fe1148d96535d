/*
 * Shows hub items as book thumbnails in a RecyclerView, letting DiffUtil work out what changed
 * between submitted lists. Every cell is a ThumbnailView built in code; binding wraps a
 * single-book item in a BookItem that gets this adapter, the shared subscriptions and the page
 * size as width and height. After every bind the listener hears the position and the current
 * count.
 */
package app.hub2;

import android.graphics.Point;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

import app.books.BookRepository;
import app.library.BookOpener;
import au.com.pacificmags.digital.diabeticliving.R;

/** A row of book cells; taps and binds are reported to the listener, which loads more near the end. */
public class HubItemAdapter extends ListAdapter<HubItem, RecyclerView.ViewHolder> {

    /** Told when a book is tapped and when a cell is bound, with the number of cells. */
    public interface HubItemListener {
        void onBookClicked(Book book);

        void onItemBound(int position, int count);
    }

    private static final DiffUtil.ItemCallback<HubItem> DIFF = new DiffUtil.ItemCallback<HubItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull HubItem oldItem, @NonNull HubItem newItem) {
            // Items match only when they have the same class and equal ids, so two kinds of item
            // sharing an id stay distinct cells.
            return oldItem.getClass() == newItem.getClass() && java.util.Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull HubItem oldItem, @NonNull HubItem newItem) {
            // For matched items, equals decides whether the cell is redrawn.
            return oldItem.equals(newItem);
        }
    };

    public final Point pageSize;
    public final HubItemListener listener;
    public final io.a_2 subscription;
    public final BookOpener openBookHelper;
    public final BookRepository actionHandler;

    public HubItemAdapter(Point pageSize, HubItemListener listener, io.a_2 subscription, BookOpener openBookHelper, BookRepository actionHandler) {
        super(DIFF);
        this.pageSize = pageSize;
        this.listener = listener;
        this.subscription = subscription;
        this.openBookHelper = openBookHelper;
        this.actionHandler = actionHandler;
    }

    /** Shows the given items; null empties the row. */
    public void submitItems(List<? extends HubItem> items) {
        // Copying gives ListAdapter its own list, so later changes to the caller's list don't
        // touch the one being diffed.
        submitList(items == null ? null : new ArrayList<HubItem>(items));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type; each cell shows title and author but not the date, with the
        // books placeholder and the fake name and author while no cover is drawn, and the image
        // scaled to fit.
        ThumbnailView view = new ThumbnailView(parent.getContext(), null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setShowTitle(true);
        view.setShowDate(false);
        view.setShowAuthor(true);
        view.setFakeThumbnailBackground(R.drawable.books_placeholder);
        view.setFakeThumbnailName(true);
        view.setFakeThumbnailAuthor(true);
        view.setThumbnailFitXy(true);
        // An anonymous holder is enough, because binding reaches the cell through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HubItem item = getItem(position);
        // Items of other kinds are left unbound, but the listener is still told of the bind.
        if (item instanceof HubItem.SingleBook) {
            ((ThumbnailView) holder.itemView).bind(new BookItem(this, ((HubItem.SingleBook) item).book, subscription, pageSize.x, pageSize.y));
        }
        // The count is the whole list's size at bind time; for example, position 18 with count 20
        // is two cells from the end.
        if (listener != null) listener.onItemBound(position, getItemCount());
    }
}
