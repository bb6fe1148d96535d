/*
 * Keeps a book repository given at construction; the constructor also requires a library catalog,
 * and the Kotlin parameter checks throw if either argument is null.
 */
package books;

import app.books.BookRepository;
import app.library.MyLibraryCatalog;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryBooksRepositoryOwner {
    public final BookRepository booksRepository;

    public LibraryBooksRepositoryOwner(BookRepository bookRepository, MyLibraryCatalog myLibraryCatalog) {
        Intrinsics.checkNotNullParameter(bookRepository, "booksRepository");
        Intrinsics.checkNotNullParameter(myLibraryCatalog, "myLibraryCatalog");
        this.booksRepository = bookRepository;
    }
}
