/*
 * Runs one of several fixed actions on values from reactive streams, chosen by an integer kind set
 * at construction. Most kinds log a Throwable, either through Logger.logError or through
 * Logger.tree. Other kinds report it to the app's error reporter, show it in a Toast, or clear a
 * static in-progress flag. One kind tears down a service's catalog manager when a
 * FeedRefreshedEvent arrives. accept keeps no state of its own besides kind, but some kinds write
 * static fields in other classes.
 */
package app.callbacks3;

import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import app.api.HostResolver;
import app.bus.EventBus;
import app.model.newspaper.CatalogManager;
import app.model.newspaper.CatalogManagerRegistry;
import app.lang.NullChecks;
import io.reactivex.Scheduler;
import app.events.FeedRefreshedEvent;
import app.events.UserSignedOutEvent;
import app.library.MyLibraryCatalog;
import logging.Logger;
import app.onboarding2.OnboardingStatusController;
import io.reactivex.functions.Consumer;
import app.reading.articlepopup.ArticlePopupMenu;
import app.core.locator.AppContainer;
import tasks.PendingTask;

/**
 * A single Consumer whose action is chosen by kind. Each shared constant fixes one kind. The
 * parameter is cast to the type that kind expects, so pairing a constant with the wrong stream
 * fails with a ClassCastException.
 */
public final class ActionConsumer implements Consumer {
    public static final ActionConsumer LOG_ERROR = new ActionConsumer(0);
    public static final ActionConsumer LOG_ERROR_DEBUG = new ActionConsumer(1);
    public static final ActionConsumer REPORT_ERROR = new ActionConsumer(2);
    public static final ActionConsumer SERVICE_STOPPER = new ActionConsumer(3);
    public static final ActionConsumer RESET_ERROR_FLAG = new ActionConsumer(4);
    public static final ActionConsumer LOG_ERROR_BYTES = new ActionConsumer(5);
    public static final ActionConsumer LOG_RX_ERROR = new ActionConsumer(6);
    public static final ActionConsumer LOG_ERROR_SIMPLE = new ActionConsumer(7);
    public static final ActionConsumer LOG_ERROR_IMAGE = new ActionConsumer(8);
    public static final ActionConsumer LOG_ERROR_PAGE_SLIDER = new ActionConsumer(9);
    public static final ActionConsumer LOG_BOOK_ERROR = new ActionConsumer(10);
    public static final ActionConsumer LOG_ARTICLE_ERROR = new ActionConsumer(11);
    public static final ActionConsumer LOG_PAGE_ERROR = new ActionConsumer(12);
    public static final ActionConsumer LOG_ERROR_FALLBACK = new ActionConsumer(13);
    public static final ActionConsumer SHOW_COMMENT_ERROR = new ActionConsumer(14);
    public static final ActionConsumer PARSE_JSON = new ActionConsumer(15);
    public static final ActionConsumer LOG_ERROR_OFF = new ActionConsumer(16);
    public static final ActionConsumer CLEAR_ERROR_FLAG = new ActionConsumer(17);
    public static final ActionConsumer LOG_ERROR_DEFAULT = new ActionConsumer(18);
    /**
     * Selects the branch in accept. Values 0 through 17 have their own case; any other value, such
     * as 18 for LOG_ERROR_DEFAULT, falls to the default branch, which logs through
     * Logger.tree.logThrowable.
     */
    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object param) {
        switch (kind) {
            case 0:
                Logger.logError((Throwable) param);
                break;
            case 1:
                Logger.tree.logThrowable((Throwable) param);
                break;
            case 2:
                Throwable throwable = (Throwable) param;
                // The cast runs before the check, so a non-Throwable fails with ClassCastException
                // first and only a null reaches the check.
                NullChecks.checkNotNullParameter(throwable, "throwable");
                AppContainer.getInstance().errorReporter.report(throwable);
                break;
            case 3:
                // Teardown order: look up or create the manager (false is passed through), purge
                // its service data, remove the registry entry keyed by service.id, then post
                // UserSignedOutEvent. Listeners therefore get the manager after it has left the
                // registry.
                FeedRefreshedEvent event = (FeedRefreshedEvent) param;

                io.a_2 disposables = CatalogManagerRegistry.disposables;

                Service service = event.service;

                CatalogManager manager = CatalogManagerRegistry.getOrCreateManager(service, false);

                manager.purgeService();

                CatalogManagerRegistry.managers.remove(service.id);

                EventBus.instance.post(new UserSignedOutEvent(manager));

                break;
            case 4:
                // The flag is cleared before the cast and the log call, so it is reset even if
                // either of them throws.
                MyLibraryCatalog.inProgress = false;
                Logger.logError((Throwable) param);
                break;
            case 5:
                byte[] aesKey = HostResolver.aesKey;
                Logger.logError((Throwable) param);
                break;
            case 6:
                // Logs the throwable with the fixed message "RX Exception"; the empty array
                // supplies no format arguments.
                Logger.tree.error((Throwable) param, "RX Exception", new Object[0]);
                break;
            case 7:
                Logger.logError((Throwable) param);
                break;
            case 8:
                OnboardingStatusController.Companion companion = OnboardingStatusController.Companion;
                Logger.tree.logThrowable((Throwable) param);
                break;
            case 9:
                Scheduler loadExecutor = PageSliderController.loadExecutor;
                Logger.logError((Throwable) param);
                break;
            case 10:
                // Only the message is logged, not the stack trace. A null message becomes the
                // empty string, so logMessage never receives null.
                Logger.tree.tag("BOOK");
                Throwable throwable1 = (Throwable) param;
                String message = throwable1.getMessage();
                if (message == null) {
                    message = "";
                }
                Logger.tree.logMessage(message);
                break;
            case 11:
                ColorDrawable overlayTint = ArticleDetailsView.overlayTint;
                Logger.logError((Throwable) param);
                break;
            case 12:
                int defaultFlags = ArticlePopupMenu.DEFAULT_FLAGS;
                Logger.logError((Throwable) param);
                break;
            case 13:
                Logger.logError((Throwable) param);
                break;
            case 14:
                int defaultFlag = BaseCommentsThreadView.defaultFlag;
                throwable = (Throwable) param;
                // Uses the application context rather than an Activity. Toast.show needs a thread
                // with a Looper, so this kind must be subscribed on such a thread. The message is
                // passed to makeText as-is.
                Toast.makeText(AppContainer.getInstance().context.getApplicationContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 15:
                // Only the cast runs: a JsonElement is accepted and nothing else happens, while
                // any other type throws ClassCastException.
                JsonElement jsonElement = (JsonElement) param;
                break;
            case 16:
                // The flag is cleared first; the later cast still throws for a non-Throwable, and
                // nothing is logged.
                PendingTask.inProgress = false;
                throwable = (Throwable) param;
                break;
            case 17:
                Logger.tree.logThrowable((Throwable) param);
                break;
            default:
                Logger.tree.logThrowable((Throwable) param);
                break;
        }
    }
}
