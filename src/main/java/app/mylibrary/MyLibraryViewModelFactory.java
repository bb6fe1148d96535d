/*
 * Creates a new MyLibraryViewModel on each get() from six injected providers, keeping no other
 * state, so calls are independent of one another.
 */
package app.mylibrary;

import app.books.BookRepository;
import app.library.MyLibraryCatalog;
import app.library.BookOpener;

import books.BooksRepositoryConsumer;
import books.BooksRepositoryOwner;
import books.LibraryBooksRepositoryOwner;

import un.Factory;

import javax.inject.Provider;

public final class MyLibraryViewModelFactory implements Factory {
    @Override
    public final Object get() {
        // All six providers are queried on every call and their values passed in the constructor's
        // parameter order; whether two view models share a dependency depends only on what each
        // provider returns.
        return new MyLibraryViewModel(
                this.openBookHelperProvider.get(),
                this.booksRepositoryProvider.get(),
                this.deleteItemsUseCaseProvider.get(),
                this.updateSponsoredUseCaseProvider.get(),
                this.updateCatalogUseCaseProvider.get(),
                this.myLibraryCatalogProvider.get()
        );
    }

    /**
     * Public and final, so every get() draws from the same providers for the factory's life.
     */
    public final Provider<BookOpener> openBookHelperProvider;
    public final Provider<BookRepository> booksRepositoryProvider;
    public final Provider<BooksRepositoryOwner> deleteItemsUseCaseProvider;
    public final Provider<BooksRepositoryConsumer> updateSponsoredUseCaseProvider;
    public final Provider<LibraryBooksRepositoryOwner> updateCatalogUseCaseProvider;
    public final Provider<MyLibraryCatalog> myLibraryCatalogProvider;

    /**
     * Only stores the providers; none is called until get(), so building the factory creates no
     * dependencies.
     */
    public MyLibraryViewModelFactory(
            Provider<BookOpener> openBookHelperProvider,
            Provider<BookRepository> booksRepositoryProvider,
            Provider<BooksRepositoryOwner> deleteItemsUseCaseProvider,
            Provider<BooksRepositoryConsumer> updateSponsoredUseCaseProvider,
            Provider<LibraryBooksRepositoryOwner> updateCatalogUseCaseProvider,
            Provider<MyLibraryCatalog> myLibraryCatalogProvider
    ) {
        this.openBookHelperProvider = openBookHelperProvider;
        this.booksRepositoryProvider = booksRepositoryProvider;
        this.deleteItemsUseCaseProvider = deleteItemsUseCaseProvider;
        this.updateSponsoredUseCaseProvider = updateSponsoredUseCaseProvider;
        this.updateCatalogUseCaseProvider = updateCatalogUseCaseProvider;
        this.myLibraryCatalogProvider = myLibraryCatalogProvider;
    }
}
