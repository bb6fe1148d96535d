/*
 * BookRepository that offers no books. It reports false from isSupported, checkAvailability and
 * isInLibrary, answers both searches with a BookPagedResult built from null arguments and gives an
 * empty list from getBooks. It fails getBook, getBookDetails, getLicense, purchaseBook and
 * renewLicense with an Exception carrying "Not supported.". clear, refresh and registerRequest do
 * nothing.
 */
package app.books;

import kotlin.collections.CollectionsKt;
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

public final class NoOpBookRepository implements BookRepository {
    /**
     * Created once per instance and never replaced, so observeResults hands back the same Loading
     * object on every call.
     */
    public Resource.Loading results = new Resource.Loading<>();

    @Override
    public final u_2<BookPagedResult> searchBooks(NewspaperFilter filter, String query, int limit) {
        // The filter, query and limit are all ignored.
        return u_2.s(new BookPagedResult(null, null, null, 7, null));
    }

    @Override
    public final u_2<kotlin.Unit> purchaseBook(BookPurchaseProduct bookPurchaseProduct) {
        i_2.f(bookPurchaseProduct, "bookPurchaseProduct");
        return u_2.n(new Exception("Not supported."));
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
        return u_2.n(new Exception("Not supported."));
    }

    @Override
    public final u_2<Boolean> checkAvailability() {
        return u_2.s(Boolean.FALSE);
    }

    @Override
    public final List<Book> getBooks() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final u_2<BookDetails> getBookDetails(Book book) {
        return u_2.n(new Exception("Not supported."));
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
        return u_2.n(new Exception("Not supported."));
    }

    @Override
    public final u_2<BookPagedResult> searchCatalog(String query, int limit, String sortOrder) {
        i_2.f(query, "query");
        return u_2.s(new BookPagedResult(null, null, null, 7, null));
    }

    @Override
    public final boolean isInLibrary(BookEntry myLibraryBookItem) {
        return false;
    }

    @Override
    public final u_2<BookRenewLicense> renewLicense(Book book) {
        return u_2.n(new Exception("Not supported."));
    }

    /**
     * Unlike purchaseBook, a download completes with kotlin.Unit.INSTANCE instead of failing.
     */
    @Override
    public final u_2<kotlin.Unit> downloadBook(BookEntry myLibraryBookItem) {
        i_2.f(myLibraryBookItem, "myLibraryBookItem");
        return u_2.s(kotlin.Unit.INSTANCE);
    }

    /**
     * The action is neither stored nor invoked.
     */
    @Override
    public final void registerRequest(kotlin.jvm.functions.Function1 action) {
    }
}
