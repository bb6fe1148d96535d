/*
 * onOpen callback that ignores the details beyond their type check. It starts the navigator's
 * launch intent from the stored activity with request code 10001.
 */
package app.library;

import android.app.Activity;
import android.content.Intent;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.books2.BookEntry;
import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;

public final class OpenLibraryAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final BookEntry libraryItem;
    public final Activity activity;


    public OpenLibraryAction(BookEntry libraryItem, Activity activity) {
        super(1);
        this.libraryItem = libraryItem;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object it) {
        tp.i_2.f((BookOpener.OpenBookDetails) it, "it");
        AppNavigator itemNavigator = AppContainer.get().navigator();
        Book book = this.libraryItem.book;
        Intent intent = itemNavigator.createLaunchIntent();
        // Uses the same request code 10001 as openBookWithDetails, so the activity sees both
        // launches under one code.
        this.activity.startActivityForResult(intent, 10001);
        return kotlin.Unit.INSTANCE;
    }
}
