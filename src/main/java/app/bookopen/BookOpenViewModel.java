/*
 * ViewModel that owns a disposable bag for the book-open screen and keeps a reference to the book
 * repository. The constructor rejects a null for any of its three arguments, but it keeps only the
 * repository. onCleared clears the bag.
 */
package app.bookopen;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.navigation.AnalyticsManager;

import app.library.BookOpener;


import tp.Intrinsics;

import app.books.BookRepository;

public final class BookOpenViewModel extends ViewModel {
    public final BookRepository booksRepository;
    public final io.a_2 disposables;

    public BookOpenViewModel(BookRepository booksRepository, BookOpener openBookHelper, AnalyticsManager analyticsService) {
        Intrinsics.checkNotNullParameter(booksRepository, "booksRepository");
        Intrinsics.checkNotNullParameter(openBookHelper, "openBookHelper");
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        this.booksRepository = booksRepository;
        disposables = new io.a_2();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    @Override
    public final void onCleared() {
        // Clearing when the ViewModel is destroyed cancels every subscription added to the bag.
        disposables.clear();
    }
}
