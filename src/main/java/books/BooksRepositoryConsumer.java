/*
 * Holds a book repository, rejecting a null one at construction with the Kotlin parameter check,
 * which throws.
 */
package books;

import app.books.BookRepository;

import kotlin.jvm.internal.Intrinsics;

public final class BooksRepositoryConsumer {
    public final BookRepository booksRepository;

    public BooksRepositoryConsumer(BookRepository bookRepository) {
        Intrinsics.checkNotNullParameter(bookRepository, "booksRepository");
        this.booksRepository = bookRepository;
    }
}
