/*
 * Hub thumbnail model for a book, built on the newspaper open handler with an empty base URL and
 * the given size. It takes its opener and action handler from the hub adapter. A tap ignores the
 * view and the secondary-action flag and hands the book to the adapter's listener.
 */
package app.hub2;

import android.content.Context;
import android.view.View;

import app.books.BookRepository;

import app.download.ui.NewspaperOpenHandler;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.library.BookOpener;

public final class BookItem extends NewspaperOpenHandler {
    
    public final HubItemAdapter hub;
    
    public final Book book;
    
    public final BookOpener actions;
    
    public final BookRepository badge;
    
    @Override
    public final void onItemClick(Context context, View view, boolean secondaryAction) {
        // The listener is used without a null check, so the adapter's listener must be set before
        // any tap.
        this.hub.listener.onBookClicked(this.book);
    }
    
    @Override
    public final BookOpener getBookOpener() {
        return this.actions;
    }
    
    @Override
    public final BookRepository getActionHandler() {
        return this.badge;
    }
    
    public BookItem(HubItemAdapter hub, Book book, io.a_2 subscription, int width, int height) {
        super(book, subscription, "", width, height, false, false, false);
        this.hub = hub;
        this.book = book;
        // Captured once at construction, so later reassignments of the adapter's fields do not
        // reach this item.
        this.actions = hub.openBookHelper;
        this.badge = hub.actionHandler;
    }
}
