/*
 * Consumer that reacts to a Result by opening the captured library book through
 * BookOpener.openBook. It passes along the activity, the router fragment, the compositeDisposable
 * and an OpenLibraryAction built from the same entry and activity.
 */
package app.library;

import android.app.Activity;

import app.books2.BookEntry;
import app.result.Result;

import com.evsanor.pressreader.android.core.RouterFragment;

public final class LibraryBookConsumer implements io.reactivex.functions.Consumer {

    public final BookEntry libraryBookItem;
    public final BookOpener owner;
    public final Activity activity;
    public final RouterFragment routerFragment;
    public final io.a_2 compositeDisposable;

    public LibraryBookConsumer(
            BookEntry libraryBookItem,
            BookOpener owner,
            Activity activity,
            RouterFragment routerFragment,
            io.a_2 compositeDisposable) {
        this.libraryBookItem = libraryBookItem;
        this.owner = owner;
        this.activity = activity;
        this.routerFragment = routerFragment;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public final void accept(Object o) {
        Result result = (Result) o;
        // routerFragment is the only captured value not passed to tp.i_2.f.
        tp.i_2.f(libraryBookItem, "$myLibraryBookItem");
        tp.i_2.f(owner, "this$0");
        tp.i_2.f(activity, "$activity");
        tp.i_2.f(compositeDisposable, "$compositeDisposable");

        // A Result.Failure forces online access off. Any other Result keeps the entry's own
        // onlineAllowed, so an entry with onlineAllowed true opens with true.
        boolean onlineAllowed = result instanceof Result.Failure ? false : libraryBookItem.onlineAllowed;
        owner.openBook(libraryBookItem.book,
                onlineAllowed,
                activity,
                routerFragment,
                new OpenLibraryAction(libraryBookItem, activity),
                compositeDisposable);
    }
}
