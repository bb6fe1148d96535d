/*
 * Opens books from the shared library and reports why a book could not be opened. checkBookState
 * decides how a book can be opened. When canOpenOnline() is false it uses the shared OnlineState.
 * Otherwise it needs a licensed, unexpired library entry while the device is not online. Either
 * way it continues with OpenBookDispatcher. openBook subscribes to that result for an activity,
 * and showLicenseError turns the known book exceptions into a popup, dialog or toast. The license
 * helpers read from booksRepository and write to BookEntry objects from the app-wide library in
 * AppContainer. Those entries are shared with the rest of the app.
 */
package app.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookCanNotBeOpenedOfflineException;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookDownloadingLimitException;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookNotAvailableException;
import com.evsanor.pressreader.android.core.catalog.books.exception.PaidBookException;
import com.evsanor.pressreader.android.core.catalog.books.exception.RenewBookFailedException;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseMessage;

import app.books.BookRepository;
import app.books2.BookEntry;
import app.bundles.DialogConsumer;
import app.bundles.MultiFunction;
import app.callbacks3.DialogClickDispatcher;
import app.callbacks3.DismissDialogListener;
import app.core.Features;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import app.dispatch.CallbackDispatcher;
import transformers.ActivityScopedTransformer;
import app.bus.EventBus;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.reader.CallbackHandler;
import app.store.EntryStore;
import app.ui.PaidBookPopup;

