/*
 * Selects one of fifteen behaviours for an RxJava callback by the kind fixed at construction. Most
 * kinds log a Throwable, plainly or on Logger.DEFAULT with a component tag. Kind 1 asks
 * CatalogManagerRegistry for the manager of an event's service, and kind 11 publishes a new
 * library state. Kinds 0, 9, 12 and 13 leave the value untouched. Constant names do not always
 * match their branches, so go by the kind number.
 */
package app.callbacks3;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.article.ui.ArticleViewHelper;
import app.library.LibraryState;
import app.library.MyLibraryCatalog;
import app.model.newspaper.CatalogManagerRegistry;
import app.reading.articlepopup.ArticlePopupMenu;
import app.bus.EventBus;
import app.events.ServiceEventX;
import io.reactivex.functions.Consumer;
import logging.Logger;

public final class MixedEventConsumer implements Consumer {
    public static final MixedEventConsumer NEWSPAPER_LOG = new MixedEventConsumer(0);
    public static final MixedEventConsumer PERMISSION_STORE = new MixedEventConsumer(1);
    public static final MixedEventConsumer DOWNLOAD_LOG = new MixedEventConsumer(2);
    public static final MixedEventConsumer LOG_PLAIN_H = new MixedEventConsumer(3);
    public static final MixedEventConsumer LOG_PLAIN_I = new MixedEventConsumer(4);
    public static final MixedEventConsumer LIBRARY_LOG = new MixedEventConsumer(5);
    public static final MixedEventConsumer MAIN_LOG = new MixedEventConsumer(6);
    public static final MixedEventConsumer LOG_PLAIN_J = new MixedEventConsumer(7);
    public static final MixedEventConsumer ARTICLE_LOG = new MixedEventConsumer(8);
    public static final MixedEventConsumer SECTION_STORE = new MixedEventConsumer(9);
    public static final MixedEventConsumer LIBRARY_SAVE = new MixedEventConsumer(10);
    public static final MixedEventConsumer LOG_PLAIN_K = new MixedEventConsumer(11);
    public static final MixedEventConsumer SKIP_LOG = new MixedEventConsumer(12);
    public static final MixedEventConsumer NOOP = new MixedEventConsumer(13);
    public static final MixedEventConsumer SKIP_LOG_2 = new MixedEventConsumer(14);
    public final int kind;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                String tag = NewspaperView.TAG;
                break;
            }
            // The manager is looked up and the result is dropped, so any effect comes from
            // getManager itself; a value that is not a ServiceEventX fails the cast.
            case 1: {
                ServiceEventX event = (ServiceEventX)value;
                io.a_2 disposables = CatalogManagerRegistry.disposables;
                CatalogManagerRegistry.getManager(event.service);
                break;
            }
            // Kinds 2 and 5 tag the default channel ("DownloadService", "MyLibraryController")
            // before logging. Kinds 4 and 6 use the same channel untagged, and the remaining
            // logging kinds use Logger.logError.
            case 2: {
                int num = DownloadService.NOTIFICATION_ID;
                Logger.Channel log = Logger.DEFAULT;
                log.tag("DownloadService");
                log.error((Throwable)value);
                break;
            }
            case 3:
                Logger.logError((Throwable)value);
                break;
            case 4:
                Logger.DEFAULT.error((Throwable)value);
                break;
            case 5: {
                Logger.Channel log = Logger.DEFAULT;
                log.tag("MyLibraryController");
                log.error((Throwable)value);
                break;
            }
            case 6: {
                int flag = Main.DEFAULT_MODE;
                Logger.DEFAULT.error((Throwable)value);
                break;
            }
            case 7:
                Logger.logError((Throwable)value);
                break;
            case 8: {
                ColorDrawable drawable = ArticleDetailsView.overlayTint;
                Logger.logError((Throwable)value);
                break;
            }
            case 9: {
                int flags = ArticlePopupMenu.DEFAULT_FLAGS;
                break;
            }
            case 10:
                Logger.logError((Throwable)value);
                break;
            // Kind 11 (LOG_PLAIN_K) expects a LibraryState. The static updating flag is cleared
            // first, so it stays false even if emitting the state or posting the ChangeEvent then
            // throws.
            case 11: {
                LibraryState state = (LibraryState) value;
                LibraryState.updating = false;
                LibraryState.updates.emit(state);
                EventBus.INSTANCE.post(new MyLibraryCatalog.ChangeEvent());
                break;
            }
            case 12: {
                ArticleViewHelper helper = ArticleViewHelper.INSTANCE;
                break;
            }
            case 13:
                break;
            // Kind 14 and any unlisted kind fall here and log through Logger.logError.
            default:
                Logger.logError((Throwable)value);
                break;
        }
    }

    public MixedEventConsumer(int i) {
        this.kind = i;
    }
}
