package app.bookmodel;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

/** A library book with its licence, the pair a book's library entry keeps as JSON. */
public final class BookLicense {
    public final Book book;
    public final License license;

    public BookLicense(Book book, License license) {
        this.book = book;
        this.license = license;
    }
}
