/*
 * Adapts the hub item listener to a single function: each clicked book is passed to the stored
 * callback, and item binding is ignored.
 */
package app.publications2;

import app.hub2.HubItemAdapter;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

public final class BookSelectionAdapterListener implements HubItemAdapter.HubItemListener {
    public final kotlin.jvm.functions.Function1<Book, kotlin.Unit> callback;

    public BookSelectionAdapterListener(kotlin.jvm.functions.Function1<? super Book, kotlin.Unit> callback) {
        // The wildcard is cast away so the field can be invoked with a Book; any function
        // accepting a supertype of Book takes it.
        this.callback = (kotlin.jvm.functions.Function1<Book, kotlin.Unit>)callback;
    }

    @Override
    public final void onItemBound(int position, int totalCount) {}

    @Override
    public final void onBookClicked(Book book) {
        tp.i_2.f(book, "book");
        callback.invoke(book);
    }
}
