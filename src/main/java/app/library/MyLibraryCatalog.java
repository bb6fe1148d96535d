/*
 * Keeps my library's items in the in-memory list cachedItems, loaded lazily from items.json and
 * written back in full after each change. Reads go through getItems, which copies the list under
 * LOCK; add, clearService, reload, refresh and the download listener also take LOCK. Every item
 * loaded from the file, or added by addIssue, gets a download listener through attach, so the file
 * is saved again whenever its download state changes. ChangeEvent is posted after adds, reloads
 * and state changes.
 */
package app.library;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.bus.EventBus;
import app.model.newspaper.Publication;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import logging.Logger;

/** The items of my library, kept in library/items.json under the app's files folder. */
public class MyLibraryCatalog {
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static final Object LOCK = new Object();
    /**
     * True while refresh runs, cleared even when it fails.
     */
    public static volatile boolean inProgress;

    /** Posted when items were added, removed or changed. */
    public static final class ChangeEvent {
    }

    /** The library's items as one snapshot. */
    public static final class CatalogState {
        public final List<LibraryItem> items;

        public CatalogState(List<LibraryItem> items) {
            this.items = items;
        }
    }

    /** The filter chosen for the library's list. */
    public static final class FilterState {
        public final String filter;

        public FilterState(String filter) {
            this.filter = filter;
        }
    }

    public final Context context;
    public List<LibraryItem> cachedItems;

    public MyLibraryCatalog(Context context) {
        this.context = context;
    }

    public List<LibraryItem> getItems() {
        // LOCK guards cachedItems; the first read loads the file.
        synchronized (LOCK) {
            if (cachedItems == null) {
                cachedItems = load();
            }
            // Callers get a copy, so sorting or editing it leaves the cache as it is; the items in
            // it are the same objects.
            return new ArrayList<>(cachedItems);
        }
    }

    /** The item whose issue id, item id or row id is id. */
    public LibraryItem findItem(String id) {
        if (id == null) {
            return null;
        }
        for (LibraryItem item : getItems()) {
            // Any of the three ids matches; the first item in list order wins.
            if (id.equals(item.getIssueId()) || id.equals(item.itemId) || id.equals(String.valueOf(item.id))) {
                return item;
            }
        }
        return null;
    }

    /** The issue of publication cid published on the day of date. */
    public LibraryItem findItem(String cid, Date date) {
        if (cid == null || date == null) {
            return null;
        }
        // Days are compared as yyyyMMdd strings in the default time zone, so two times on the same
        // calendar day match; removed items match too.
        String day = dayFormat().format(date);
        for (LibraryItem item : getItems()) {
            if (cid.equals(item.cid) && item.issueDate != null && day.equals(dayFormat().format(item.issueDate))) {
                return item;
            }
        }
        return null;
    }

    public List<LibraryItem> findByCid(String cid) {
        List<LibraryItem> result = new ArrayList<>();
        for (LibraryItem item : getItems()) {
            if (cid != null && cid.equals(item.cid)) {
                result.add(item);
            }
        }
        return result;
    }

    public void add(LibraryItem item) {
        synchronized (LOCK) {
            // getItems takes LOCK again, which works because Java monitors are reentrant.
            List<LibraryItem> items = getItems();
            long maxId = 0;
            for (LibraryItem other : items) {
                maxId = Math.max(maxId, other.id);
            }
            if (item.id == 0) {
                // With ids 1, 4 and 2 in the library a new item gets 5.
                item.id = maxId + 1;
            }
            // Drops the item findItem finds for that id string, so adding an item with a known id
            // replaces it; remove(null) changes nothing.
            items.remove(findItem(String.valueOf(item.id)));
            items.add(item);
            // The new list replaces the cache and the whole file is written.
            cachedItems = items;
            save(items);
        }
        // Posted after LOCK is released.
        EventBus.INSTANCE.post(new ChangeEvent());
    }

    /**
     * Adds the issue a get-issues answer grants, once, and starts its download unless the answer
     * says to skip it.
     */
    public LibraryItem addIssue(GetIssuesResponse response) {
        LibraryItem item = findItem(response.getCid(), response.getIssueDate());
        // A removed match is not revived; a fresh item with id 0 is made and add gives it the next
        // id.
        if (item == null || item.removed) {
            item = new LibraryItem();
            item.itemId = response.getIssueId();
            item.cid = response.getCid();
            item.issueDate = response.getIssueDate();
            item.title = response.getTitle();
            item.url = response.properties.get("url");
            item.serviceName = response.service != null ? response.service.getName() : null;
            // The listener is attached before startDownload, so the download's states are saved.
            attach(item);
            add(item);
        }
        // A downloaded item is not fetched again; startDownload also returns when a download is
        // already running.
        if (!response.skipDownload && !item.isDownloaded()) {
            item.startDownload();
        }
        return item;
    }

    /**
     * Stores the item again whenever its download state changes, in place of a copy of it that a reload or
     * clearService since its download began brought in (a copy the user removed stays removed).
     */
    private void attach(LibraryItem item) {
        // Runs on the thread that changed the state, often the download thread, so it takes LOCK
        // before touching the cache.
        item.downloadListeners.add(state -> {
            synchronized (LOCK) {
                if (cachedItems != null) {
                    // The cached entry with the same row id, unless removed, becomes this object,
                    // so the saved fields are this item's.
                    cachedItems.replaceAll(other -> other.id == item.id && !other.removed ? item : other);
                    // The whole file is written on every state change, DOWNLOADING included.
                    save(cachedItems);
                }
            }
            EventBus.INSTANCE.post(new ChangeEvent());
        });
    }

