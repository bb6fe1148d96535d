/*
 * Keeps the newspaper catalog of one Service in the local SQLite database in step with the server.
 * checkCache uses preference timestamps, the locale language and the hotspot state to choose a
 * full reload (loadCatalog), an item-only fetch (fetchItems) or nothing. loadCatalog chains the
 * catalog, subscription and latest-issue requests into one observer, and its CatalogLoadConsumer
 * and CatalogErrorHandler callbacks reset the flags afterwards. The volatile updating and loading
 * flags keep a second load or fetch from starting while one runs. reloadPending lets purgeService
 * wait until a running load finishes.
 */
package app.model.newspaper;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.appcompat.widget.u0_2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.article2.PageSetsResponseListener;
import app.bundles.BundleItemDao;
import app.bus.EventBus;
import app.callbacks4.ListenerDispatcher;
import app.callbacks5.ChunkFunctions;
import app.core.InterestCellBinder;
import app.core.locator.AppContainer;
import app.data.BaseDao;
import app.data.CategoryDao;
import app.data.CountryDao;
import app.data.IssueInfoDao;
import app.data.NewspaperDbAdapter;
import app.data.NewspaperGroupDao;
import app.data.RegionDao;
import app.dispatch.CallbackDispatcher2;
import app.events.SubscriptionChangedEvent;
import app.heartbeat.CatalogTask;
import app.heartbeat.WorkerTask;
import app.mirovik.HotspotManager;
import app.loader.ItemsLoader;
import app.subscriptions2.SubscriptionRepository;
import app.tasks.DeferredRunnable;
import app.threading.MainThread;

public final class CatalogManager {

    public final Service service;
    /**
     * purgeService sets this to true and this class never clears it. Once true, scheduleRefresh
     * and scheduleRetry do nothing.
     */
    public boolean cancelled;
    public io.a_2 disposables = new io.a_2();
    /**
     * Null means unknown, and isCatalogEmpty then queries the database and caches the answer.
     * purgeService sets it to TRUE, and a successful full load resets it to null.
     */
    public Boolean catalogEmpty;
    /**
     * fetchItems sets this. saveItems or either error handler clears it.
     */
    public volatile boolean loading;
    /**
     * Set when a purge is requested during a load. CatalogLoadConsumer runs the purge once that
     * load succeeds.
     */
    public volatile boolean reloadPending;
    /**
     * True from the start of loadCatalog until its observer succeeds or fails. While true, it
     * blocks another loadCatalog and defers purges and refreshes.
     */
    public volatile boolean updating;
    public volatile boolean loaded;

    public CatalogManager(Service service) {
        this.service = service;
        // Building a manager checks the cache at once, without forcing. That check may start a
        // load or an item fetch right away.
        checkCache(false);
    }

    /**
     * Deletes this service's rows from the issue, source, newspaper, group, country, region and
     * category tables. It opens no transaction itself, so it runs inside whatever transaction the
     * caller has open.
     */
    public final void clearServiceData(SQLiteDatabase database) {
        AppContainer.get().getIssueDao().deleteByService(database, this.service.id);
        AppContainer.get().getSourceDao().deleteByService(database, this.service.id);
        AppContainer.get().getNewspaperDbAdapter().deleteByService(database, this.service.id);
        NewspaperGroupDao.deleteByService(database, this.service.id);
        CountryDao.deleteByService(database, this.service.id);
        RegionDao.deleteByService(database, this.service.id);
        CategoryDao.deleteByService(database, this.service.id);
    }

