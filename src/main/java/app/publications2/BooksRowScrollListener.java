/*
 * Sends both scroll state changes and scroll steps of a list to the books row view through the
 * same static handler, so the row reacts whether the list moves or settles.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.BooksRowView;

public final class BooksRowScrollListener extends RecyclerView.OnScrollListener {
    public final BooksRowView booksRow;

    public BooksRowScrollListener(BooksRowView booksRow) {
        this.booksRow = booksRow;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        tp.i_2.f(recyclerView, "recyclerView");
        // The new state is not passed on; the handler receives only the row and the list.
        BooksRowView.onListScrolled(booksRow, recyclerView);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        tp.i_2.f(recyclerView, "recyclerView");
        BooksRowView.onListScrolled(booksRow, recyclerView);
    }
}