import au.com.pacificmags.digital.diabeticliving.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class BookOpener {

    /**
     * Source of licenses, book details and renewals; createLicense, purchaseBook and renewLicense
     * each start from it.
     */
    @NonNull
    public final BookRepository booksRepository;
    /**
     * Supplies the Service that canOpenOnline inspects; a null current() counts the same as a
     * service with books disabled.
     */
    @NonNull
    public final ServiceRepository serviceManager;

    public BookOpener(@NonNull BookRepository booksRepository, @NonNull ServiceRepository serviceManager) {
        tp.i_2.f(booksRepository, "booksRepository");
        tp.i_2.f(serviceManager, "serviceManager");

        this.booksRepository = booksRepository;
        this.serviceManager = serviceManager;
    }

    /**
     * Create a new License.
     */
    public final go.u_2<LicenseWithMessage> createLicense(@NonNull BookEntry bookEntry, @Nullable BookRenewLicenseMessage bookRenewLicenseMessage) {
        // The license comes from booksRepository.getLicense, using the entry's own forceRefresh
        // flag. That result is chained through a CallbackHandler bound to this opener and entry.
        // It is then wrapped with a CallbackDispatcher holding bookRenewLicenseMessage, so the
        // caller gets the license and the optional message as one LicenseWithMessage.
        Book book = bookEntry.book;
        go.u_2 licenseSingle;
        if (book != null) {
            go.u_2 licenseSource = booksRepository.getLicense(book, bookEntry.forceRefresh);
                CallbackHandler licenseHandler = new CallbackHandler(this, bookEntry, 4);
            // The repository result is checked before wrapping, so a null fails here with
            // NullPointerException rather than inside the chain.
            Objects.requireNonNull(licenseSource);
            to.k_2 flatMapped = new to.k_2<>(licenseSource, licenseHandler);
            CallbackDispatcher messageMapper = new CallbackDispatcher(bookRenewLicenseMessage, 6);
            licenseSingle = new to.r<>(flatMapped, messageMapper);
        } else {
            licenseSingle = null;
        }
        // A null book leaves licenseSingle null, so the caller receives an Exception result
        // instead of a null reference.
        return licenseSingle == null ? go.u_2.n(new Exception("Create License - book can not be null.")) : licenseSingle;
    }

    /**
     * Picks the UI by exception type, tested in this order. PaidBookException shows a popup.
     * BookNotAvailableException, RenewBookFailedException and BookCanNotBeOpenedOfflineException
     * show the license-expired dialog. BookDownloadingLimitException shows a limit dialog and
     * notifies bookManager. Any other Throwable becomes a short toast of its message.
     */
    public final void showLicenseError(Activity activity, RouterFragment routerFragment, @NonNull Throwable th) {
        if (th instanceof PaidBookException) {
            // The popup needs the fragment's view as its anchor, so without a fragment or a view a
            // paid-book error shows nothing at all.
            if (routerFragment == null) {
                return;
            }
            View view = routerFragment.getView();
            if (view == null) {
                return;
            }
            PaidBookPopup.Anchor anchor = PaidBookPopup.ANCHOR;
            // The view's context is wrapped with Theme_Pressreader, so the popup is themed by that
            // style rather than by the hosting screen alone.
            PopupWindow popup = new PaidBookPopup(new androidx.appcompat.view.ContextThemeWrapper(view.getContext(), R.style.Theme_Pressreader), PaidBookPopup.Content.Variant.PAID, null);
            popup.setAnimationStyle(R.style.DropdownPopupAnimation);
            // The popup is centred over the fragment's view.
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
            return;
        }

        boolean licenseUnavailable;
        if (th instanceof BookNotAvailableException) {
            licenseUnavailable = true;
        } else {
            licenseUnavailable = th instanceof RenewBookFailedException;
        }
        // The positive button hands routerFragment to DialogClickDispatcher, so a null fragment
        // reaches that dispatcher unchanged.
        if (licenseUnavailable) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.books_license_expired_title))
                    .setMessage(activity.getString(R.string.books_license_expired_message))
                    .setPositiveButton(activity.getString(R.string.books_license_expired_button_open_map), new DialogClickDispatcher(routerFragment, 3))
                    .setNegativeButton(activity.getString(R.string.close), DismissDialogListener.dismissInfo)
                    .show();
            return;
        }

        // Offline-unavailable books get the same title, message and buttons as the license-expired
        // case above.
        if (th instanceof BookCanNotBeOpenedOfflineException) {
            licenseUnavailable = true;
        } else {
            licenseUnavailable = false;
        }
        if (licenseUnavailable) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.books_license_expired_title))
                    .setMessage(activity.getString(R.string.books_license_expired_message))
                    .setPositiveButton(activity.getString(R.string.books_license_expired_button_open_map), new DialogClickDispatcher(routerFragment, 3))
                    .setNegativeButton(activity.getString(R.string.close), DismissDialogListener.dismissInfo)
                    .show();
            return;
        }

        if (th instanceof BookDownloadingLimitException) {

            new AlertDialog.Builder(activity)
                    .setMessage(R.string.books_downloading_limit_message)
                    .setNegativeButton(activity.getString(R.string.btn_ok), DismissClickListener.DISMISS)
                    .show();
            // The limit is also reported to the shared bookManager, right after the dialog is
            // shown.
            AppContainer.get().bookManager.onDownloadLimit();
            return;
        }

        // Fallback for every Throwable not matched above.
        Toast.makeText(activity, th.getMessage(), Toast.LENGTH_SHORT).show();
        return;
    }

    /**
     * True when the books feature flag is off, or when a current service exists and has
     * booksEnabled. For example, with the flag on and no current service the result is false.
     */
    public final boolean canOpenOnline() {
        Service service = serviceManager.current();
        boolean serviceBooksEnabled = service != null && service.booksEnabled;
        return !Features.isBooksEnabled() || serviceBooksEnabled;
    }


    public final

    void openBook(
            @Nullable Book book,
            boolean forceRefresh,
            @NonNull Activity activity,
            RouterFragment routerFragment,
            kotlin.jvm.functions.Function1<? super OpenBookDetails, kotlin.Unit> onOpen,
            @NonNull io.a_2 disposables) {

        // The state from checkBookState is tied to the activity through ActivityScopedTransformer
        // before anyone subscribes to it.
        go.u_2 stateSingle = checkBookState(book, forceRefresh)
                .D(cp.a_2.c)
                .u(ho.a_2.a())
                .g(new ActivityScopedTransformer<>(activity));

        // On success DialogConsumer receives this opener, the activity, the fragment and onOpen;
        // on failure BillingCallbacks receives the same except onOpen.
        DialogConsumer onSuccess = new DialogConsumer(this, activity, routerFragment, onOpen, 1);
        com.braze.ui.inappmessage.BillingCallbacks onError = new com.braze.ui.inappmessage.BillingCallbacks(this, activity, routerFragment, 1);

        no.g_2 observer = new no.g_2<>(onSuccess, onError);
        stateSingle.d(observer);

        // The observer is added to the caller's disposables, so its lifetime belongs to the caller
        // rather than to this opener.
        disposables.b(observer);

    }


    /**
     * A null book gives an Exception result. When canOpenOnline() is false, the shared OnlineState
     * is used. Otherwise the book must have a library entry with a license, not be expired, and
     * the device must not be online, or BookCanNotBeOpenedOfflineException results.
     */
    public final

    go.u_2<OpenBookDetails> checkBookState(Book book, boolean forceRefresh) {
        go.u_2 stateSingle;
        if (book == null) {
            stateSingle = go.u_2.n(new Exception("Book can not be null."));
        } else if (canOpenOnline()) {

            BookEntry myLibraryBookItem = findLibraryItem(book);
            Context context = AppContainer.get().context;
            if (myLibraryBookItem != null) {
                tp.i_2.e(context, "context");
                boolean available = app.core.InterestCellBinder.isOnline();
                boolean expired;
                Date expiry = myLibraryBookItem.expirationDate;
                // An entry with no expiration date never counts as expired. For example, an expiry
                // one day before now gives expired = true, while an expiry equal to the current
                // time is not before it and stays valid.
                if (expiry == null || !expiry.before(Calendar.getInstance().getTime())) {
                    expired = false;
                } else {
                    expired = true;
                }
                License license = myLibraryBookItem.license;
                // Worked case: a license is present, the expiry is in the future and isOnline() is
                // false, so the result is OfflineState. The same entry while online gives the
                // offline exception instead.
                if (license != null && !expired && !available) {
                    stateSingle = go.u_2.s(new OpenState.OfflineState(myLibraryBookItem, license));
                } else {
                    stateSingle = go.u_2.n(new BookCanNotBeOpenedOfflineException());
                }
            } else {
                // A book absent from the library has no stored license to open with.
                stateSingle = go.u_2.n(new BookCanNotBeOpenedOfflineException());
            }
        } else {
            stateSingle = go.u_2.s(OpenState.OnlineState.INSTANCE);
        }
        // Every branch's result is chained with OpenBookDispatcher, which receives this opener,
        // the book and forceRefresh.
        return stateSingle
                .o(new OpenBookDispatcher(this, book, forceRefresh));
    }

    /**
     * Fetches the book details, converts them with ContentAvailability.of, then continues with a
     * MultiFunction bound to this opener and the book. A null book yields an Exception result.
     */
    public final
    go.u_2<kotlin.Unit> purchaseBook(@Nullable Book book) {
        go.u_2 purchaseSingle;
        if (book != null) {
            purchaseSingle = booksRepository
                    .getBookDetails(book)
                    .t(qd.ContentAvailability::of)
                    .o(new MultiFunction(this, book, 2));
        } else {
            purchaseSingle = null;
        }
        return purchaseSingle == null ? go.u_2.n(new Exception("Purchase book - book can not be null.")) : purchaseSingle;
    }

    public final go.u_2<LicenseWithMessage> renewLicense(@NonNull BookEntry bookEntry) {
        Book book = bookEntry.book;
        go.u_2 renewSingle;
        if (book != null) {
            // The repository renewal is followed by RenewLicenseFunction, which receives this
            // opener, the book and the entry, so it can update the same BookEntry.
            renewSingle = booksRepository
                    .renewLicense(book)
                    .o(new RenewLicenseFunction(this, book, bookEntry));
        } else {
            renewSingle = null;
        }
        return renewSingle == null ? go.u_2.n(new Exception("Renew license - Book can not be null.")) : renewSingle;
    }

    /**
     * Runs only when canOpenOnline() is false. It then resets the entry's expiry to the current
     * time plus 14 days and saves the entry. Calling it again restarts the window from the current
     * time; the days do not add up.
     */
    public final void extendOfflineExpiry(@NonNull BookEntry bookEntry) {
        if (!canOpenOnline()) {
            Calendar calendar = Calendar.getInstance();
            // Add 14 days to the current date.
            calendar.add(Calendar.DAY_OF_YEAR, 14);
            // Adding to DAY_OF_YEAR rolls into the next year when needed. For example, day 360
            // plus 14 becomes day 9 of the next year when the current year has 365 days.
            bookEntry.expirationDate = calendar.getTime();
            EntryStore.save(bookEntry);
        }
    }

    /**
     * A null license changes nothing. Otherwise the entry is left with exactly one license id and
     * takes the given forceRefresh. If pendingNotify was set, one ChangeEvent is posted; the flag
     * is cleared first, so a repeat call does not post again. The License object itself is stored
     * last.
     */
    public final void applyLicense(BookEntry myLibraryBookItem, @Nullable License license, boolean forceRefresh) {
        if (license != null) {
            myLibraryBookItem.licenseIds.clear();
            String licenseId = license.getId();
            myLibraryBookItem.licenseIds.add(licenseId);
            myLibraryBookItem.forceRefresh = forceRefresh;
            if (myLibraryBookItem.pendingNotify) {
                myLibraryBookItem.pendingNotify = false;
                EventBus.MainThreadExecutor.post(new MyLibraryCatalog.ChangeEvent());
            }
            myLibraryBookItem.setLicense(license);
        }
    }

    /**
     * Looks the book up by its id in the shared library. An item of another LibraryItem kind found
     * under that id is treated as absent.
     */
    @Nullable
    public final BookEntry findLibraryItem(@NonNull Book book) {
        LibraryItem libraryItem = AppContainer.get().library().findItem(book.getId());
        return libraryItem instanceof BookEntry ? (BookEntry) libraryItem : null;
    }

    /**
     * Opens the book without forcing a license refresh. On success, it starts the navigator's
     * launch intent with request code 10001 when the entry is available offline and has a book.
     * Otherwise it only clears the entry's silent flag.
     */
    public final void openBookWithDetails(Book book, final Activity activity, RouterFragment routerFragment, @NonNull io.a_2 compositeDisposable) {
        tp.i_2.f(activity, "activity");
        tp.i_2.f(compositeDisposable, "compositeDisposable");
        final class OpenDetailsCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object o) {
                OpenBookDetails openBookDetails = (OpenBookDetails) o;
                tp.i_2.f(openBookDetails, "openBookDetails");
                BookOpener opener = BookOpener.this;
                BookEntry bookEntry = openBookDetails.myLibraryBookItem;
                Objects.requireNonNull(opener);
                Book entryBook = bookEntry.book;
                if (bookEntry.isAvailableOffline() && entryBook != null) {
                    activity.startActivityForResult(AppContainer.get().navigator().createLaunchIntent(), 10001);
                } else {
                    bookEntry.setSilent(false);
                }
                return kotlin.Unit.INSTANCE;
            }

            OpenDetailsCallback() {
                super(1);
            }
        }
        openBook(book,
                false,
                activity,
                routerFragment,
                new OpenDetailsCallback(),
                compositeDisposable);
    }

    /**
     * Value handed to the onOpen callback: the library entry together with its license and
     * optional renew message. equals and hashCode use both fields.
     */
    public static final class OpenBookDetails {
        @NonNull
        public final BookEntry myLibraryBookItem;
        @NonNull
        public final LicenseWithMessage licenseWithMessage;

        public OpenBookDetails(@NonNull BookEntry myLibraryBookItem, @NonNull LicenseWithMessage licenseWithMessage) {
            tp.i_2.f(myLibraryBookItem, "myLibraryBookItem");

            this.myLibraryBookItem = myLibraryBookItem;
            this.licenseWithMessage = licenseWithMessage;
        }

        @NonNull
        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("OpenBookDetails(myLibraryBookItem=");
            builder.append(myLibraryBookItem);
            builder.append(", licenseWithMessage=");
            builder.append(licenseWithMessage);
            builder.append(')');
            return builder.toString();
        }

        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }

            if (other instanceof OpenBookDetails) {
                OpenBookDetails details = (OpenBookDetails) other;

                if (!tp.i_2.a(myLibraryBookItem, details.myLibraryBookItem)) {
                    return false;
                }

                if (!tp.i_2.a(licenseWithMessage, details.licenseWithMessage)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public final int hashCode() {
            // Both fields are non-null, so the hash is simply the entry's hash times 31 plus the
            // license pair's hash.
            return (myLibraryBookItem.hashCode() * 31) + licenseWithMessage.hashCode();
        }
    }

    /**
     * License plus an optional renew message; only the message may be null.
     */
    public static final class LicenseWithMessage {
        @NonNull
        public final License license;
        @Nullable
        public final BookRenewLicenseMessage bookRenewLicenseMessage;

        public LicenseWithMessage(@NonNull License license, @Nullable BookRenewLicenseMessage bookRenewLicenseMessage) {
            tp.i_2.f(license, "license");
            this.license = license;
            this.bookRenewLicenseMessage = bookRenewLicenseMessage;
        }

        @NonNull
        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("LicenseeWithMessage(license=");
            builder.append(license);
            builder.append(", bookRenewLicenseMessage=");
            builder.append(bookRenewLicenseMessage);
            builder.append(')');
            return builder.toString();
        }

        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }

            if (other instanceof LicenseWithMessage) {
                LicenseWithMessage licenseWithMessage = (LicenseWithMessage) other;

                if (!tp.i_2.a(license, licenseWithMessage.license)) {
                    return false;
                }
                if (!tp.i_2.a(bookRenewLicenseMessage, licenseWithMessage.bookRenewLicenseMessage)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public final int hashCode() {
            // A missing message hashes as 0, so in that case the result is license.hashCode() *
            // 31.
            return (license.hashCode() * 31) +
                    (bookRenewLicenseMessage == null ? 0 : bookRenewLicenseMessage.hashCode());
        }
    }

    /**
     * Result of checkBookState. OnlineState carries no data, while OfflineState carries the
     * library entry and the license found on the offline path.
     */
    public abstract static class OpenState {

        public static final class OnlineState extends OpenState {
            /**
             * Single shared instance; OnlineState does not override equals, so instances compare
             * by identity.
             */
            public static final OnlineState INSTANCE = new OnlineState();
        }

        public static final class OfflineState extends OpenState {
            @NonNull
            public final BookEntry myLibraryBookItem;
            @NonNull
            public final License license;

            public OfflineState(@NonNull BookEntry myLibraryBookItem, @NonNull License license) {
                this.myLibraryBookItem = myLibraryBookItem;
                this.license = license;
            }

            @NonNull
            public final String toString() {
                StringBuilder builder = android.support.v4.media.b_2.a("Offline(myLibraryBookItem=");
                builder.append(myLibraryBookItem);
                builder.append(", license=");
                builder.append(license);
                builder.append(')');
                return builder.toString();
            }

            public final boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }

                if (other instanceof OfflineState) {
                    OfflineState state = (OfflineState) other;

                    if (!tp.i_2.a(myLibraryBookItem, state.myLibraryBookItem)) {
                        return false;
                    }
                    if (!tp.i_2.a(license, state.license)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }

            public final int hashCode() {
                return (myLibraryBookItem.hashCode() * 31) + license.hashCode();
            }
        }

    }
}