    /**
     * Removes every stored row for this service and its catalog date, so the next checkCache
     * reloads. If a load is running, it only sets reloadPending and returns, and
     * CatalogLoadConsumer calls it again after clearing updating.
     */
    public final void purgeService() {
        // cancelled is set even when the purge is deferred, so scheduled refreshes and retries
        // stop at once.
        this.cancelled = true;

        if (this.updating) {
            this.reloadPending = true;
            return;
        }
        // Running work is disposed only when the purge runs, so a deferring load still completes.
        disposables.dispose();

        SQLiteDatabase database;
        // Cleared before the database work, so the deferred request counts as served even when no
        // database is available.
        this.reloadPending = false;
        // With no database nothing is deleted, but the catalog date below is still removed.
        if ((database = AppContainer.get().databaseHelper.getDatabase()) != null) {
            try {
                database.beginTransaction();
                AppContainer.get().getNewspaperDbAdapter().deleteByService(database, this.service.id);
                AppContainer.get().getIssueDao().deleteByService(database, this.service.id);
                CountryDao.deleteByService(database, this.service.id);
                RegionDao.deleteByService(database, this.service.id);
                CategoryDao.deleteByService(database, this.service.id);
                database.delete("bundles", "service_id=?", new String[] { String.valueOf(service.id) });
                BundleItemDao.deleteByService(database, this.service.id);
                NewspaperGroupDao.deleteByService(database, this.service.id);
                AppContainer.get().getSourceDao().deleteByService(database, this.service.id);
                long serviceId = this.service.id;
                try {
                    // A failure in this one delete is caught on its own, so the remaining deletes
                    // and the commit still happen.
                    database.delete("newspapers_latest_date", "service_id=?", new String[] { String.valueOf(serviceId) });
                } catch (Exception e) {
                    mu.a_2.a(e);
                }
                IssueInfoDao.deleteByService(database, this.service.id);
                database.setTransactionSuccessful();
                AppContainer.get().databaseHelper.notifyChanged();
                // Set right after the commit is marked, so isCatalogEmpty can answer without a
                // query.
                this.catalogEmpty = Boolean.TRUE;
            } catch (Exception e2) {
                mu.a_2.a_3 tree = mu.a_2.a;
                tree.o("Catalog");
                tree.d(e2);
            } finally {
                database.endTransaction();
            }
        }
        // With the date removed, checkCache reads updateTime as 0, so now minus 0 exceeds any
        // cache limit and the next check does a full load.
        AppContainer.get().getPreferences().prefs.edit().remove("CatalogUpdateDate_" + this.service.id).apply();
    }

    /**
     * Tries the three-letter ISO code first, then the two-letter language, then the whole locale
     * string. It moves on whenever a step yields an empty string, and a throwing getISO3Language
     * counts as empty. Example: a default locale of en_US gives "eng".
     */
    public final String getLanguageCode() {
        String string;
        try {
            string = Locale.getDefault().getISO3Language();
        } catch (Throwable th) {
            mu.a_2.a(th);
            string = "";
        }
        if (TextUtils.isEmpty(string)) {
            string = Locale.getDefault().getLanguage();
        }
        if (TextUtils.isEmpty(string)) {
            string = Locale.getDefault().toString();
        }
        return string;
    }

