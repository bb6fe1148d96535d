/*
 * Static helpers that open newspaper issues and documents from the shared library. openWithOptions
 * opens an existing visible item through openOrDownload. When no such item exists, it loads the
 * publication by cid and hands it to ResourceLoadCallback, which configures an IssueLoader.
 * openOrDownload either asks the host to warn about downloading or goes to openIfReady, which
 * passes the reader launch to IssueAccessChecker. Observers from the loads accumulate in the
 * shared static disposables until dispose() is called.
 */
package app.library;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.Document;

import app.callbacks3.IdleTimeoutActivity;
import app.core.Features;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.mylibrary.document.MyLibraryDocumentItem;
import app.model.newspaper.Publication;
import app.library.LibraryItem;
import app.store.EntryStore;
import access.IssueAccessChecker;

import java.util.Date;

public final class NewspaperOpenHelper {

    /**
     * One container shared by every call; dispose() calls d() on it for all pending loads at once.
     */
    public static final io.a_2 disposables = new io.a_2();

    public static LibraryItem getDocumentItem(Document document) {
        // Document items are keyed as doc_id_ plus the document id; for example, id 42 gives the
        // key doc_id_42.
        String documentItemKey = android.support.v4.media.b_2.a("doc_id_").append(document.getId()).toString();
        LibraryItem libraryItem = AppContainer.get().library().findItem(documentItemKey);
        LibraryItem item = null;
        // A removed or hidden item is not reused. A new MyLibraryDocumentItem with a fresh id is added in
        // its place.
        if (libraryItem == null || libraryItem.removed || libraryItem.hidden) {
            item = new MyLibraryDocumentItem(document);
            item.publicationType = Publication.PublicationType.Document;
            item.id = EntryStore.generateId(item);
            AppContainer.get().library().add(item);
        } else {
            item = libraryItem;
        }
        return item;
    }

    /**
     * An existing item is opened only when download is true; otherwise the call does nothing. A
     * missing item is loaded with fresh options carrying both flags and no completion callback.
     */
    public static void openLibraryItem(IdleTimeoutActivity host, NewspaperInfo info, boolean cacheOnly, boolean download) {
        LibraryItem existing = AppContainer.get().library().findItem(info.cid, info.date);
        if (existing != null) {
            if (download) {
                openExisting(host, info.cid, info.date);
            }
        } else {
            IssueLoader.LoadOptions options = new IssueLoader.LoadOptions(info);
            options.isDownload = download;
            options.isCacheOnly = cacheOnly;
            openWithOptions(host, options, null);
        }
    }

    public static void openDocument(IdleTimeoutActivity host, Document document) {
        LibraryItem item = getDocumentItem(document);
        item.setSilent(false);
        host.startActivity(AppContainer.get().navigator().createReaderIntent(item));
    }


    /**
     * Returns without opening in four cases: info is null; no item matches cid and date; the item
     * is not downloadable; or it is not offline yet while offline-ready mode is on and no sync is
     * pending. For example, an item not yet offline, with offline-ready on and needsSync true,
     * still opens.
     */
    public static void openIfReady(@Nullable Activity activity, @Nullable NewspaperInfo info, @Nullable Runnable onDone) {
        if (info == null) {
            return;
        }
        LibraryItem item = AppContainer.get().library().findItem(info.cid, info.date);
        if (item == null || !item.isDownloadable() ||
                (!item.isAvailableOffline() && Features.isOfflineReady() && !item.needsSync)) {
            return;
        }
        // The reader launch is wrapped in OpenNewspaperIntentAction and handed to
        // IssueAccessChecker.openWhenAccessible, with a null second argument.
        IssueAccessChecker.openWhenAccessible(activity, null, item, new OpenNewspaperIntentAction(item, info, activity, onDone));
    }

    public static void openExisting(IdleTimeoutActivity host, String id, Date date) {
        LibraryItem item = AppContainer.get().library().findItem(id, date);
        if (item == null || item.removed || item.hidden) {
            return;
        }
        // The rebuilt info carries only cid and date, so no article id or page reaches the reader
        // from this path.
        NewspaperInfo info = new NewspaperInfo();
        info.cid = id;
        info.date = date;
        openOrDownload(host, info, item, null);
    }

    /**
     * opens an issue based on the specified options
     */
    public static void openWithOptions(IdleTimeoutActivity host, IssueLoader.LoadOptions options, @Nullable Runnable onDone) {
        NewspaperInfo info = options.newspaperInfo;
        LibraryItem item = AppContainer.get().library().findItem(info.cid, info.date);
        // An existing visible item opens only when allowPurchase is set; otherwise the call ends
        // without loading anything.
        if (item != null && !item.removed && !item.hidden) {
            if (options.allowPurchase) {
                mu.a_2.a_3 log = mu.a_2.a;
                log.o("OpenNewspaperHelper");
                log.a("Options: %s", options.toString());
                openOrDownload(host, info, item, onDone);
            }
        } else {
            go.u_2 single = AppContainer
                    .get()
                    .getNewspaperRepository()
                    .loadByCid(info.cid)
                    .u(ho.a_2.a());
            // Kind 0 makes ResourceLoadCallback treat the loaded value as an Optional publication;
            // errors go to lo.a_2.e.
            ResourceLoadCallback callback = new ResourceLoadCallback(
                    info,
                    host,
                    options,
                    onDone,
                    0);
            lo.a_2.m_2 onError = lo.a_2.e;
            no.g_2 observer = new no.g_2<>(callback, onError);
            single.d(observer);
            disposables.b(observer);
        }
    }

    /**
     * Shows the download warning only when all of these hold: the host exists and is not
     * finishing, the item is not yet offline, offline-ready mode is on, and no sync is pending.
     * Every other case goes straight to openIfReady.
     */
    public static void openOrDownload(IdleTimeoutActivity host, NewspaperInfo info, LibraryItem libraryItem, @Nullable Runnable onDone) {
        boolean canPrompt = true;
        if (libraryItem.isAvailableOffline() || host == null) {
            canPrompt = false;
        }

        if (canPrompt && !host.isFinishing() && Features.isOfflineReady() && !libraryItem.needsSync) {

            host.runWithDownloadWarning(
                    new androidx.emoji2.text.PostedActions(host, info, onDone, 2),
                    libraryItem);
        } else {
            openIfReady(host, info, onDone);
        }
    }

    public static void dispose() {
        disposables.d();
    }
}
