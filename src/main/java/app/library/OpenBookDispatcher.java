/*
 * Function that turns an OpenState into the step that yields the open-book details. An
 * OfflineState is answered at once with its library entry and its license, with no message. An
 * OnlineState loads the book, fetching it from booksRepository by cid when it has no content. The
 * book then passes through BookOpenMapper kind 0, ResultConsumer and OpenBookWithLicenseCallback,
 * and the result is mapped through AnalyticsResponseMapper.BOOK_LIMIT_MAPPER.
 */
package app.library;

import analytics.AnalyticsResponseMapper;
import app.catalog2.ResultConsumer;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import kotlin.NoWhenBranchMatchedException;

public final class OpenBookDispatcher implements io.reactivex.functions.Function {

    public final BookOpener owner;
    public final Book book;
    public final boolean forceRefresh;

    public OpenBookDispatcher(BookOpener owner, Book book, boolean forceRefresh) {
        this.owner = owner;
        this.book = book;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object apply(Object o) {
        BookOpener owner = this.owner;
        Book book = this.book;
        boolean forceRefresh = this.forceRefresh;
        BookOpener.OpenState openBookDependingOnService = (BookOpener.OpenState) o;

        tp.i_2.f(owner, "this$0");
        tp.i_2.f(openBookDependingOnService, "openBookDependingOnService");

        go.u_2 onlineLicense;
        if (openBookDependingOnService instanceof BookOpener.OpenState.OfflineState) {
            BookOpener.OpenState.OfflineState localBook = (BookOpener.OpenState.OfflineState) openBookDependingOnService;
            onlineLicense = go.u_2.s(new BookOpener.OpenBookDetails(localBook.myLibraryBookItem,
                    new BookOpener.LicenseWithMessage(localBook.license, null)));
        } else {
            // Only OfflineState and OnlineState are handled. Any other subtype throws
            // NoWhenBranchMatchedException.
            if (!(openBookDependingOnService instanceof BookOpener.OpenState.OnlineState)) {
                throw new NoWhenBranchMatchedException();
            }

            go.u_2 loadBook = null;
            // A book without content is fetched again by cid. A book that has content is used as
            // it is through go.u_2.s.
            if (book != null) {
                if (book.getContent() == null) {
                    loadBook = owner.booksRepository.getBook(book.getCid());
                } else {
                    loadBook = go.u_2.s(book);
                }
            }

            // A null book becomes go.u_2.n with the message "Book can not be null." instead of
            // failing later with a null dereference.
            if (loadBook == null) {
                loadBook = go.u_2.n(new Exception("Book can not be null."));
            }

            // The same forceRefresh value goes to the mapper, the ResultConsumer and the callback,
            // so all three work in the same refresh mode.
            BookOpenMapper bookOpenMapper = new BookOpenMapper(owner, forceRefresh, 0);
            to.m_2 mapped = new to.m_2<>(loadBook, bookOpenMapper);
            ResultConsumer resultConsumer = new ResultConsumer(forceRefresh, owner);
            to.k_2 consumed = new to.k_2<>(mapped, resultConsumer);
            OpenBookWithLicenseCallback callback = new OpenBookWithLicenseCallback(owner, forceRefresh);
            to.m_2 opened = new to.m_2<>(consumed, callback);
            onlineLicense = new to.r<>(opened, AnalyticsResponseMapper.BOOK_LIMIT_MAPPER);
        }

        return onlineLicense;
    }
}