    /**
     * Runs the EXISTS query only when catalogEmpty is null, and caches the answer. EXISTS gives 1
     * when at least one newspaper row matches the service filter, so empty is true only for 0. A
     * null cursor or a missing row leaves empty as false.
     */
    public final boolean isCatalogEmpty() {
        if (this.catalogEmpty == null) {
            NewspaperDbAdapter adapter = AppContainer.get().getNewspaperDbAdapter();
            Long serviceId = this.service.id;
            Objects.requireNonNull(adapter);
            boolean empty = false;
            Cursor cursor = BaseDao.rawQuery("SELECT EXISTS(SELECT 1 FROM newspapers WHERE "
                    + NewspaperDbAdapter.serviceFilter(new Long[] { serviceId }) + " LIMIT 1)", null);
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        empty = cursor.getLong(0) != 1L;
                    }
                } finally {
                    cursor.close();
                }
            }
            this.catalogEmpty = empty;
        }
        return this.catalogEmpty;
    }

    /** Starts a load when nothing is stored yet and tells whether the catalog is still empty. */
    public final Boolean load() {
        // The second isCatalogEmpty call returns the cached value unless a callback has reset
        // catalogEmpty in between. The load itself finishes through callbacks, not before this
        // returns.
        if (isCatalogEmpty()) loadCatalog();
        return isCatalogEmpty();
    }

    /**
     * While a load is running, this posts a DeferredRunnable 100 ms later instead of loading.
     * Otherwise it loads at once. A cancelled manager does nothing.
     */
    public final void scheduleRefresh() {
        if (!cancelled) {
            if (updating) {
                MainThread.getHandler().postDelayed(new DeferredRunnable(this, 6), 100L);
            } else {
                loadCatalog();
            }
        }
    }

    /**
     * Decides between a full catalog load, an item-only fetch and nothing. If force is set, or the
     * stored language differs, it first removes all three keys and stores the current language.
     * updateTime then reads 0 and the cache counts as stale.
     */
    public final void checkCache(boolean force) {
        SharedPreferences prefs = AppContainer.get().getPreferences().prefs;
        final String catalogKey = "CatalogUpdateDate_" + service.id;
        final String itemsKey = "ItemsUpdateDate_" + service.id;
        final String languageKey = "ITEMS_UPDATE_DATE_LANGUAGE_" + service.id;
        final String language = getLanguageCode();

        if (!language.equals(prefs.getString(languageKey, ""))) {
            force = true;
        }

        if (force) {
            prefs.edit().remove(catalogKey).remove(itemsKey).remove(languageKey).apply();
            AppContainer.get().getPreferences().prefs.edit().putString(languageKey, language).apply();
        }

        final long updateTime = prefs.getLong(catalogKey, 0L);
        long cacheLimit = AppContainer.get().getConfig().catalog.updateInterval;

        // The home feed uses a two-minute limit (120000 ms) instead of the configured interval.
        if (service.isHomeFeed) {
            cacheLimit = TimeUnit.MINUTES.toMillis(2);
        }

        // Example: with force false, mirovik enabled and a sponsored state whose radiantExpiration
        // is later than the current time in seconds, the whole block is skipped and nothing loads.
        boolean mirovikEnabled = AppContainer.get().getConfig().mirovik.enabled;
        HotspotManager x = AppContainer.get().getHotspotManager();
        // Skipped only while mirovik is enabled and its session is connected and unexpired.
        // expiresAt is compared in seconds. Math.abs also treats a clock set backwards as stale.
        if (force ||
                !mirovikEnabled ||
                (!x.currentState.isSponsored() || x.currentState.radiantExpiration <= System.currentTimeMillis() / 1000)) {
            // reload the catalog when the cache is stale or the stored catalog is empty
            if (Math.abs(System.currentTimeMillis() - updateTime) >= cacheLimit || (!service.isHomeFeed && isCatalogEmpty())) {
                // The home feed skips the empty-catalog test, so only the cache age triggers its
                // reload. Example: with the two-minute limit and an update 90 s ago, it falls
                // through to the item check.
                loadCatalog();
            } else {
                // Otherwise only the items are refreshed, at most once an hour, that is 3600000 ms
                // after ItemsUpdateDate.
                long issueUpdate = prefs.getLong(itemsKey, 0);
                if (Math.abs(System.currentTimeMillis() - issueUpdate) >= 3600000) {
                    // The kind 0 callbacks save the items and clear loading. fetchItems hands back
                    // an empty list without doing any work when a fetch is already running.
                    disposables.b(fetchItems().u(cp.a_2.b).B(new CatalogLoadConsumer(this, 0), new CatalogErrorHandler(this, 0)));
                }
            }
        }
    }

    /**
     * Starts a full catalog load unless one is already running. When offline, it schedules a retry
     * a minute later instead and leaves updating false.
     */
    public final void loadCatalog() {
        if (this.updating) {
            return;
        }

        if (!InterestCellBinder.isOnline()) {
            scheduleRetry();
            return;
        }
        // Set before any request is built, so any call made during the load returns at the first
        // check.
        this.updating = true;

        EmailConsentFragment dataInfo = new EmailConsentFragment(this);
        final LinkedList latestIssues = new LinkedList<>();
        final HashMap tagIssues = new HashMap<>();
        final HashMap groupIssues = new HashMap<>();
        final HashMap pendingIssues = new HashMap<>();
        final HashMap catalogIssues = new HashMap<>(20);
        final ArrayList apiCalls = new ArrayList<>();

        go.u_2 fetchSingle = new to.o_2<>(new CatalogTask(dataInfo, 2))
                .D(cp.a_2.c).u(cp.a_2.b);
        SectionViewHolder sections = new SectionViewHolder(dataInfo, catalogIssues, groupIssues, apiCalls, tagIssues, pendingIssues, latestIssues);
        go.u_2 combineChunks = go.u_2.H(new to.m_2<>(fetchSingle, sections), SubscriptionRepository.observeSubscriptions(), ChunkFunctions.SIXTH_CHUNK);
        final io.reactivex.functions.Function serviceMerged = new CallbackDispatcher2(this, 3);
        go.u_2 merged = new to.m_2<>(combineChunks, serviceMerged).u(cp.a_2.b);
        go.u_2 result;
        // The home feed maps the merged result through CatalogMapper kind 0. Other services
        // combine it with fetchItems through ListenerDispatcher.
        if (service.isHomeFeed) {
            result = new to.m_2<>(merged, new CatalogMapper(this, 0));
        } else {
            result = go.u_2.H(merged, fetchItems(), new ListenerDispatcher(this, 6));
        }
        // The load ends in a kind 1 callback whether it succeeds or fails. Both callbacks clear
        // updating, so later loads are not blocked.
        no.g_2 observer = new no.g_2<>(new CatalogLoadConsumer(this, 1), new CatalogErrorHandler(this, 1));
        result.d(observer);
        // Registered in disposables, which purgeService disposes.
        disposables.b(observer);
    }

    /**
     * Returns an empty list at once when a fetch is already running, so a second caller doesn't
     * start another fetch. Otherwise it sets loading, which the kind 0 consumer or the error
     * handler must later clear.
     */
    public final go.u_2<List<Publication>> fetchItems() {
        if (loading) {
            return go.u_2.s(new ArrayList<>());
        }
        loading = true;

        // The home feed first runs a WorkerTask and passes its list to fetchLatestIssues through
        // CatalogMapper kind 1. Other services start from an empty list.
        if (service.isHomeFeed) {
            return go.u_2.r(new WorkerTask(this, 4)).D(cp.a_2.b)
                    .u(cp.a_2.b).o(new CatalogMapper(this, 1));
        } else {
            return fetchLatestIssues(new ArrayList<>());
        }
    }

    /**
     * Clears loading first, even for an empty list. An empty list also skips the date stamp, the
     * database write and the event.
     */
    public final void saveItems(List<Publication> items) {
        loading = false;
        if (!items.isEmpty()) {
            // The items date is stamped before the write, so even a failed write puts off the next
            // item fetch by an hour.
            AppContainer.get().getPreferences().prefs.edit().putLong("ItemsUpdateDate_" + service.id, new Date().getTime()).apply();
            NewspaperDbAdapter adapter = AppContainer.get().getNewspaperDbAdapter();
            Long serviceId = service.id;
            Objects.requireNonNull(adapter);
            if (!items.isEmpty()) {
                SQLiteDatabase database = AppContainer.get().databaseHelper.getDatabase();
                if (database != null) {
                    try {
                        database.beginTransaction();
                        ContentValues values = new ContentValues();
                        int count = 0;
                        for (Publication item : items) {
                            Date latestDate = item.issueDate;
                            // Items missing either date are skipped and don't count toward the
                            // 500-row batch.
                            if (latestDate != null && item.expiryDate != null) {
                                // The same ContentValues object is reused, but all eight keys are
                                // overwritten on every pass, so no value carries over from the
                                // previous item.
                                values.put("date_latest", Long.valueOf(latestDate.getTime()));
                                values.put("date_activated", Long.valueOf(item.expiryDate.getTime()));
                                values.put("expunge_version", item.expungeVersion);
                                values.put("layout_version", Integer.valueOf(item.radioCount));
                                values.put("radio_disabled", Integer.valueOf(item.type));
                                values.put("issue_version", Integer.valueOf(item.issueVersion));
                                values.put("preview_width", Integer.valueOf(item.pageCount));
                                values.put("preview_height", Integer.valueOf(item.downloadCount));
                                // Rows are matched by cid and service id. An item without a stored
                                // row updates nothing.
                                database.update("newspapers", values, "cid=? AND service_id=?",
                                        new String[] { item.cid, String.valueOf(serviceId) });
                                // commit in batches so other writers get a turn
                                if (++count >= 500) {
                                    // Example: 1200 dated items commit after 500 and after 1000,
                                    // sleeping 100 ms each time, and the last 200 commit after the
                                    // loop.
                                    database.setTransactionSuccessful();
                                    database.endTransaction();
                                    Thread.sleep(100L);
                                    database.beginTransaction();
                                    count = 0;
                                }
                            }
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        mu.a_2.a(e);
                    } finally {
                        database.endTransaction();
                    }
                }
            }
            // Posted whether or not a database was available or the write succeeded.
            EventBus.INSTANCE.post(new SubscriptionChangedEvent(this, items));
        }
    }

    /**
     * Posts a u0_2 task on the main handler 60 seconds (60000 ms) later. It does nothing once the
     * manager is cancelled.
     */
    public final void scheduleRetry() {
        if (!this.cancelled) {
            MainThread.getHandler().postDelayed(new u0_2(this, 4), 60000L);
        }
    }

    /**
     * Joins two sources with ChunkFunctions.SEVENTH_CHUNK. One is an ItemsLoader over the given
     * items, mapped through ResponseMapper.TO_OBSERVABLE. The other is the
     * "user/getlatestreadissues" request, mapped by PageSetsResponseListener and then
     * LatestIssuesMapper.
     */
    public final go.u_2<List<Publication>> fetchLatestIssues(List<Publication> items) {
        return go.u_2.H(go.u_2.r(new ItemsLoader(items, service, 2)).D(cp.a_2.c).u(cp.a_2.b).o(ResponseMapper.TO_OBSERVABLE), new ApiRequest(service, "user/getlatestreadissues").execute().u(cp.a_2.b)
                .t(new PageSetsResponseListener(service, 1)).t(new LatestIssuesMapper(service, 0)), ChunkFunctions.SEVENTH_CHUNK);
    }
}
