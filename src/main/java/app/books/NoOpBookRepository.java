package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;

import app.books2.BookEntry;
import app.core.Resource;

import bookdetails.BookDetails;

import go.u_2;

import java.util.List;

import tp.i_2;

/**
 * Book repository that supports nothing. isSupported, checkAvailability and isInLibrary report
 * false, and searches return a default BookPagedResult. Calls that need a real book fail with an
 * Exception "Not supported.".
 */
public final class NoOpBookRepository implements BookRepository {
    /**
     * Never replaced, since clear and refresh do nothing, so observers always see the loading
     * state.
     */
    public Resource.Loading results = new Resource.Loading<>();

    @Override
    public final u_2<BookPagedResult> searchBooks(NewspaperFilter filter, String query, int limit) {
        u_2<BookPagedResult> just = u_2.s(new BookPagedResult(null, null, null, 7, null));
        return just;
    }

    @Override
    public final u_2<kotlin.Unit> purchaseBook(BookPurchaseProduct bookPurchaseProduct) {
        i_2.f(bookPurchaseProduct, "bookPurchaseProduct");
        u_2<kotlin.Unit> error = u_2.n(new Exception("Not supported."));
        return error;
    }

    @Override
    public final Resource<BookPagedResult> observeResults() {
        return this.results;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final u_2<Book> getBook(String bookId) {
        u_2<Book> error = u_2.n(new Exception("Not supported."));
        return error;
    }

    @Override
    public final u_2<Boolean> checkAvailability() {
        u_2<Boolean> just = u_2.s(Boolean.FALSE);
        return just;
    }

    @Override
    public final List<Book> getBooks() {
        return hp.s_2.b;
    }

    @Override
    public final u_2<BookDetails> getBookDetails(Book book) {
        u_2<BookDetails> error = u_2.n(new Exception("Not supported."));
        return error;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final u_2<License> getLicense(Book book, boolean z) {
        u_2<License> error = u_2.n(new Exception("Not supported."));
        return error;
    }

    @Override
    public final u_2<BookPagedResult> searchCatalog(String query, int limit, String sortOrder) {
        i_2.f(query, "query");
        u_2<BookPagedResult> just = u_2.s(new BookPagedResult(null, null, null, 7, null));
        return just;
    }

    @Override
    public final boolean isInLibrary(BookEntry myLibraryBookItem) {
        return false;
    }

    @Override
    public final u_2<BookRenewLicense> renewLicense(Book book) {
        u_2<BookRenewLicense> error = u_2.n(new Exception("Not supported."));
        return error;
    }

    /**
     * Unlike purchaseBook, a download completes with kotlin.Unit.INSTANCE instead of failing.
     */
    @Override
    public final u_2<kotlin.Unit> downloadBook(BookEntry myLibraryBookItem) {
        i_2.f(myLibraryBookItem, "myLibraryBookItem");
        u_2<kotlin.Unit> just = u_2.s(kotlin.Unit.INSTANCE);
        return just;
    }

    /**
     * Registered requests are dropped and never invoked.
     */
    @Override
    public final void registerRequest(kotlin.jvm.functions.Function1 action) {
    }
}
