/*
 * Holds the state of the collections screen. resultState carries the collection list,
 * collectionsState carries a local publication search, and groupsState regroups every successful
 * list by top-level name. init runs its body only while query is null. It either publishes
 * collections it was given or calls reload. reload loads the user's collections, cached for up to
 * an hour, or runs a server search when a query is set. updateCollections lets collections parsed
 * from server JSON be published directly.
 */
package app.ui.collections;

import app.util.ErrorMapper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingConsumer;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.view.expandablerecyclerview.models.ExpandableGroup;

import app.dispatch.CallbackDispatcher;

import gk.CacheWriter;
import gk.CollectionCache;

import is.Api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lk.CollectionList;

import app.callbacks3.ResultConsumer;
import app.callbacks3.SwitchConsumer;

import auth.AuthTask;

import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;

import app.account.ConsumerDispatcher;

import kotlin.jvm.functions.Function0;

import tp.Intrinsics;

import app.data.NewspaperDbAdapter;

import config.AppConfiguration;

import app.api.CollectionApi;

import app.core.locator.AppContainer;

import app.core.Resource;
import app.core.ResourceReader;

public final class CollectionsViewModel extends ViewModel {
    public final AppConfiguration appConfiguration;
    /**
     * Set by init and replaced by updateCollections.
     */
    public List<? extends Collection> collections;
    /**
     * Starts as Loading. init sets it to Stale before querying the local newspaper database.
     */
    public final MutableLiveData<Resource<Publication>> collectionsState;
    public final io.a_2 disposables;
    /**
     * The NewspaperDbAdapter is looked up in AppContainer only on first use, which happens only
     * when init runs a publication search.
     */
    public final kotlin.Lazy filterServiceLazy;
    /**
     * Read from the configuration once, at construction.
     */
    public final boolean isEnabled;
    /**
     * Also serves as init's guard: once it is non-null, later init calls return at once.
     */
    public String query;
    /**
     * Starts as Loading. reload runs only while it is still Loading and switches it to Stale
     * before fetching.
     */
    public final MutableLiveData<Resource<CollectionList>> resultState;
    /** The loaded collections as popup groups: one per top-level name, holding the nested ones ("a/b"). */
    public final MediatorLiveData<List<ExpandableGroup<Collection>>> groupsState = new MediatorLiveData<>();
    public final ResourceReader resourcesManager;
    public String title;
    /** What the server sent along with the collections. */
    public com.google.gson.JsonElement extraData;

    public CollectionsViewModel(ResourceReader resourcesManager, AppConfiguration appConfiguration) {
        Intrinsics.f(resourcesManager, "resourcesManager");
        Intrinsics.f(appConfiguration, "appConfiguration");
        this.resourcesManager = resourcesManager;
        this.appConfiguration = appConfiguration;
        disposables = new io.a_2();
        filterServiceLazy = (kotlin.Lazy) kotlin.LazyKt.lazy(new Function0<NewspaperDbAdapter>() {
            @Override
            public NewspaperDbAdapter invoke() {
                return AppContainer.getInstance().getNewspaperDbAdapter();
            }
        });
        isEnabled = appConfiguration.features.collectionsEnabled;
        collectionsState = new MutableLiveData<>();
        resultState = new MutableLiveData<>();
        // Starting both states as Loading is what lets the first reload pass its guard.
        resultState.setValue(new Resource.Loading<>());
        collectionsState.setValue(new Resource.Loading<>());
        // Only Success values are regrouped. Loading, Stale and other values leave the last groups
        // in place.
        groupsState.addSource(resultState, result -> {
            if (result instanceof Resource.Success) {
                groupsState.setValue(toGroups(result.getData()));
            }
        });
    }

    public final go.u_2<CollectionList> fetchCollections(Service service, String query) {
        go.u_2 collections;
        // Null and "" both count as no query and load the user's collections; any other text runs
        // a server search.
        boolean isQueryEmpty = query == null || query.length() == 0;
        if (isQueryEmpty) {
            CollectionCache collectionCache = AppContainer.getInstance().collectionCache;
            String a = this.appConfiguration.features.collectionsId;
            Objects.requireNonNull(collectionCache);
            // The cache key depends on the configured collections id: for example, id "x" gives
            // "collections_temporary_cache_x".
            String key = "collections_temporary_cache_" + a;
            go.u_2 source;
            // 3600000 ms is one hour. A fresh key takes the AuthTask path. Otherwise the API is
            // called and the result goes through a CacheWriter under the same key.
            if (CollectionCache.isFresh(key, 3600000L)) {
                AuthTask d_ = new AuthTask(key, 9);
                source = new to.o_2<>(d_);
            } else {
                go.u_2 userCollections = CollectionApi.userCollections(service, a);
                CacheWriter c_ = new CacheWriter(collectionCache, true, key);
                source = new to.f<>(userCollections, c_);
            }
            // Either cache-path source then passes through two mapping steps bound to this view
            // model.
            CallbackDispatcher w_ = new CallbackDispatcher(this, 9);
            to.r mapped = new to.r<>(source, w_);
            DispatchingCallback j_ = new DispatchingCallback(this, 12);
            collections = new to.r<>(mapped, j_);
        } else {
            // Search results skip the cache and both mapping steps.
            collections = Api.searchCollections(service, query);
        }
        return collections.D(cp.a_2.c).u(ho.a_2.a());
    }

