/*
 * Manages the library's background wiring for a host activity. It starts a SyncClient whose
 * listener is an ItemCache of weakly held thumbnail views, and subscribes to library change events
 * and issue events on the EventBus. A library change event calls init, which runs onChanged and
 * then the bound LibraryItemCallback. openIssue either toggles the downloaded state of an existing
 * library item or opens the issue through NewspaperOpenHelper, and openIssueByDate goes through
 * the app navigator. release disposes the subscriptions and unbinds the sync service that the
 * constructor set up.
 */
package app.library;

import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import app.callbacks3.IdleTimeoutActivity;
import app.callbacks3.MixedEventConsumer;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.core.locator.AppContainer;
import app.dispatch.CallbackDispatcher2;
import app.dispatch.ErrorLoggers;
import app.downloads.SyncClient;
import app.librarystate.LibraryItemCallback;
import app.bus.EventBus;
import logging.Logger;
import app.model.newspaper.Publication;
import app.navigation2.AppNavigator;
import app.thumbnail.ThumbnailView;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyLibraryManager {

    public IdleTimeoutActivity host;
    public SyncClient syncClient;
    /**
     * Installed as the sync client's listener in the constructor. It is keyed by the hashCode of
     * each thumbnail view.
     */
    public ItemCache cache;
    /**
     * Holds only one callback at a time, and bind replaces it.
     */
    public LibraryItemCallback libraryCallback;
    public io.reactivex.disposables.Disposable libraryEventsSubscription;
    public io.reactivex.disposables.Disposable newspaperEventsSubscription;

    public MyLibraryManager(IdleTimeoutActivity host) {
        this.host = host;
        new androidx.collection.LruCache<>(20);
        syncClient = new SyncClient(host);
        cache = new ItemCache();

        syncClient.listener = cache;
        syncClient.start();

        // ho.a_2.a() is passed to j before subscribing with l. Each MyLibraryCatalog.ChangeEvent
        // reruns init, and errors go to ErrorLoggers.logLibraryError.
        libraryEventsSubscription = EventBus.instance
                .ofType(MyLibraryCatalog.ChangeEvent.class)
                .j(ho.a_2.a())
                .l(event -> init(), ErrorLoggers.logLibraryError);
        // Issue events are handled by CallbackDispatcher2 kind 19, which holds this manager.
        // Errors are logged through MixedEventConsumer.LIBRARY_LOG.
        newspaperEventsSubscription = EventBus.instance
                .ofType(app.events.IssueEvent.class)
                .j(ho.a_2.a())
                .l(new CallbackDispatcher2(this, 19), MixedEventConsumer.LIBRARY_LOG);
    }

    public void init() {
        // onChanged always runs first, then the bound callback. With no callback bound, only
        // onChanged runs.
        onChanged();
        if (libraryCallback != null) {
            libraryCallback.onUpdated();
        }
    }

    /** Called on the main thread whenever my library changes. */
    public void onChanged() {
    }

    /** The callback hears of every later library change; the item is the one it shows. */
    public final void bind(MyLibraryGroupItem groupItem, LibraryItemCallback callback) {
        // A null group item clears the callback instead of storing it, so later changes notify no
        // callback until bind is called again.
        libraryCallback = groupItem != null ? callback : null;
    }

    public final void cacheItem(MyLibraryGroupItem groupItem, ThumbnailView thumbnailView) {
        // Only a book that is neither pending nor locked is cached. Views are keyed by hashCode,
        // and SparseArray.put replaces any earlier entry for the same view.
        if (groupItem != null && groupItem.book != null && !groupItem.book.isPending() && !groupItem.book.isLocked()) {
            cache.items.put(thumbnailView.hashCode(), cache.new ItemReference(thumbnailView));
        }
    }

    public final void openIssue(Publication publication, Date date, Service service, int issueOpenMode,
                   boolean withProgress, boolean cacheOnly, boolean skipKiosk) {
        // A null date skips the catalog lookup, which leaves libraryItem null.
        LibraryItem libraryItem = date != null ? AppContainer
                .getInstance()
                .getMyLibraryCatalog()
                .findItem(publication.cid, date) : null;
        // Mode 2 with an item that has a non-zero id and is not removed, expired or pending
        // toggles the download instead of opening the issue. A downloaded item is marked not
        // downloaded. A not yet downloaded item is marked downloaded only inside
        // host.runWithDownloadWarning.
        if (issueOpenMode == 2 && libraryItem != null
                && libraryItem.id != 0L
                && !libraryItem.removed
                && !libraryItem.isExpired()
                && !libraryItem.isPending()) {
            // With skipKiosk set, an item that qualifies for mode 2 is left untouched and nothing
            // opens.
            if (!skipKiosk) {
                if (libraryItem.isDownloaded()) {
                    libraryItem.setDownloaded(false);
                } else {
                    host.runWithDownloadWarning(() -> {
                        libraryItem.setDownloaded(true);
                    }, libraryItem);
                }
            }
        } else {
            // Every other path needs a date to build NewspaperInfo, so without one the call does
            // nothing.
            if (date == null) {
                return;
            }

            NewspaperInfo info = new NewspaperInfo();
            info.cid = publication.cid;
            info.date = date;
            info.serviceName = service != null ? service.getName() : null;
            info.frequency = publication.getFrequency();

            // withProgress allows purchase. A download is requested only when withProgress is set
            // and the mode is not 2, and mode 0 opens read-only. For example, mode 1 with
            // withProgress true gives allowPurchase true, isDownload true and isReadOnly false.
            IssueLoader.LoadOptions options = new IssueLoader.LoadOptions(info);
            options.allowPurchase = withProgress;
            options.isDownload = withProgress && issueOpenMode != 2;
            options.isReadOnly = issueOpenMode == 0;
            options.isCacheOnly = cacheOnly;
            NewspaperOpenHelper.openWithOptions(host, options, null);
        }
    }

    public final void openIssueByDate(String cid, String issueDate, Date pubDate, Service service) {
        // pubDate is formatted as yyyyMMdd with Locale.US, so the digits are ASCII whatever the
        // device locale. service must be non-null because its id is read.
        RouterFragment router = AppNavigator.findRouter(host);

        AppContainer
                .getInstance()
                .getNavigator()
                .openIssue(router,
                        cid,
                        issueDate,
                        new SimpleDateFormat("yyyyMMdd", Locale.US).format(pubDate),
                        service.getId());
    }

    /**
     * Holds weak references to thumbnail views, keyed by hashCode. RefreshTask reads an
     * ItemReference and refreshes the view only if its book id still matches.
     */
    public final class ItemCache implements SyncClient.Listener {

        public final SparseArray<ItemReference> items = new SparseArray<>();

        public final class ItemReference {

            /**
             * Weak, so the cache does not keep the view reachable. Once the view is collected,
             * get() returns null, which RefreshTask checks.
             */
            public final WeakReference<ThumbnailView> ref;

            public ItemReference(ThumbnailView itemView) {
                ref = new WeakReference<>(itemView);
            }
        }
    }

    public final void release() {
        // NewspaperOpenHelper.dispose runs first. Then each subscription is disposed if it was
        // created.
        NewspaperOpenHelper.dispose();
        if (newspaperEventsSubscription != null) {
            newspaperEventsSubscription.dispose();
        }
        if (libraryEventsSubscription != null) {
            libraryEventsSubscription.dispose();
        }
        // 清除数据同步服务连接
        SyncClient client = syncClient;
        if (client != null) {
            // The listener is detached before the service is contacted and unbound.
            client.listener = null;
            if (client.bound) {
                if (client.service != null) {
                    try {
                        // Message code 2 is sent with replyTo set to the client's messenger, and
                        // only when service is non-null. A RemoteException is logged and unbinding
                        // still goes ahead.
                        Message message = Message.obtain(null, 2);
                        message.replyTo = client.replyMessenger;
                        client.service.send(message);
                    } catch (RemoteException e) {
                        Logger.logError(e);
                    }
                }
                try {
                    // A failed unbindService is logged, and bound is reset either way. Because
                    // syncClient is then nulled, a second release skips this teardown.
                    client.context.unbindService(client.connection);
                } catch (Exception e) {
                    Logger.logError(e);
                }
                client.bound = false;
            }
            syncClient = null;
        }
    }
}
