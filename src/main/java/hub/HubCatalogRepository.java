/*
 * Loads the ids of publications for a service, reusing a cached id list once idsResource holds a
 * Success. On a cache miss it queries every publication from the newspaper database and passes
 * them through the service error mapper and a ServiceTask for the given service. It then flattens
 * the resulting lists, maps each element to an id and collects them into one list. That work runs
 * on the background scheduler and its result is delivered on the main thread; nothing runs until
 * the returned Single is subscribed.
 */
package hub;

import app.account.ConsumerDispatcher;
import analytics.AnalyticsResponseMapper;
import app.api.ServiceTask;
import app.catalog.CatalogRepository;
import app.core.locator.AppContainer;
import app.core.Resource;
import app.core.ResourceReader;
import app.dispatch.CallbackDispatcher2;
import app.model.newspaper.IdMapper;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;

import com.evsanor.pressreader.android.core.Service;
import app.dispatch.CallbackDispatcher;

import flattening.ListFlattener;


import java.util.List;

import schedulers.SchedulerProvider;


import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;
import io.reactivex.Observable;

import schedulers.Schedulers;



public final class HubCatalogRepository {
    public final ResourceReader resourcesManager;
    public final CatalogRepository catalogRepository;
    public final io.a_2 disposables;
    public Resource<List<String>> idsResource;
    public Resource<List<Publication>> itemsResource;

    public HubCatalogRepository(ResourceReader resourceReader) {
        Intrinsics.checkNotNullParameter(resourceReader, "resourcesManager");
        this.resourcesManager = resourceReader;
        this.catalogRepository = new CatalogRepository(null);
        this.disposables = new io.a_2();
        // Both resources start as Loading, so the first loadIds call goes to the database rather
        // than the cache.
        this.idsResource = new Resource.Loading<>();
        this.itemsResource = new Resource.Loading<>();
    }

    public final Single<List<String>> loadIds(Service service) {
        Resource resource = this.idsResource;
        // Only Success short-circuits; Loading, Failure or any other state runs the full query
        // again.
        if (resource instanceof Resource.Success) {
            return Single.just((List<String>) resource.getData());
        }
        Single publications = AppContainer.getInstance().getNewspaperDbAdapter().query(PublicationFilterKt.createAllFilter());
        Observable serviceItems = publications.flatMapObservable(AnalyticsResponseMapper.SERVICE_ERROR_MAPPER).flatMap(new ServiceTask(service, 2));
        Observable flattened = serviceItems.flatMapIterable(ListFlattener.INSTANCE);
        Single ids = new so.w_2<>(flattened, IdMapper.INSTANCE).toList().subscribeOn(Schedulers.BACKGROUND).observeOn(SchedulerProvider.mainThread());
        // The success and error hooks all receive this repository; of the two error hooks the
        // last gives the failure its readable text. This method itself never assigns idsResource.
        Single withSuccess = new to.k_2<>(ids, new CallbackDispatcher2(this, 25));
        Single withError = withSuccess.doOnError(new CallbackDispatcher(this, 19));
        return withError.doOnError(new ConsumerDispatcher(this, 22));
    }
}
