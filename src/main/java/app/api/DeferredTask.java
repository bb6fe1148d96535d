package app.api;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import app.books2.BookEntry;
import app.library.BookOpener;

/**
 * Work done when a Single is subscribed, chosen by kind: 1 puts a book whose content source
 * changed into its library entry before the licence is renewed (gives Unit); 2 takes the home
 * feed items out of the cached feed object.
 */
public final class DeferredTask implements Callable<Object> {
    public final Object owner;
    public final Object value;
    public final int kind;

    public DeferredTask(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 1) {
            Book book = (Book) value;
            BookEntry entry = ((BookOpener) owner).findLibraryItem(book);
            if (entry != null) {
                entry.setBook(book);
            }
            return kotlin.Unit.INSTANCE;
        }
        return ((JsonElement) value).getAsJsonObject().get("items").getAsJsonArray();
    }
}
