/*
 * Derives and follows the download status of one RadioItem. toState maps a LibraryItem to a State
 * of item, status and sample flag. initialState looks the item up in the app's MyLibraryCatalog
 * according to the RadioItem's type and seeds stateSubject with the result. The constructor then
 * subscribes to DownloadEvent twice, each time with its own pair of helper objects, and to
 * MyLibraryCatalog.ChangeEvent, handing every subscription to the caller's subscription object.
 * clickAction is stored for callers and takes an activity, a view and a State.
 */
package app.download.ui;

import android.app.Activity;
import android.view.View;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import app.books.BookRepository;
import app.books2.BookEntry;
import app.bus.EventBus;
import app.dispatch.CallbackDispatcher;
import app.core.RadioItem;
import app.core.locator.AppContainer;
import app.dispatch.CallbackDispatcher2;
import app.events.DownloadEvent;
import app.model.newspaper.Publication;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.payment.options.EventRelay;
import app.publications.hub.DispatchFunction;
import app.samples.Sample;
import kotlin.jvm.functions.Function3;
import tp.i_2;

public final class DownloadStateTracker {
    public final Function3<Activity, View, State, kotlin.Unit> clickAction;

    public final BookRepository downloadFilter;

    /**
     * Updated only when toState meets a downloading item, so it keeps the last seen progress after
     * the download ends.
     */
    public int lastProgress;

    public final RadioItem newspaper;

    public final dp.a_2<State> stateSubject;

    public DownloadStateTracker(RadioItem newspaper, io.a_2 subscription, BookRepository downloadFilter, Function3<? super Activity, ? super View, ? super State, kotlin.Unit> clickAction) {
        i_2.f(newspaper, "newspaper");
        i_2.f(subscription, "subscription");
        this.newspaper = newspaper;
        this.downloadFilter = downloadFilter;
        // The cast only narrows generic types, which erasure leaves unchecked at run time.
        this.clickAction = (Function3<Activity, View, State, kotlin.Unit>) clickAction;
        // newspaper and downloadFilter must be assigned first, because initialState reads
        // newspaper and toState reads downloadFilter.
        stateSubject = dp.a_2.u(this.initialState());

        go.i_2 downloadEvents = EventBus.INSTANCE.observe(DownloadEvent.class);
        CallbackDispatcher2 downloadEventFilter = new CallbackDispatcher2(this, 20);
        // Each DownloadEvent stream is combined in po.k_2 with an object built from this tracker
        // and then given a handler; all three subscriptions are passed to subscription.b.
        subscription.b(new po.k_2<>(downloadEvents, downloadEventFilter).k(new EventRelay(this, 12)));
        go.i_2 moreDownloadEvents = EventBus.INSTANCE.observe(DownloadEvent.class);
        com.braze.AppCallbacks moreDownloadEventFilter = new com.braze.AppCallbacks(this, 20);
        subscription.b(new po.k_2<>(moreDownloadEvents, moreDownloadEventFilter).k(new DispatchFunction(this, 10)));
        subscription.b(EventBus.INSTANCE.observe(MyLibraryCatalog.ChangeEvent.class).k(new CallbackDispatcher(this, 7)));
    }

    /**
     * Checks run in a fixed order. A null item is Stopped; then error, ready, stopped and
     * downloading are tested before the Cloud fallback. An item that both has an error and is
     * ready therefore reports Error.
     */
    public final State toState(LibraryItem item) {
        State state;
        if (item == null) {
            state = new State(item, NewspaperDownloadProgress.Status.Stopped, false);
        } else {
            if (item.hasError) {
                // The Error state always carries false for isSample, even when the item is a
                // sample.
                state = new State(item, NewspaperDownloadProgress.Status.Error, false);
            } else if (item.isReady()) {
                state = new State(item, NewspaperDownloadProgress.Status.Ready, item.sample);
            } else if (item.stopped) {
                state = new State(item, NewspaperDownloadProgress.Status.Stopped, item.sample);
            } else if (item.isDownloading()) {
                lastProgress = item.getProgress();
                state = new State(item, NewspaperDownloadProgress.Status.Downloading, item.sample);
            } else {
                // Remote or archived items, and books already in the library, are shown as in the cloud
                boolean inCloud = false;
                if (item.isRemote() || item.isArchived() || item instanceof BookEntry && downloadFilter != null && downloadFilter.isInLibrary((BookEntry) item)) {
                    inCloud = true;
                }
                if (inCloud) {
                    state = new State(item, NewspaperDownloadProgress.Status.Cloud, item.sample);
                } else {
                    state = new State(item, NewspaperDownloadProgress.Status.Stopped, item.sample);
                }
            }
        }
        return state;
    }

    public final State initialState() {
        State state;
        // Sample is tested first, so an object that is both a Sample and one of the later types is
        // looked up by its sample id.
        if (newspaper instanceof Sample) {
            state = toState(AppContainer.getInstance().getPlayerController().findItem(((Sample) newspaper).getSampleId()));
        } else if (newspaper instanceof Publication && ((Publication) newspaper).publicationType == Publication.PublicationType.Document) {
            final MyLibraryCatalog playerController = AppContainer.getInstance().getPlayerController();
            Publication publication = (Publication) newspaper;
            String str;
            // This repeats the outer check, so str is never null on this path.
            if (publication.publicationType == Publication.PublicationType.Document) {
                // A document publication keeps the document id as its cid, so id 42 gives the key "doc_id_42".
                str = "doc_id_" + publication.cid;
            } else {
                str = null;
            }
            state = toState(playerController.findItem(str));
        } else if (newspaper instanceof BookEntry) {
            state = toState(AppContainer.getInstance().getPlayerController().findItem(((BookEntry) newspaper).book.getId()));
        } else if (newspaper instanceof Book) {
            state = toState(AppContainer.getInstance().getPlayerController().findItem(((Book) newspaper).getId()));
        } else {
            // Any other RadioItem is looked up by its cid together with its issue date.
            state = toState(AppContainer.getInstance().getPlayerController().findItem(newspaper.getCid(), newspaper.getIssueDate()));
        }
        return state;
    }

    public static final class State {
        public final boolean isSample;

        public final LibraryItem item;

        public final NewspaperDownloadProgress.Status status;

        public State(LibraryItem item, NewspaperDownloadProgress.Status status, boolean isSample) {
            i_2.f(status, "status");
            this.item = item;
            this.status = status;
            this.isSample = isSample;
        }

        @Override
        public final String toString() {
            return "State(item=" + this.item + ", status=" + this.status + ", isSample=" + this.isSample + ')';
        }


        /**
         * Items are compared through i_2.a and statuses by identity, which is exact for enum
         * constants.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof State)) {
                return false;
            } else {
                State otherState = (State) other;
                if (!i_2.a(item, otherState.item)) {
                    return false;
                } else if (status != otherState.status) {
                    return false;
                } else {
                    return isSample == otherState.isSample;
                }
            }
        }

        @Override
        public final int hashCode() {
            LibraryItem currentItem = item;
            int itemHash;
            if (currentItem == null) {
                itemHash = 0;
            } else {
                itemHash = currentItem.hashCode();
            }

            // For example, a null item with isSample true hashes to (0 × 31 + status.hashCode()) ×
            // 31 + 1.
            return (itemHash * 31 + status.hashCode()) * 31 + (isSample ? 1 : 0);
        }

    }
}
