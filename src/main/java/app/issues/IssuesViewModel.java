/*
 * Backs the issues grid: it loads library items, writes them to items, and tracks the loading and
 * selection state. The constructor subscribes to three event bus streams, and catalog change
 * events reach EventConsumer mode 0 so the list is rebuilt. load sets the grid geometry and zips
 * image URLs for the current service with the items, while reload combines a preference step with
 * loading. Each observer is added to the inherited disposables.
 */
package app.issues;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;

import app.api.ImageUrls;
import app.bus.EventBus;
import app.callbacks3.SwitchConsumer;
import app.callbacks5.QueryFunctions;
import app.core.ServiceRepository;
import app.dispatch.PreferenceRunnable;
import app.events.LibraryChangedEvent;
import selection.ItemSelectionEvent;
import app.heartbeat.WorkerTask;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.callbacks.CallbackDispatcher;

import books.BooksRepositoryOwner;

import go.o_2;
import go.u_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class IssuesViewModel extends DisposableViewModel {

    public boolean loading;
    public int columns;
    public int thumbnailWidth;
    public int thumbnailHeight;
    /** The base URL of the image server the thumbnails come from, as known when the model was made. */
    public String query = pagesets.ImageServer.current().hasValue() ? pagesets.ImageServer.current().getValue().baseUrl : "";
    public final streams.EventStream selectedIssues;
    public final streams.EventStream<Boolean> loadingState;
    public int spacing;
    public final MyLibraryCatalog catalog;
    public final ServiceRepository serviceRepository;
    public final BooksRepositoryOwner booksRepository;
    public final dp.a_2<Boolean> loadingSubject;
    public final dp.a_2<Set<LibraryItem>> selectedItems;
    public final dp.a_2<List<LibraryItem>> items;
    public final dp.a_2<Integer> itemCount;
    public final ArrayList cachedItems;
    /**
     * An insertion-ordered set that is emptied whenever setLoading turns loading off.
     */
    public final LinkedHashSet selection;

    public IssuesViewModel(MyLibraryCatalog myLibraryCatalog, ServiceRepository serviceRepository, BooksRepositoryOwner bookApi) {
        this.catalog = myLibraryCatalog;
        this.serviceRepository = serviceRepository;
        this.booksRepository = bookApi;
        this.loadingSubject = new dp.a_2<>();
        this.selectedItems = new dp.a_2<>();
        this.items = new dp.a_2<>();
        this.itemCount = new dp.a_2<>();
        this.cachedItems = new ArrayList<>();
        this.selection = new LinkedHashSet<>();
        // These streams subscribe the given consumer straight to selectedItems and loadingSubject,
        // so callers never touch those fields themselves.
        this.selectedIssues = consumer -> this.selectedItems.subscribe(consumer);
        this.loadingState = consumer -> this.loadingSubject.subscribe(consumer);
        this.disposables.b(EventBus.INSTANCE.observe(LibraryChangedEvent.class).k(new SwitchConsumer(this, 20)));
        this.disposables.b(EventBus.INSTANCE.observe(ItemSelectionEvent.class).k(new app.callbacks3.ResultConsumer(this, 29)));
        this.disposables.b(EventBus.INSTANCE.observe(MyLibraryCatalog.ChangeEvent.class).k(new EventConsumer(this, 0)));
    }

    /**
     * Stores the grid geometry before any loading starts, so later readers see the new values.
     */
    public final o_2<List<LibraryItem>> load(int width, int columns, int spacing) {
        this.columns = columns;
        this.spacing = spacing;
        this.thumbnailWidth = width;
        // Thumbnail height is derived from the width with a fixed aspect ratio.
        this.thumbnailHeight = (int) (width * 1.29F);
        Service service = serviceRepository.getCurrentService();
        // Pairs image URLs for the current service with the loaded items through
        // QueryFunctions.NINTH_FUNCTION, and the pair is then mapped by a DispatchingCallback
        // before ResultConsumer mode 1 writes the list to items.
        u_2 zipped = u_2.H(ImageUrls.fetch(service), loadItems(), QueryFunctions.NINTH_FUNCTION);
        DispatchingCallback callback = new DispatchingCallback(this, 13);
        u_2 mapped = new to.r<>(zipped, callback).D(cp.a_2.c);
        no.g_2 observer = new no.g_2<>(new ResultConsumer(this, 1), lo.a_2.e);
        mapped.d(observer);
        this.disposables.b(observer);
        // Returns the items field itself, the same one that later reloads and catalog changes
        // write to.
        return items;
    }

    public final void reload(boolean force) {
        // The PreferenceRunnable carrying the force flag becomes the completable combined with
        // loadItems. ResultConsumer mode 0 then ends loading and writes the list.
        PreferenceRunnable runnable = new PreferenceRunnable(this, force, 1);
        oo.g_2 completable = new oo.g_2(runnable);
        u_2<List<LibraryItem>> single = loadItems();
        u_2 chained = new to.d_2<>(single, completable).u(ho.a_2.a()).D(cp.a_2.c);
        no.g_2 observer = new no.g_2<>(new ResultConsumer(this, 0), lo.a_2.e);
        chained.d(observer);
        this.disposables.b(observer);
    }

    public final u_2<List<LibraryItem>> loadItems() {
        // Builds the list inside a WorkerTask and passes it through a CallbackDispatcher; load,
        // reload and EventConsumer all start from this chain.
        return u_2.r(new WorkerTask(this, 8)).t(new CallbackDispatcher(this, 6)).D(cp.a_2.c);
    }

    public final void setLoading(boolean z) {
        this.loading = z;
        this.loadingSubject.c(z);
        // Only turning loading off clears the selection. EventConsumer and ResultConsumer set the
        // field directly and skip this step.
        if (!this.loading) {
            this.selection.clear();
        }
    }
}
