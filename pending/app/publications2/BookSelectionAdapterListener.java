package app.publications2;

import app.hub2.HubItemAdapter;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

/**
 * Reacts only to book clicks, passing the book to the callback; bind notifications are ignored.
 */
public final class BookSelectionAdapterListener implements HubItemAdapter.HubItemListener {
    public final sp.l_2<Book, gp.m_2> callback;

    public BookSelectionAdapterListener(sp.l_2<? super Book, gp.m_2> callback) {
        this.callback = (sp.l_2<Book, gp.m_2>)callback;
    }

    @Override
    public final void onItemBound(int position, int totalCount) {}

    @Override
    public final void onBookClicked(Book book) {
        tp.i_2.f(book, "book");
        sp.l_2 f = callback;
        f.invoke(book);
    }
}
