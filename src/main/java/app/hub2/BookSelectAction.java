/*
 * Kotlin one-argument callback that casts its argument to a book and reports it to the hub
 * presenter's listener. It does nothing when no listener is set, and it returns Unit in either
 * case.
 */
package app.hub2;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BookSelectAction extends Lambda implements Function1 {
    
    public final HubPresenter hub;
    
    @Override
    public final Object invoke(Object it) {
        // Any argument other than a book fails here with a cast exception.
        Book book = (Book) it;
        HubPresenter.HubListener listener = this.hub.listener;
        if (listener != null) {
            listener.onBookClick(book);
        }
        return Unit.INSTANCE;
    }
    
    public BookSelectAction(HubPresenter hub) {
        super(1);
        this.hub = hub;
    }
}
