/*
 * Holds the executor, page store, callback and repository for page loading; TaskRunnable kind 0
 * uses its repository to run a CallbackDispatcher built around this loader.
 */
package app.dispatch2;

import app.callbacks5.PageStore;
import app.repository.Repository;

import java.util.concurrent.Executor;

public final class PageLoader {
    public final Repository repository;
    public final Executor executor;
    public final PageStore pageStore;
    public final CacheCallback callback;

    public PageLoader(Executor executor2, PageStore pageStore2, CacheCallback callback2, Repository repository2) {
        this.executor = executor2;
        this.pageStore = pageStore2;
        this.callback = callback2;
        this.repository = repository2;
    }
}
