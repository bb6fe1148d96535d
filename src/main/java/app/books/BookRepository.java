/*
 * Declares the contract for a book catalogue source: searching, fetching single books and their
 * details, buying, licence renewal and lookup, downloads, library membership, and a refresh and
 * clear cycle. Results that arrive later are typed u_2, while getBooks, isInLibrary and
 * isSupported answer at once. getBookContent is the one method with a body, and it is built only
 * from getBook and downloadBook, so every implementation gets it without writing it.
 */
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

public interface BookRepository {
    void clear();

    Resource<BookPagedResult> observeResults();

    u_2<Boolean> checkAvailability();

    u_2<BookPagedResult> searchCatalog(String str, int i, String str2);

    List<Book> getBooks();

    u_2<Book> getBook(String str);

    u_2<BookPagedResult> searchBooks(NewspaperFilter newspaperFilter, String str, int i);

    u_2<kotlin.Unit> purchaseBook(BookPurchaseProduct bookPurchaseProduct);

    u_2<BookRenewLicense> renewLicense(Book book);

    u_2<kotlin.Unit> downloadBook(BookEntry bookEntry);

    boolean isInLibrary(BookEntry bookEntry);

    u_2<BookDetails> getBookDetails(Book book);

    u_2<License> getLicense(Book book, boolean z);

    /** Puts the book of a license into the user's library, where its content is opened from. */
    default u_2<kotlin.Unit> getBookContent(License license) {
        // The license supplies the book id for the lookup, and the same license is paired with the
        // found book to build the BookEntry.
        return getBook(license.getBookId()).o(book -> downloadBook(new BookEntry(book, license)));
    }

    boolean isSupported();

    void refresh();

    void registerRequest(kotlin.jvm.functions.Function1 function1);
}
