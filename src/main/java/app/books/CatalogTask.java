/*
 * Callable whose work depends on index. For a repository, it checks how old the local book cache
 * is and wipes it when expired, then returns a BookPagedResult built from null arguments. For a
 * comment report, it builds a CatalogRequest and either adds it to PendingActions or updates the
 * matching entry.
 */
package app.books;

import android.os.Parcelable;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import app.data.NewspaperDao;

import booksdata.BooksLocalDataSource;

import actions.PendingActions;

import votes.PendingAction;
import requests.CatalogRequest;

import settings.UserSettings;

import java.util.Objects;
import java.util.concurrent.Callable;

import tp.i_2;

/**
 * Two tasks share this class. Index 0, from the first constructor, runs the book-cache expiry
 * check for a repository. Index 1 queues a comment report. The fields hold different types per
 * variant, so each case casts them back.
 */
public final class CatalogTask implements Callable {
    public final Parcelable context;
    public final int index;
    public final int limit;
    public final String key;
    public final Object source;

    @Override
    public final Object call() {
        switch (this.index) {
            case 0: {
                DefaultBooksRepository repository = (DefaultBooksRepository) this.source;
                NewspaperFilter newspaperFilter = (NewspaperFilter) this.context;
                i_2.f(repository, "this$0");
                i_2.f(newspaperFilter, "$newspaperFilter");
                BooksLocalDataSource cache = repository.booksApi;
                Objects.requireNonNull(cache);
                // The stored reset time defaults to 0 when never written, so on a first run
                // elapsed is the whole epoch time and the cache is cleared. Example: lifetime
                // 86400000 ms and a last reset 25 hours ago give elapsed 90000000, which reaches
                // the lifetime, so the tables are deleted.
                long elapsed = System.currentTimeMillis() - cache.userSettings.preferences.getLong("books_reset_cache_time", 0L);
                long lifetime = cache.configuration.books.cacheLifetime;
                // Drop all cached book tables once the cache lifetime has passed
                if (elapsed >= lifetime) {
                    NewspaperDao dao = cache.dao;
                    // Each delete passes null for both the where clause and its arguments, the
                    // form that removes every row of the table.
                    dao.databaseProvider.getDatabase().delete("books_catalog", null, null);
                    dao.databaseProvider.getDatabase().delete("book_entity", null, null);
                    dao.databaseProvider.getDatabase().delete("book_series", null, null);
                    dao.databaseProvider.getDatabase().delete("book_entity_category", null, null);
                    dao.databaseProvider.getDatabase().delete("book_entity_contributor", null, null);
                    dao.databaseProvider.getDatabase().delete("book_entity_content", null, null);
                    dao.databaseProvider.getDatabase().delete("book_entity_reference", null, null);
                    UserSettings settings = cache.userSettings;
                    long currentTimeMillis = System.currentTimeMillis();
                    // The reset time is written only after all deletes return, so if a delete
                    // throws, the old time stays and the next call tries again.
                    settings.preferences.edit().putLong("books_reset_cache_time", currentTimeMillis).apply();
                }
                Objects.requireNonNull(repository.booksApi);
                // The same null-argument result is returned whether or not the cache was cleared,
                // so callers cannot tell from it that a wipe happened.
                return new BookPagedResult(null, null, null, 7, null);
            }
            default: {
                // In this branch key holds the article id, source the comment id, limit the reason
                // code and context the Service, as the second constructor set them.
                String articleId = this.key;
                String commentId = (String) this.source;
                int reason = this.limit;
                Service service = (Service) this.context;
                CatalogRequest request = new CatalogRequest(articleId, commentId, reason);
                // A report already queued for this comment is replaced in place; otherwise it is
                // queued.
                PendingAction cached = PendingActions.find(request, service);
                if (cached == null) PendingActions.add(service, request);
                else PendingActions.update(service, request, cached.id);
                return request;
            }
        }
    }

    /**
     * Sets index 0. Limit and key are stored, but the cache branch of call() reads only source and
     * context.
     */
    public CatalogTask(DefaultBooksRepository defaultBooksRepository, int i, String str, NewspaperFilter newspaperFilter) {
        this.index = 0;
        this.source = defaultBooksRepository;
        this.limit = i;
        this.key = str;
        this.context = newspaperFilter;
    }

    /**
     * Sets index 1; call() handles every non-zero index through its default branch.
     */
    public CatalogTask(String str, String value, int i, Service service) {
        this.index = 1;
        this.key = str;
        this.source = value;
        this.limit = i;
        this.context = service;
    }
}
