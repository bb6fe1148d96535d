/*
 * Keeps a book repository given at construction; a null repository makes the Kotlin parameter
 * check throw at once.
 */
package books;

import app.books.BookRepository;

import kotlin.jvm.internal.Intrinsics;

public final class BooksRepositoryOwner {
    public final BookRepository booksRepository;

    public BooksRepositoryOwner(BookRepository bookRepository) {
        Intrinsics.checkNotNullParameter(bookRepository, "booksRepository");
        this.booksRepository = bookRepository;
    }
}
