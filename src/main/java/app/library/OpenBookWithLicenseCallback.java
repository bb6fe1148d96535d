/*
 * Takes a (book, LicenseWithMessage) pair and records the license on the book's library entry. If
 * the book is not in the library yet, it creates and adds a new entry. It returns a go.u_2 of that
 * entry, wrapped with a CallbackDispatcher holding the license message. Both paths apply the
 * license and extend the offline expiry through the BookOpener.
 */
package app.library;

import app.books2.BookEntry;
import app.core.locator.AppContainer;
import app.store.EntryStore;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

public final class OpenBookWithLicenseCallback implements io.reactivex.functions.Function {

    public final BookOpener opener;
    public final boolean forceRefresh;

    public OpenBookWithLicenseCallback(BookOpener bookOpener, boolean forceRefresh) {
        this.opener = bookOpener;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object apply(Object o1) {
        BookOpener opener = this.opener;
        boolean forceRefresh = this.forceRefresh;
        kotlin.Pair pair = (kotlin.Pair) o1;

        tp.i_2.f(opener, "this$0");
        tp.i_2.f(pair, "<name for destructuring parameter 0>");
        Book book = (Book) pair.getFirst();
        BookOpener.LicenseWithMessage licenseWithMessage = (BookOpener.LicenseWithMessage) pair.getSecond();

        tp.i_2.e(book, "bookWithContent");
        License license = licenseWithMessage.license;
        BookEntry myLibraryBookItem = opener.findLibraryItem(book);
        if (myLibraryBookItem != null) {
            opener.applyLicense(myLibraryBookItem, license, forceRefresh);
            opener.extendOfflineExpiry(myLibraryBookItem);
            // Only an existing entry is saved here; a new entry is given a generated id and added
            // to the library instead.
            EntryStore.save(myLibraryBookItem);
        }
        BookEntry item = myLibraryBookItem;
        if (item == null) {

            // The new entry already receives the license in its constructor, and applyLicense then
            // sets its license id list and forceRefresh.
            item = new BookEntry(book, license);
            opener.applyLicense(item, license, forceRefresh);
            opener.extendOfflineExpiry(item);
            item.id = EntryStore.generateId(item);
            AppContainer.get().library().add(item);
        }

        return go.u_2
                .s(item)
                .t(new CallbackDispatcher(licenseWithMessage, 6));
    }
}
