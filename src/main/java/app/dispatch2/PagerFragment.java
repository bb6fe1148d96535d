package app.dispatch2;

import android.content.Context;

import app.callbacks5.PageStore;
import app.callbacks5.PageStoreFactory;
import app.repository.Repository;
import app.source.ValueSource;
import app.storage.Store;

import java.util.concurrent.Executor;

/**
 * Holds what the page cache works with: the store, the page store and its factory, the callback,
 * the executor, the repository and the session and cookie value sources.
 */
public final class PagerFragment {
    public final Context context;
    public final Store store;
    public final PageStore pageStore;
    public final CacheCallback callback;
    public final Executor executor;
    public final Repository repository;
    public final ValueSource sessionSource;
    public final ValueSource cookieSource;
    public final PageStoreFactory pageStoreFactory;

    public PagerFragment(Context context, Store store, PageStore pageStore, CacheCallback callback, Executor executor, Repository repository, ValueSource sessionSource, ValueSource cookieSource, PageStoreFactory pageStoreFactory) {
        this.context = context;
        this.store = store;
        this.pageStore = pageStore;
        this.callback = callback;
        this.executor = executor;
        this.repository = repository;
        this.sessionSource = sessionSource;
        this.cookieSource = cookieSource;
        this.pageStoreFactory = pageStoreFactory;
    }
}
