/*
 * Shows books in a horizontal RecyclerView. Each bind clears the subscription, builds a new
 * adapter sized to the publication cell and gives it the row's books. The static onListScrolled
 * holds the load-more check and takes the row explicitly to reach its listener.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hub2.HubItemAdapter;
import app.publications2.BookSelectionAdapterListener;
import app.publications2.BooksRowScrollListener;
import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A horizontal row of books; scrolling to its last book asks the listener for more. */
public class BooksRowView extends FrameLayout {

    public interface Listener {
        void onLoadMore();
    }

    private Listener listener;
    private final RecyclerView list;
    private final Point pageSize;
    private final io.a_2 subscription = new io.a_2();

    public BooksRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cell width and height are read once and passed to every adapter this view creates.
        pageSize = new Point(getResources().getDimensionPixelSize(R.dimen.publications_publication_cell_width),
                getResources().getDimensionPixelSize(R.dimen.publications_publication_cell_height));
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.addOnScrollListener(new BooksRowScrollListener(this));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(HubItemView.Books books, Function1<? super Book, Unit> onBookClick) {
        // Non-standout rows get 0, a fully transparent colour, so a reused view loses an earlier
        // highlight.
        setBackgroundColor(books.getStandout() ? ContextCompat.getColor(getContext(), R.color.publications_section_standout) : 0);
        // The same object is cleared and reused by each new adapter rather than replaced.
        subscription.clear();
        HubItemAdapter adapter = new HubItemAdapter(pageSize, new BookSelectionAdapterListener(onBookClick), subscription, null, null);
        adapter.submitItems(books.getItems());
        list.setAdapter(adapter);
    }

    /** Asks for more once the last book is in sight. */
    public static void onListScrolled(BooksRowView row, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Fires on every call while the last item is visible, not just once. With 10 books and
        // position 9 in view, each scroll event calls onLoadMore; an empty adapter never does.
        if (row.listener != null && layoutManager != null && adapter != null && adapter.getItemCount() > 0
                && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            row.listener.onLoadMore();
        }
    }
}
