/*
 * Performs the same license lookup as LoadBookFunction after a purchase emits kotlin.Unit. Lookup
 * errors are routed through onErrorResumeNext to FallbackOpenFunction kind 1, which renews the
 * library entry when there is one.
 */
package app.library;

import app.books2.BookEntry;
import app.bundles.MappingFunction;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

public final class LoadLicenseFunction implements io.reactivex.functions.Function {

    public final BookOpener owner;
    public final Book book;
    public final boolean forceRefresh;
    public final BookEntry libraryBookItem;

    public LoadLicenseFunction(BookOpener owner, Book book, boolean forceRefresh, BookEntry libraryBookItem) {
        this.owner = owner;
        this.book = book;
        this.forceRefresh = forceRefresh;
        this.libraryBookItem = libraryBookItem;
    }

    @Override
    public final Object apply(Object o) {
        BookOpener owner = this.owner;
        Book book = this.book;
        boolean forceRefresh = this.forceRefresh;
        BookEntry libraryBookItem = this.libraryBookItem;
        kotlin.Unit it = (kotlin.Unit) o;

        tp.i_2.f(owner, "this$0");
        tp.i_2.f(book, "$book");
        // libraryBookItem is not checked and may be null. FallbackOpenFunction kind 1 then returns
        // go.u_2.n carrying the error instead of renewing.
        tp.i_2.f(it, "it");

        return owner.booksRepository.getLicense(book, forceRefresh)
                .t(MappingFunction.LICENSE_RESULT)
                .onErrorResumeNext(new FallbackOpenFunction(libraryBookItem, owner));
    }
}
