package app.bookopen;

import androidx.lifecycle.k0_2;
import androidx.lifecycle.u_2;

import app.navigation.AnalyticsManager;

import app.library.BookOpener;

import disposables.DisposableBag;

import kotlinruntime.Intrinsics;

import app.books.BookRepository;

/**
 * Keeps only booksRepository. openBookHelper and analyticsService must be non-null but are not
 * stored.
 */
public final class BookOpenViewModel extends k0_2 {
    public final BookRepository booksRepository;
    public final DisposableBag disposables;

    public BookOpenViewModel(BookRepository booksRepository, BookOpener openBookHelper, AnalyticsManager analyticsService) {
        Intrinsics.checkNotNullParameter(booksRepository, "booksRepository");
        Intrinsics.checkNotNullParameter(openBookHelper, "openBookHelper");
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        this.booksRepository = booksRepository;
        disposables = new DisposableBag();
        new u_2<>();
        new u_2<>();
        new u_2<>();
    }

    /**
     * Drops every subscription in disposables when e() is called.
     */
    @Override
    public final void e() {
        disposables.clear();
    }
}
