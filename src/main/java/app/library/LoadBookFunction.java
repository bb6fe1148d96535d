/*
 * Function applied when a purchase step emits kotlin.Unit. It turns that signal into a license
 * lookup on the owner's booksRepository, mapped through MappingFunction.LICENSE_RESULT.
 */
package app.library;

import app.bundles.MappingFunction;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

public final class LoadBookFunction implements io.reactivex.functions.Function {
    public final BookOpener owner;
    public final Book book;
    public final boolean forceRefresh;

    public LoadBookFunction(BookOpener owner, Book book, boolean forceRefresh) {
        this.owner = owner;
        this.book = book;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object apply(Object o) {
        BookOpener owner = this.owner;
        Book book = this.book;
        // forceRefresh is passed as the second argument of getLicense, and is named delay here.
        boolean delay = this.forceRefresh;
        kotlin.Unit it = (kotlin.Unit) o;
        tp.i_2.f(owner, "this$0");
        tp.i_2.f(book, "$book");
        tp.i_2.f(it, "it");
        return owner.booksRepository.getLicense(book, delay).t(MappingFunction.LICENSE_RESULT);
    }
}
