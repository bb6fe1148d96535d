package app.catalog;

import androidx.annotation.NonNull;

import app.api.UserDataLoader;
import app.auth.MultiCallback;
import app.dispatch2.DispatchingCallback;
import app.model.newspaper.Publication;
import com.evsanor.pressreader.android.core.Service;
import java.util.ArrayList;
import java.util.List;
import app.core.Resource;

/**
 * Starts the catalog request and records its progress in newspapersState.
 */
public final class NewspaperCatalogLoader {
    /**
     * Subscriptions started by this loader.
     */
    public final io.a_2 disposables = new io.a_2();

    public final kotlin.Lazy catalog = kotlin.LazyKt.lazy(LazyCatalogProvider.INSTANCE);

    /**
     * Current state of the catalog load.
     */
    @NonNull
    public Resource<List<Publication>> newspapersState = new Resource.Loading<>();

    /**
     * Set when loading is requested while the catalog is in the stale state.
     */
    public boolean refreshRequested;

    /**
     * Start catalog loading considering all individual cases.
     * Return current state immediately and trigger update if required.
     *
     * @param callback closure handle result loading
     * @return current catalog loading status
     */
    @NonNull
    public final Resource<List<Publication>> loadNewspapers(@NonNull kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> callback) {
        Resource<List<Publication>> currentState = this.newspapersState;
        // The Stale state starts no request; only refreshRequested is set, and the stale state is
        // returned.
        if (currentState instanceof Resource.Stale) {
            refreshRequested = true;
        } else {
            // Only the Loading state starts a request; any other state is returned unchanged.
            if (currentState instanceof Resource.Loading) {
                Service service = android.support.v4.media.session.d_2.d();
                // Without a service nothing starts and the state stays Loading, so the next call
                // tries again.
                if (service != null) {

                    Resource<List<Publication>> previousValue = this.newspapersState;
                    // The state is replaced before subscribing; the earlier value is passed to the
                    // result callback as previousValue.
                    this.newspapersState = Resource.copy(previousValue, null, false, 3, null);

                    // One list shared by EmptyCatalogFallback and MultiCallback.
                    ArrayList<Publication> emptyCatalogResponse = new ArrayList<>();
                    io.a_2 disposables = this.disposables;
                    go.u_2 catalogSingle = new to.m_2<>(
                            new to.o_2<>(new UserDataLoader(service, 3)),
                            new EmptyCatalogFallback(emptyCatalogResponse, service, this))
                            .D(cp.a_2.b)
                            .u(ho.a_2.a());
                    no.g_2 observer = new no.g_2<>(
                            new MultiCallback(emptyCatalogResponse, this, previousValue, callback, 2),
                            new DispatchingCallback(this, callback, 12));
                    catalogSingle.d(observer);
                    // The observer joins the subscriptions this loader started.
                    disposables.b(observer);
                }
            }
        }
        // Returns the state as left above, so a call that started a request reports the replaced
        // state.
        return this.newspapersState;
    }
}