    public final void reload() {
        // With no current service, nothing is fetched and resultState keeps its value.
        Service service = android.support.v4.media.session.d_2.d();
        if (service == null) {
            return;
        }
        // Proceeds only from Loading. Setting Stale straight after means a second call made during
        // the fetch returns here.
        if (!(this.resultState.getValue() instanceof Resource.Loading)) {
            return;
        }
        this.resultState.setValue(new Resource.Stale<>(null, 3));
        io.a_2 disposableBag = this.disposables;
        go.u_2<CollectionList> fetchCollections = fetchCollections(service, this.query);
        DispatchingConsumer dispatchingConsumer = new DispatchingConsumer(this, 17);
        ConsumerDispatcher consumerDispatcher = new ConsumerDispatcher(this, 19);
        no.g_2 observer = new no.g_2<>(dispatchingConsumer, consumerDispatcher);
        fetchCollections.d(observer);
        // The observer is subscribed first and then added to the same disposables object as the
        // rest of this view model's work.
        disposableBag.b(observer);
    }

    /**
     * Groups collections by the text before the first '/', keeping the first-seen order of both
     * groups and members. For example, "news/world", "news" and "sport/f1" give group "news" with
     * 2 items and group "sport" with 1. A null name or a leading slash falls into group "".
     */
    static List<ExpandableGroup<Collection>> toGroups(List<? extends Collection> collections) {
        Map<String, List<Collection>> byTopName = new LinkedHashMap<>();
        for (Collection collection : collections) {
            String name = collection.name == null ? "" : collection.name;
            int slash = name.indexOf('/');
            byTopName.computeIfAbsent(slash < 0 ? name : name.substring(0, slash), key -> new ArrayList<>()).add(collection);
        }
        List<ExpandableGroup<Collection>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Collection>> entry : byTopName.entrySet()) {
            groups.add(new ExpandableGroup<>(entry.getKey(), entry.getValue()));
        }
        return groups;
    }

    /** Publishes the collections the server sent; data is what came with them. */
    public final void updateCollections(com.google.gson.JsonArray items, com.google.gson.JsonElement data) {
        // Each element is parsed into a Collection with the shared Gson instance. An element that
        // does not fit makes fromJson throw, and nothing is published.
        List<Collection> list = new ArrayList<>();
        for (com.google.gson.JsonElement item : items) {
            list.add(json.GsonProvider.gson.fromJson(item, Collection.class));
        }
        this.collections = list;
        CollectionList collectionList = new CollectionList(list);
        collectionList.title = this.title;
        // Uses postValue rather than setValue, so this may be called off the main thread. The list
        // keeps the current title, and groupsState regroups it once the value arrives.
        this.resultState.postValue(new Resource.Success<>(collectionList, false));
    }

    public final boolean isFeatureEnabled() {
        return this.appConfiguration.features.featureEnabled;
    }

    public final void init(String query, List<? extends Collection> collections, String title) {
        // Only the first call with a non-null query takes effect; a call with a null query leaves
        // the guard open.
        if (this.query != null) {
            return;
        }
        this.query = query;
        this.collections = collections;
        this.title = title;
        // The local publication search runs only when featureEnabled is off and
        // ErrorMapper.hasText accepts the query. It runs in addition to the collection handling
        // below.
        if (!isFeatureEnabled() && ErrorMapper.hasText(query)) {
            NewspaperFilter filter = PublicationFilterKt.createAllFilter();
            filter.query = this.query;
            this.collectionsState.setValue(new Resource.Stale<>(null, 3));
            io.a_2 disposableBag = this.disposables;
            go.u_2 u = ((NewspaperDbAdapter) this.filterServiceLazy.getValue()).getNewspapers(filter)
                    .u(ho.a_2.a());
            SwitchConsumer switchConsumer = new SwitchConsumer(this, 17);
            ResultConsumer resultConsumer = new ResultConsumer(this, 23);
            no.g_2 observer = new no.g_2<>(switchConsumer, resultConsumer);
            u.d(observer);
            disposableBag.b(observer);
        }
        // If both a title and collections are supplied, the list is published directly and no
        // fetch happens. Otherwise reload fetches, subject to its own guards.
        if (this.title != null && this.collections != null) {
            CollectionList collectionList = new CollectionList(this.collections);
            collectionList.title = this.title;
            this.resultState.setValue(new Resource.Success<>(collectionList, false));
            return;
        }
        reload();
    }
}
