/*
 * Function with two modes, chosen by constructor. Kind 0 is built with a License, receives
 * kotlin.Unit and renews the entry's license, wrapped with CallbackDispatcher2 kind 9 over the old
 * license. Kind 1 is built with a Book, receives a BookRenewLicense and branches on its status.
 * When a purchase is required it goes through purchaseBook; RENEWED creates a new license carrying
 * the renewal message. Any other status reuses the entry's current license with that message, or
 * ends in an error when the entry has none.
 */
package app.library;

import app.books2.BookEntry;
import app.bundles.MultiFunction;
import app.dispatch.CallbackDispatcher2;

import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseStatus;

import java.io.Serializable;

public final class RenewLicenseFunction implements io.reactivex.functions.Function {

    public final int kind;
    public final BookOpener owner;
    /**
     * A License for kind 0 and a Book for kind 1. The cast in apply depends on this pairing.
     */
    public final Object payload;
    public final BookEntry libraryBookItem;

    public RenewLicenseFunction(BookOpener owner, Book book, BookEntry myLibraryBookItem) {
        kind = 1;
        this.owner = owner;
        payload = book;
        libraryBookItem = myLibraryBookItem;
    }

    /**
     * Kind 0. BookOpenMapper builds it when the book's content source has changed.
     */
    public RenewLicenseFunction(BookOpener owner, BookEntry libraryBookItem, License license) {
        kind = 0;
        this.owner = owner;
        this.libraryBookItem = libraryBookItem;
        payload = license;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                BookOpener owner = this.owner;
                BookEntry libraryBookItem = this.libraryBookItem;
                License license = (License) payload;
                kotlin.Unit it = (kotlin.Unit) o;

                tp.i_2.f(owner, "this$0");
                tp.i_2.f(it, "it");

                go.u_2 renewal = owner.renewLicense(libraryBookItem);
                CallbackDispatcher2 dispatcher = new CallbackDispatcher2(license, 9);
                return new to.r<>(renewal, dispatcher);
            }
            default: {
                BookOpener owner = this.owner;
                Book book = (Book) payload;
                BookEntry libraryBookItem = this.libraryBookItem;
                BookRenewLicense licenseRenew = (BookRenewLicense) o;

                tp.i_2.f(owner, "this$0");
                tp.i_2.f(book, "$book");
                tp.i_2.f(libraryBookItem, "$myLibraryBookItem");
                tp.i_2.f(licenseRenew, "licenseRenew");

                BookRenewLicenseStatus status = licenseRenew.getStatus();
                go.u_2 result;
                // Switching on an enum throws NullPointerException if getStatus returns null.
                switch (status) {
                    // Purchase required: purchaseBook runs first, then continues through
                    // CallbackDispatcher and MultiFunction with the same library entry.
                    case PURCHASE_REQUIRED: {
                        go.u_2 purchase = owner.purchaseBook(book);
                        CallbackDispatcher profileFunction = new CallbackDispatcher(libraryBookItem, 7);
                        to.u_2 purchased = new to.u_2(purchase, profileFunction);
                        MultiFunction multiFunction = new MultiFunction(owner, libraryBookItem, 3);
                        result = new to.m_2<>(purchased, multiFunction);
                        break;
                    }
                    case RENEWED:
                        // createLicense receives the renewal message as its second argument, where
                        // BookOpenMapper passes null.
                        result = owner.createLicense(libraryBookItem, licenseRenew.getMessage());
                        break;
                    default: {
                        // For any status other than PURCHASE_REQUIRED or RENEWED, an existing
                        // license is kept and paired with the message, giving
                        // LicenseWithMessage(license, message).
                        License license = libraryBookItem.license;
                        if (license != null) {
                            result = go.u_2.s(new BookOpener.LicenseWithMessage(license, licenseRenew.getMessage()));
                        } else {
                            result = null;
                        }
                        // A missing license becomes go.u_2.n with the message "Renew license -
                        // License can not be null."
                        if (result == null) {
                            result = go.u_2.n(new Exception("Renew license - License can not be null."));
                        }
                        break;
                    }
                }

                return result;
            }
        }
    }
}
