/*
 * Catalog item for a book. A click opens the book details screen, passing only the book's cid
 * under the "book_id" key. The item takes its book opener and repository from the owning adapter
 * and returns them from its getBookOpener and getActionHandler overrides.
 */
package app.hub2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.books.BookRepository;
import app.download.ui.NewspaperOpenHandler;
import app.core.locator.AppContainer;
import app.library.BookOpener;
import app.navigation2.AppNavigator;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

public final class BookDetailsItem extends NewspaperOpenHandler {
    public final Book book;
    @Override
    public void onItemClick(Context context, View view, boolean isTrial) {
        Bundle bundle = new Bundle();
        bundle.putString("book_id", book.getCid());
        AppContainer.get().navigator().openBookDetails(AppNavigator.findRouter(context), bundle);
    }

    public final BookRepository config;
    @Override
    public BookRepository getActionHandler() {
        return this.config;
    }

    public final BookOpener listener;
    @Override
    public BookOpener getBookOpener() {
        return this.listener;
    }

    public BookDetailsItem(HubAdapter adapter, Book book, io.a_2 subscriptions, int width, int height) {
        // This item's fields are assigned only after super returns, so getActionHandler and getBookOpener
        // return null if the base constructor calls them.
        super(book, subscriptions, "", width, height, false, false, false);

        this.book = book;
        // The adapter's statusProvider field supplies the opener returned by getBookOpener, and
        // its imageLoader field supplies the repository returned by getActionHandler.
        BookOpener listener = adapter.statusProvider;
        BookRepository config = adapter.imageLoader;
        this.listener = listener;
        this.config = config;
    }
}
