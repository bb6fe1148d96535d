package zd;

import app.library.BookOpener;

/** Reads the license, with its message, out of the details of a book that can be opened. */
public final class BookStatus implements io.reactivex.functions.Function<BookOpener.OpenBookDetails, BookOpener.LicenseWithMessage> {
    public static final BookStatus DEFAULT = new BookStatus();

    @Override
    public BookOpener.LicenseWithMessage apply(BookOpener.OpenBookDetails details) {
        return details.licenseWithMessage;
    }
}
