/*
 * Represents a purchased book as a library item by wrapping a Book and its License. setBook and
 * setLicense keep jsonData in step with the pair, as a serialized BookLicense, while a book is
 * present. The JSON constructor parses that text back into the same fields. Title, author, cid,
 * preview and sponsorship come from the book, with fixed fallbacks when it is null. getIssue
 * returns a placeholder issue that reads the cid back from this entry.
 */
package app.books2;

import android.database.sqlite.SQLiteDatabase;

import app.article2.Issue;
import app.bookmodel.BookLicense;
import app.core.AppDataSource;
import app.core.locator.AppContainer;
import app.data.PublicationDao;
import json.GsonProvider;
import app.library.LibraryItem;
import app.model.newspaper.Publication;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

public final class BookEntry extends LibraryItem {
    /**
     * Set book and license through setBook and setLicense; writing these public fields directly
     * leaves jsonData holding the old pair.
     */
    public Book book;
    public License license;
    public final String serviceName;
    /**
     * Created last in each constructor and kept for the entry's life; it reads the cid through
     * this entry, so it reflects later setBook calls.
     */
    public final BookPlaceholderIssue issue;

    public BookEntry(Book book, License license) {
        this.serviceName = "";
        this.publicationType = Publication.PublicationType.Book;
        // Serializing the pair up front sets jsonData even when book is null, because in that case
        // both setters below return before rewriting it.
        this.jsonData = GsonProvider.gson.toJson(new BookLicense(book, license), BookLicense.class);
        this.flags = 128;
        // Order matters: setBook runs while the license field is still null and writes JSON
        // without it, then setLicense rewrites jsonData with both parts.
        setBook(book);
        setLicense(license);
        this.issue = new BookPlaceholderIssue(this);
    }

    @Override // app.libraries.LibraryItem
    public final void remove() {
        super.remove();
        String cid = getCid();
        AppDataSource databaseHelper = AppContainer.getInstance().databaseHelper;
        SQLiteDatabase database = new PublicationDao(databaseHelper).source.getDatabase();
        // When no database handle is returned, the books row is left in place and no error is
        // raised.
        if (database != null) {
            // A failing delete is caught here, so remove does not throw after the base removal has
            // already run.
            try {
                database.delete("books", "cid=?", new String[] {cid});
            } catch (Exception e) {
                mu.a_2.a.d(e);
            }
        }
    }

    public final void setBook(Book book) {
        this.book = book;
        // A null book keeps the previous jsonData, so clearing the book does not erase the stored
        // pair.
        if (book == null) {
            return;
        }
        this.jsonData = GsonProvider.gson.toJson(new BookLicense(book, this.license), BookLicense.class);
    }

    public final void setLicense(License license) {
        this.license = license;
        Book book = this.book;
        // Without a book nothing is serialized, so a license set before the book reaches jsonData
        // only once setBook runs.
        if (book == null) {
            return;
        }
        this.jsonData = GsonProvider.gson.toJson(new BookLicense(book, license), BookLicense.class);
    }

    public BookEntry(String json) {
        this.serviceName = "";
        this.publicationType = Publication.PublicationType.Book;
        // The given text is kept as is when it is null or parses to null; when it parses, the
        // setters below replace it with a fresh serialization of the parsed pair, and malformed
        // JSON makes Gson throw from this constructor.
        this.jsonData = json;
        this.flags = 128;
        if (json != null) {
            BookLicense bookLicense = GsonProvider.gson.fromJson(json, BookLicense.class);
            if (bookLicense != null) {
                setBook(bookLicense.book);
                setLicense(bookLicense.license);
            }
        }
        this.issue = new BookPlaceholderIssue(this);
    }

    @Override // app.libraries.LibraryItem
    public final Issue getIssue() {
        return this.issue;
    }

    @Override // app.libraries.LibraryItem
    public final String getAuthor() {
        Book book = this.book;
        if (book != null) {
            String author = book.getAuthor();
            if (author != null) {
                return author;
            }
        }
        // Callers get an empty string rather than null when there is no book or no author.
        return "";
    }

    @Override // app.libraries.LibraryItem
    public final String getSubtitle() {
        return "";
    }

    @Override // app.libraries.LibraryItem
    public final String getCid() {
        Book book = this.book;
        return book != null ? book.getCid() : "";
    }

    @Override // app.libraries.LibraryItem
    public final int getIssueVersion() {
        return 0;
    }

    @Override // app.libraries.LibraryItem
    public final String getPreviewUrl() {
        Book book = this.book;
        // Unlike the text getters, this yields null rather than an empty string when there is no
        // book.
        return book != null ? book.getPreviewUrl() : null;
    }

    @Override // app.libraries.LibraryItem
    public final String getServiceName() {
        return this.serviceName;
    }

    @Override // app.libraries.LibraryItem
    public final String getTitle() {
        Book book = this.book;
        if (book != null) {
            String title = book.getTitle();
            if (title != null) {
                return title;
            }
        }
        return "";
    }

    @Override // app.libraries.LibraryItem
    public final boolean isSponsored() {
        Book book = this.book;
        return book != null ? book.isSponsored() : false;
    }

    @Override // app.libraries.LibraryItem
    public final String getEdition() {
        return "";
    }
}
