/*
 * Wraps another feed provider so that its pages are written to a local SQLite table and read back
 * when the device is offline. The constructor hooks the wrapped provider's update callback, so
 * whatever that provider passes to the callback goes through invokeUpdate into saveArticles, keyed
 * by the cache file name. load asks FeatureFlags.isOnline and either delegates to the wrapped
 * provider or maps the stored rows into items. Calls such as reset, getFeedType and prepareItems
 * are forwarded.
 */
package app.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import app.article2.Article;
import core.FeatureFlags;
import app.data.ServiceDao;
import feed.FeedItem;
import json.JsonHelper;
import app.core.locator.AppContainer;
import app.article.parse.ArticleParser;
import util.Disposables;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class CachedProvider<T extends BaseFeed> extends BaseFeed {
    /**
     * Set once an offline load has produced items from the cache, and hasMore reads it; reset only
     * resets the wrapped provider and leaves this flag as it is.
     */
    public boolean useCache;
    public final T provider;
    public final ServiceDao cacheStore;
    public final String cacheFileName;

    public CachedProvider(T provider, String cacheFileName) {
        super(provider.service);

        this.provider = provider;
        this.cacheFileName = cacheFileName;
        this.cacheStore = new ServiceDao(AppContainer.getInstance().databaseHelper);
        this.provider.updateCallback = (items, start, end) -> { invokeUpdate(items, start, end); return kotlin.Unit.INSTANCE; };
    }

    public final void saveArticles(JsonArray jsonItems) {
        if (jsonItems == null) {
            return;
        }

        SQLiteDatabase db = cacheStore.databaseHelper.getDatabase();
        // All inserts share one transaction, and a failing row is caught inside the loop, so the
        // remaining rows can still commit.
        db.beginTransaction();

        try {
            for (JsonElement item : jsonItems) {
                try {
                    Article article = ArticleParser.parseArticle(JsonHelper.getObject(item, "Data", "data"));
                    // skip articles without bookmarks
                    if (article.bookmarks.isEmpty()) {
                        continue;
                    }

                    ContentValues cv = new ContentValues();
                    // The row is keyed by the article's first name plus this cache's name;
                    // insertOrThrow throws on a constraint error, and the inner catch absorbs it.
                    cv.put("article_id", article.getFirstName());
                    cv.put("collection_id", cacheFileName);
                    cv.put("article_json", item.toString());
                    db.insertOrThrow("articles", null, cv);
                } catch (Throwable e) {
                    mu.a_2.a.d(e);
                }
            }

            // The commit is reached even when articles without bookmarks are skipped.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            mu.a_2.a.d(e);
        } finally {
            db.endTransaction();
        }
    }

    public final boolean saveArticle(Article article) {
        if (article == null) {
            return false;
        }

        // The write is wrapped by go.u_2.r and handed to Disposables.track, so a true result only
        // shows that the article was non-null, not that the row was written.
        Disposables.track(go.u_2.r(() -> cacheStore.saveArticle(article, cacheFileName)).D(cp.a_2.c));

        return true;
    }

    @Override
    public final go.o_2<List<FeedItem>> load() {
        go.o_2<List<FeedItem>> observable;

        if (FeatureFlags.isOnline()) {
            observable = provider.load();
        } else {
            // Offline, the rows stored under this cache name are turned into items by the wrapped
            // provider's mapToItems.
            go.u_2<List<FeedItem>> cached = provider.mapToItems(
                    new to.o_2<>(() -> cacheStore.getArticles(cacheFileName)));
            go.u_2<List<FeedItem>> items = new to.m_2<>(cached, (List<FeedItem> loaded) -> {
                useCache = true;
                return go.u_2.s(loaded);
            });
            // The error lambda maps a failure to an empty list of items.
            observable = new to.t_2<>(items, error -> Collections.<FeedItem>emptyList(), null).F();
        }

        return observable;
    }

    @Override
    public final void invokeUpdate(JsonArray items, int start, int end) {
        try {
            if (false) {
                throw (IOException) null;
            }
            saveArticles(items);
        } catch (IOException e) {
            mu.a_2.a.d(e);
        }
    }

    @Override
    public final void setService(Service service) {
        this.service = service;
        provider.setService(service);
    }

    @Override
    public final String getFeedType() {
        return provider.getFeedType();
    }

    @Override
    public final boolean hasMore() {
        // Parsed as (!online && useCache) || provider.hasMore(), because && binds tighter than ||;
        // when online, only the wrapped provider decides.
        return !FeatureFlags.isOnline() && useCache || provider.hasMore();
    }

    @Override
    public final go.o_2<List<FeedItem>> prepareItems(List<FeedItem> items) {
        return provider.prepareItems(items);
    }

    @Override
    public final void reset() {
        provider.reset();
    }
}