    /** Drops the cached items so the next read loads them again; the service's items come back from storage. */
    public void clearService(Service service) {
        synchronized (LOCK) {
            if (cachedItems != null) {
                // Changes held only in memory are written before the cache is dropped.
                save(cachedItems);
            }
            cachedItems = null;
        }
    }

    public void reload() {
        synchronized (LOCK) {
            cachedItems = load();
        }
        EventBus.INSTANCE.post(new ChangeEvent());
    }

    /** Reloads the items; force also drops items removed from the library. */
    public void refresh(boolean force) {
        inProgress = true;
        try {
            if (force) {
                synchronized (LOCK) {
                    List<LibraryItem> items = getItems();
                    List<LibraryItem> kept = new ArrayList<>();
                    for (LibraryItem item : items) {
                        if (!item.removed) {
                            kept.add(item);
                        }
                    }
                    // Removed items are left out of the file, so the reload below no longer has
                    // them.
                    save(kept);
                }
            }
            reload();
        } finally {
            inProgress = false;
        }
    }

    /** Keeps the newest downloaded issues of each title as many as the clean-up setting says (-1 keeps all) and removes the rest. */
    public void cleanUp() {
        int keep = app.core.locator.AppContainer.getInstance().getUserSettings().getKeepIssuesCount();
        // A negative count keeps every issue.
        if (keep < 0) return;
        List<LibraryItem> items = getItems();
        // Newest first and undated last, so counting from the top keeps the newest.
        items.sort(java.util.Comparator.comparing((LibraryItem item) -> item.issueDate, java.util.Comparator.nullsLast(java.util.Comparator.reverseOrder())));
        java.util.Map<String, Integer> counts = new java.util.HashMap<>();
        for (LibraryItem item : items) {
            // Short-circuiting means only downloaded items with a cid and without preventCleanup
            // are counted; with keep 2 and issues of "x" from days 3, 2 and 1, counts reach 1, 2,
            // 3 and only day 1 is removed.
            if (item.cid != null && item.isDownloaded() && !item.preventCleanup && counts.merge(item.cid, 1, Integer::sum) > keep) item.remove();
        }
        // remove() set removed on the cached objects, so this forced refresh drops them from the
        // file and reloads.
        refresh(true);
    }

    private File storeFile() {
        return new File(new File(context.getFilesDir(), "library"), "items.json");
    }

    private static SimpleDateFormat dayFormat() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the US locale keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US);
    }

    private List<LibraryItem> load() {
        List<LibraryItem> items = new ArrayList<>();
        File file = storeFile();
        // No file yet gives an empty list; the first save creates it.
        if (!file.exists()) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                LibraryItem item = new LibraryItem();
                item.id = o.optLong("id");
                item.itemId = o.optString("itemId", null);
                item.cid = o.optString("cid", null);
                item.title = o.optString("title", null);
                item.serviceName = o.optString("serviceName", null);
                item.url = o.optString("url", null);
                // Epoch milliseconds, as save writes them.
                item.issueDate = o.has("issueDate") ? new Date(o.getLong("issueDate")) : null;
                // An unknown type name makes valueOf throw, which the catch below handles.
                item.publicationType = o.has("type") ? Publication.PublicationType.valueOf(o.getString("type")) : null;
                item.downloaded = o.optBoolean("downloaded");
                item.removed = o.optBoolean("removed");
                item.sample = o.optBoolean("sample");
                item.preventCleanup = o.optBoolean("preventCleanup");
                item.currentPage = o.optInt("currentPage");
                attach(item);
                items.add(item);
            }
        } catch (Exception e) {
            Logger.error(e);
            // On any read error the file is renamed aside with a millisecond suffix and the items
            // read so far are kept; the next save writes a fresh file.
            file.renameTo(new File(file.getPath() + "." + System.currentTimeMillis()));
        }
        return items;
    }

    /**
     * Only these fields are stored, so others such as progress, layout and expiration are lost on
     * reload.
     */
    private void save(List<LibraryItem> items) {
        try {
            JSONArray array = new JSONArray();
            for (LibraryItem item : items) {
                // JSONObject.put with a null value leaves the key out, and optString with a null
                // default reads it back as null.
                JSONObject o = new JSONObject()
                        .put("id", item.id).put("itemId", item.itemId).put("cid", item.cid).put("title", item.title)
                        .put("serviceName", item.serviceName).put("url", item.url)
                        .put("downloaded", item.downloaded).put("removed", item.removed).put("sample", item.sample)
                        .put("preventCleanup", item.preventCleanup).put("currentPage", item.currentPage);
                if (item.issueDate != null) {
                    o.put("issueDate", item.issueDate.getTime());
                }
                if (item.publicationType != null) {
                    o.put("type", item.publicationType.name());
                }
                array.put(o);
            }
            File file = storeFile();
            // The folder is created if missing and the file is overwritten in place.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Errors are logged only, so callers carry on with the in-memory list.
            Logger.error(e);
        }
    }
}
