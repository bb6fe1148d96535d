/*
 * An RxJava consumer that ignores the value it receives and asks the book opener to open the
 * stored entry's book with its details in the given activity and router.
 */
package opening;

import android.app.Activity;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.library.BookOpener;

/** Once the book is loaded, opens it with its details through the book opener. */
public final class OpenBookConsumer implements io.reactivex.functions.Consumer<Object> {
    public final app.books2.BookEntry bookItem;
    public final BookOpener bookOpener;
    public final Activity activity;
    public final RouterFragment router;
    public final io.a_2 disposables;

    public OpenBookConsumer(app.books2.BookEntry bookItem, BookOpener bookOpener, Activity activity, RouterFragment router, io.a_2 disposables) {
        this.bookItem = bookItem;
        this.bookOpener = bookOpener;
        this.activity = activity;
        this.router = router;
        this.disposables = disposables;
    }

    @Override
    public void accept(Object loaded) {
        // Only the arrival of a value matters here; the same bookItem is opened on every call.
        bookOpener.openBookWithDetails(bookItem.book, activity, router, disposables);
    }
}
