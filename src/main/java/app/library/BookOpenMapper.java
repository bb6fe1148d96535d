/*
 * Maps an emitted value to the next step of a reactive chain, with the behaviour chosen by kind.
 * Kind 0 receives a Book and picks how its license is obtained from the matching library entry.
 * With no license it purchases and loads a license; with online access and no forced refresh it
 * purchases and reloads. Otherwise it recreates an expired license, renews after a content source
 * change, or renews directly, and wraps the chosen step with a CallbackDispatcher for the book.
 * Any other kind copies the articles out of a list of feed items into a BaseFeed, appended or
 * prepended. It then notifies the feed and returns the list unchanged.
 */
package app.library;

import app.api.DeferredTask;
import app.books2.BookEntry;
import app.callbacks.BaseFeed;
import app.dispatch.CallbackDispatcher;
import feed.ArticleEntry;
import feed.FeedItem;
import app.publications.hub.DispatchFunction;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class BookOpenMapper implements io.reactivex.functions.Function {

    /**
     * owner is a BookOpener for kind 0 and a BaseFeed otherwise. For the feed kind, forceRefresh
     * acts as the append flag.
     */
    public final Object owner;
    public final boolean forceRefresh;
    public final int kind;

    public BookOpenMapper(Object owner, boolean forceRefresh, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0: {
                BookOpener owner = (BookOpener) this.owner;
                boolean forceRefresh = this.forceRefresh;
                Book bookWithContent = (Book) o;

                tp.i_2.f(owner, "this$0");
                tp.i_2.f(bookWithContent, "bookWithContent");
                // The library entry may be absent. In that case license stays null and the
                // purchase branch at the end is taken.
                BookEntry libraryBookItem = owner.findLibraryItem(bookWithContent);
                boolean sourceChanged = false;
                License license = null;
                if (libraryBookItem != null) {
                    license = libraryBookItem.license;
                }

                go.u_2 result;
                if (license != null) {
                    // license can only be non-null here if it came from libraryBookItem, so the
                    // entry is known to be non-null in this branch.
                    if (libraryBookItem.onlineAllowed && !forceRefresh) {
                        go.u_2 purchase = owner.purchaseBook(bookWithContent);
                        LoadBookFunction loadBookFunction = new LoadBookFunction(owner, bookWithContent, forceRefresh);
                        result = new to.m_2<>(purchase, loadBookFunction);
                    } else {
                        long nowMs = Calendar.getInstance().getTime().getTime();
                        // A missing expiry date counts as epoch 0, so a license without one is
                        // always treated as expired. For example, nowMs = 1000 with no date gives
                        // 1000 > 0, so createLicense runs.
                        Date date = license.getDetails().getExpiryDate();
                        // 许可证已过期时重新创建
                        if (nowMs > (date != null ? date.getTime() : 0L)) {
                            go.u_2 licenseCreation = owner.createLicense(libraryBookItem, null);
                            // FallbackOpenFunction kind 0 maps any Throwable to renewLicense for
                            // the same entry. It is combined with the license creation through
                            // to.u_2.
                            FallbackOpenFunction fallbackOpenFunction = new FallbackOpenFunction(owner, libraryBookItem);
                            result = new to.u_2<>(licenseCreation, fallbackOpenFunction);
                        } else {
                            // sourceChanged becomes true only when both the stored book and the
                            // freshly loaded one have a non-null content source and tp.i_2.a
                            // returns false for the two. Any missing book, content or source
                            // leaves it false.
                            Book book1 = libraryBookItem.book;
                            if (book1 != null) {
                                BookContent content = book1.getContent();
                                if ((content != null ? content.getSource() : null) != null) {
                                    BookContent newContent = bookWithContent.getContent();
                                    if ((newContent != null ? newContent.getSource() : null) != null) {
                                        sourceChanged = !tp.i_2.a(book1.getContent().getSource(), bookWithContent.getContent().getSource());
                                    }
                                }
                            }

                            if (sourceChanged) {
                                // DeferredTask kind 1 is built from the owner and the new book and
                                // wrapped in to.o_2. The result feeds RenewLicenseFunction kind 0,
                                // which renews the entry's license and attaches the old license
                                // through CallbackDispatcher2.
                                DeferredTask renewAndLoadBook = new DeferredTask(owner, bookWithContent, 1);
                                to.o_2 deferred = new to.o_2<>(renewAndLoadBook);
                                RenewLicenseFunction renewLicenseFunction = new RenewLicenseFunction(owner, libraryBookItem, license);
                                result = new to.m_2<>(deferred, renewLicenseFunction);
                            } else {
                                go.u_2 licenseRenew = owner.renewLicense(libraryBookItem);
                                DispatchFunction delegate = new DispatchFunction(license, 5);
                                result = new to.r<>(licenseRenew, delegate);
                            }
                        }
                    }
                } else {
                    // Reached when no entry was found or the entry has no license.
                    // LoadLicenseFunction receives the possibly null entry, and that entry decides
                    // whether its error path can fall back to a renewal.
                    go.u_2 purchase = owner.purchaseBook(bookWithContent);
                    LoadLicenseFunction loadLicenseFunction = new LoadLicenseFunction(owner, bookWithContent, forceRefresh, libraryBookItem);
                    result = new to.m_2<>(purchase, loadLicenseFunction);
                }
                // Every kind 0 branch ends up wrapped in the same to.r with CallbackDispatcher
                // kind 5 over the book.
                CallbackDispatcher dispatcher = new CallbackDispatcher(bookWithContent, 5);
                return new to.r<>(result, dispatcher);
            }
            default: {
                BaseFeed feed = (BaseFeed) this.owner;
                boolean append = this.forceRefresh;
                List items = (List) o;
                // A null feed fails here with NullPointerException before any item is read.
                Objects.requireNonNull(feed);
                ArrayList newArticles = new ArrayList<>();

                // Only ArticleEntry items contribute articles. Other feed items are skipped but
                // stay in the returned list. An element that is not a FeedItem throws
                // ClassCastException.
                for (FeedItem item : (List<FeedItem>) items) {
                    if (item instanceof ArticleEntry) {
                        ArticleEntry entry = (ArticleEntry) item;
                        newArticles.add(entry.article);
                    }
                }

                // With append set, the new articles go after the existing ones. Otherwise
                // addAll(0, ...) places them before, in list order; for example, existing [C] and
                // new [A, B] gives [A, B, C].
                if (append) {
                    feed.articles.addAll(newArticles);
                } else {
                    feed.articles.addAll(0, newArticles);
                }

                feed.notifyArticlesChanged();
                return items;
            }
        }
    }
}
