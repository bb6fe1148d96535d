/*
 * Caches issue lists under two kinds of key, (service, id string) and (service, section), and runs
 * the requests that fill them. getSubject creates one subject per id key on first use.
 * observeIssues, getIssues and loadAllIssues read that subject's Resource and call fetchIssues
 * when a load is needed. fetchIssues stores a Stale form of the Resource, then requests the
 * catalog through ServiceFetchTask, CatalogFallbackMapper and IssuesResponseMapper, handing
 * success to IssueLayout and failure to ActionConsumer. Section lists are kept directly in
 * sectionIssues and loaded by getSectionIssues. The flag maps record requests that arrived while a
 * load was Stale.
 */
package app.catalog;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.api.ConfigLoader;
import app.bus.EventBus;
import app.core.Ref;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.events.FeedRefreshedEvent;
import app.events.ServiceEventX;
import app.mirovik.ServiceFetchTask;
import app.library.ActionConsumer;
import app.library.ResourceLoadCallback;
import app.model.newspaper.Publication;
import app.payment.options.EventRelay;
import app.util.ResourceUtils;
import catalog.ForwardingConsumer;
import catalog.ItemMapper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LatestIssuesRepository {
    /**
     * loadAllIssues compares a successful list's size against this value; the default is 31.
     */
    public final int pageSize;
    /**
     * This is 1000 when bit 2 of defaultsMask is set, otherwise 0.
     */
    public final int pageLimit;
    public final io.a_2 compositeDisposable;
    public final kotlin.Lazy catalog;
    /**
     * IssuesResponseMapper reads this date for a key only when the refresh is not forced.
     */
    public final HashMap<kotlin.Pair<Service, String>, Date> lastUpdated;
    public final HashMap<kotlin.Pair<Service, String>, dp.a_2<Resource<List<Publication>>>> resourceSubjects;
    /**
     * getIssues sets an entry to TRUE when a request arrives for a key whose Resource is Stale.
     * pruneServices removes the entry together with its subject.
     */
    public final HashMap<kotlin.Pair<Service, String>, Boolean> loadMoreFlags;
    /**
     * Section results are stored here directly rather than in subjects, and getSectionIssues reads
     * and writes them.
     */
    public final HashMap<kotlin.Pair<Service, Section>, Resource<List<Publication>>> sectionIssues;
    public final HashMap<kotlin.Pair<Service, Section>, Boolean> sectionFlags;
    /**
     * This is true only for a positive pageSize; the no-argument constructor gives 31, so it is
     * true.
     */
    public final boolean paginated;

    public LatestIssuesRepository() {
        // Mask 3 sets both defaults, pageSize 31 and pageLimit 1000, so the 0 passed here is
        // ignored.
        this(0, 3);
    }

    /**
     * Bit 1 of defaultsMask replaces pageSize with 31, and bit 2 sets pageLimit to 1000. For
     * example, (20, 0) keeps pageSize 20 and leaves pageLimit at 0.
     */
    public LatestIssuesRepository(int pageSize, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            pageSize = 31;
        }
        int pageLimit = 0;
        if ((defaultsMask & 2) != 0) {
            pageLimit = 1000;
        }
        this.pageSize = pageSize;
        this.pageLimit = pageLimit;
        this.compositeDisposable = new io.a_2();
        this.catalog = kotlin.LazyKt.lazy(CatalogServicesSupplier.INSTANCE);
        this.lastUpdated = new HashMap<>();
        this.resourceSubjects = new HashMap<>();
        this.loadMoreFlags = new HashMap<>();
        this.sectionIssues = new HashMap<>();
        this.sectionFlags = new HashMap<>();
        this.paginated = pageSize > 0;
        // Both event-bus listeners start at construction and go into compositeDisposable, the same
        // container that every fetch observer and clear() use.
        this.compositeDisposable.b(EventBus.INSTANCE.listen(FeedRefreshedEvent.class).j(ho.a_2.a()).k(new com.braze.AppCallbacks(this, 29)));
        this.compositeDisposable.b(EventBus.INSTANCE.listen(ServiceEventX.class).j(ho.a_2.a()).k(new EventRelay(this, 5)));
    }

    /**
     * Once the maps are empty, the next getSubject call creates a new subject seeded with Loading,
     * so every key starts over.
     */
    public final void clear() {
        this.loadMoreFlags.clear();
        this.resourceSubjects.clear();
        this.lastUpdated.clear();
        this.sectionFlags.clear();
        this.sectionIssues.clear();
        this.compositeDisposable.d();
    }

    /**
     * A subject or section entry is removed only when its service is no longer among all services.
     * Its flag entry goes with it; kept entries keep theirs.
     */
    public final void pruneServices() {
        List<Service> all = AppContainer.getInstance().getServices().getAll();
        Iterator<Map.Entry<kotlin.Pair<Service, String>, dp.a_2<Resource<List<Publication>>>>> iterator = this.resourceSubjects.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<kotlin.Pair<Service, String>, dp.a_2<Resource<List<Publication>>>> next = iterator.next();
            if (!all.contains(next.getKey().getFirst())) {
                // Removing through the iterator lets the map shrink during the walk without a
                // ConcurrentModificationException.
                iterator.remove();
                // A flag is removed only under the key of a pruned entry, so a flag whose key has
                // no subject stays in place.
                this.loadMoreFlags.remove(next.getKey());
            }
        }
        Iterator<Map.Entry<kotlin.Pair<Service, Section>, Resource<List<Publication>>>> sectionIterator = this.sectionIssues.entrySet().iterator();
        while (sectionIterator.hasNext()) {
            Map.Entry<kotlin.Pair<Service, Section>, Resource<List<Publication>>> next = sectionIterator.next();
            if (!all.contains(next.getKey().getFirst())) {
                sectionIterator.remove();
                this.sectionFlags.remove(next.getKey());
            }
        }
    }

    /**
     * An id string containing a comma is split on every comma: "12,34" gives two ids, and "12,"
     * gives "12" plus an empty string. fetchIssues and IssuesResponseMapper choose their single-id
     * or multi-id path from the size of this list.
     */
    public final List<String> parseIds(kotlin.Pair<Service, String> key) {
        List<String> list;
        if (StringsKt.contains(key.getSecond(), ',', false)) {
            list = StringsKt.split(key.getSecond(), new char[]{','}, false, 0);
        } else {
            list = kt.a_2.J(key.getSecond());
        }
        return list;
    }

    /**
     * Supplies the lazy catalog field by returning the AppContainer catalog on first use.
     */
    public static final class CatalogServicesSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final CatalogServicesSupplier INSTANCE = new CatalogServicesSupplier();

        public CatalogServicesSupplier() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return AppContainer.getInstance().getCatalog();
        }
    }

    /**
     * Returns false without fetching when tp.h_2.e0 holds for the current Resource. It also
     * returns false when a successful list's size differs from pageSize: with pageSize 31, 31
     * items trigger a fetch and 12 do not. Any other state, such as a failure, fetches. The fetch
     * uses forceRefresh false, so IssuesResponseMapper applies the key's lastUpdated date.
     */
    public final boolean loadAllIssues(kotlin.Pair<Service, String> key) {
        tp.i_2.f(key, "key");
        Resource<List<Publication>> resource = (Resource) getSubject(key).v();
        if (tp.h_2.e0(resource)) {
            return false;
        }
        if (ResourceUtils.isSuccess(resource)) {
            List list = (List) ResourceUtils.getData(resource);
            int count = 0;
            if (list != null) {
                count = list.size();
            }
            if (count != this.pageSize) {
                return false;
            }
        }
        mu.a_2.a_3 logger = mu.a_2.a;
        logger.o("LatestIssuesRepository");
        logger.a("Loading all issues");
        fetchIssues(key, EmptyResourceHandler.INSTANCE, false);
        return true;
    }

    /**
     * Callback used by loadAllIssues; it ignores the Resource it receives and returns Unit.
     */
    public static final class EmptyResourceHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public static final EmptyResourceHandler INSTANCE = new EmptyResourceHandler();

        public EmptyResourceHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            tp.i_2.f((Resource) obj, "it");
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * A fresh subject is seeded with Loading, which is non-null and not Stale, so the first
     * observation always starts a fetch. A Stale value, a load under way, never does.
     */
    public final void observeIssues(kotlin.Pair<Service, String> key, kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> callback) {
        dp.a_2<Resource<List<Publication>>> subject = getSubject(key);
        Resource<List<Publication>> resource = subject.v();
        if (!(resource == null || resource instanceof Resource.Stale)) {
            mu.a_2.a_3 logger = mu.a_2.a;
            logger.o("LatestIssuesRepository");
            logger.a("Loading first page of issues");
            fetchIssues(key, LoadingResourceHandler.INSTANCE, true);
        }
        // With a null callback, the call only performs the fetch check above. Otherwise a
        // ForwardingConsumer built with ItemMapper is subscribed to the subject.
        if (callback != null) {
            io.a_2 disposables = this.compositeDisposable;
            tp.i_2.f(disposables, "compositeDisposable");
            ItemMapper itemMapper = ItemMapper.INSTANCE;
            tp.i_2.f(itemMapper, "filter");
            // ForwardingConsumer receives the Ref before the subscription exists; the Ref is
            // filled when o(...) returns.
            Ref ref = new Ref<>();
            ref.value = subject.n(ho.a_2.a()).o(new ForwardingConsumer(itemMapper, callback, disposables, ref, 0));
            // Only a subscription that is still live after subscribing is kept in
            // compositeDisposable.
            if (!((no.j_2) ref.value).isDisposed()) {
                disposables.b((io.reactivex.disposables.Disposable) ref.value);
            }
        }
    }

    /**
     * Callback passed by observeIssues; it ignores its Resource and returns Unit.
     */
    public static final class LoadingResourceHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public static final LoadingResourceHandler INSTANCE = new LoadingResourceHandler();

        public LoadingResourceHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            tp.i_2.f((Resource) obj, "it");
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * For a Stale Resource, getIssues flags the key in loadMoreFlags and returns that Stale value
     * without fetching. When ResourceUtils.needsLoad holds, it fetches with forceRefresh true and
     * re-reads the subject, so the caller gets what fetchIssues stored before its request. Any
     * other value is returned unchanged.
     */
    public final Resource<List<Publication>> getIssues(kotlin.Pair<Service, String> key, kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> callback) {
        dp.a_2<Resource<List<Publication>>> subject = getSubject(key);
        Resource<List<Publication>> resource = subject.v();
        if (resource instanceof Resource.Stale) {
            this.loadMoreFlags.put(key, Boolean.TRUE);
        } else if (ResourceUtils.needsLoad(resource)) {
            fetchIssues(key, callback, true);
            resource = subject.v();
        }
        return resource;
    }

    /**
     * Builds a NewspaperFilter for the key, then a request chain of ServiceFetchTask,
     * CatalogFallbackMapper and IssuesResponseMapper. IssueLayout handles success and
     * ActionConsumer handles failure. Both receive the pre-fetch Resource, the subject and the
     * callback, so either can rebuild the subject's value from the state before the fetch.
     */
    public final void fetchIssues(kotlin.Pair<Service, String> key, kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> callback, boolean forceRefresh) {
        dp.a_2<Resource<List<Publication>>> subject = getSubject(key);
        Resource<List<Publication>> resource = subject.v();
        Service service = key.getFirst();
        // The Stale form is stored before the request starts, so a later observeIssues or
        // getIssues sees Stale and does not start a second fetch for the key.
        subject.c(Resource.toStale(resource, null, false, 3, null));
        List<String> parseIds = parseIds(key);
        NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
        NewspaperFilter.SortType sortType = NewspaperFilter.SortType.Date;
        String singleId = null;
        // For example, key "12" gives singleId "12" and an empty id list, while "12,34" gives
        // singleId null and the ids ["12", "34"].
        if (parseIds.size() <= 1) {
            singleId = (String) CollectionsKt.first(parseIds);
        }
        List ids;
        if (parseIds.size() > 1) {
            ids = parseIds;
        } else {
            ids = CollectionsKt.emptyList();
        }
        List services = Collections.singletonList(key.getFirst());
        tp.i_2.e(services, "singletonList(key.first)");
        NewspaperFilter newspaperFilter = new NewspaperFilter(mode, "", sortType, null, singleId, false, true, ids, services, -176168968);
        // The same new list object goes to CatalogFallbackMapper, IssuesResponseMapper and
        // IssueLayout. IssuesResponseMapper compares it by identity, so each fetch needs its own
        // list.
        ArrayList emptyCatalogResponse = new ArrayList<>();
        io.a_2 disposables = this.compositeDisposable;
        go.u_2 single = new to.m_2<>(new to.m_2<>(new to.o_2<>(new ServiceFetchTask(service, 3)), new CatalogFallbackMapper(emptyCatalogResponse, this, newspaperFilter)), new IssuesResponseMapper(emptyCatalogResponse, resource, this, key, forceRefresh)).D(cp.a_2.b).u(ho.a_2.a());
        no.g_2 observer = new no.g_2<>(new IssueLayout(this, key, emptyCatalogResponse, forceRefresh, callback, resource, subject), new ActionConsumer(resource, subject, callback, 2));
        single.d(observer);
        disposables.b(observer);
    }

    /**
     * Follows the same pattern as getIssues, but on the sectionIssues map. A Stale entry sets the
     * key in sectionFlags. A needed load stores a Stale form of the cached value, or of a new
     * Loading when there is no entry, before the request starts.
     */
    public final Resource<List<Publication>> getSectionIssues(kotlin.Pair<Service, Section> key, kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> callback) {
        Resource<List<Publication>> resource = this.sectionIssues.get(key);
        if (resource instanceof Resource.Stale) {
            this.sectionFlags.put(key, Boolean.TRUE);
        } else if (ResourceUtils.needsLoad(resource)) {
            Resource<List<Publication>> cached = this.sectionIssues.get(key);
            Resource loadingResource = cached == null ? new Resource.Loading<>() : cached;
            Service service = key.getFirst();
            this.sectionIssues.put(key, Resource.toStale(loadingResource, null, false, 3, null));
            // Any CidFilter other than All makes this true, and the value goes into the
            // NewspaperFilter.
            boolean filtered = !(key.getSecond().getCidFilter() instanceof CidFilter.All);
            NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
            NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(key.getSecond().getSort());
            List services = Collections.singletonList(key.getFirst());
            tp.i_2.e(services, "singletonList(key.first)");
            NewspaperFilter newspaperFilter = new NewspaperFilter(mode, "", sortType, null, null, filtered, false, null, services, -134250504);
            // A fresh list shared by FilterBooleanMapper and ResourceLoadConsumer for this one
            // request.
            ArrayList issues = new ArrayList<>();
            io.a_2 disposables = this.compositeDisposable;
            go.u_2 single = new to.m_2<>(new to.o_2<>(new ConfigLoader(service, 3)), new FilterBooleanMapper(issues, this, newspaperFilter, 1)).D(cp.a_2.b).u(ho.a_2.a());
            no.g_2 observer = new no.g_2<>(new ResourceLoadConsumer(this, key, issues, loadingResource, callback), new ResourceLoadCallback(loadingResource, this, key, callback, 2));
            single.d(observer);
            disposables.b(observer);
            // The map is re-read so the caller gets the Stale entry stored above rather than the
            // value from before the load.
            resource = this.sectionIssues.get(key);
        }
        return resource;
    }

    /**
     * A subject is created on the first request for its key and stays until pruneServices or clear
     * removes it.
     */
    public final dp.a_2<Resource<List<Publication>>> getSubject(kotlin.Pair<Service, String> key) {
        tp.i_2.f(key, "key");
        dp.a_2<Resource<List<Publication>>> subject = this.resourceSubjects.get(key);
        if (subject == null) {
            subject = dp.a_2.u(new Resource.Loading<>());
            this.resourceSubjects.put(key, subject);
        }
        return subject;
    }
}
