/*
 * Holds the hub screen's state. loadNewspapers picks a newspaper filter for single-title,
 * favourites or all mode and sends each result through handleNewspapers. handleNewspapers may
 * reset the header state and the issue loader, then hands the publications to
 * NewspaperHubCallable; hub collections and the RSS feed's ids load beside it. onNewspapersResult
 * and onHubItemsLoaded merge later results into the PublicationData already held in hubResult,
 * mutating its issues and latestIssues in place, so that object is state shared between these
 * callbacks. reload and refresh differ in which caches they clear before loading again, and
 * onCleared disposes the subscriptions and clears the repositories.
 */
package app.hub;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.MutableLiveData;

import app.catalog.CatalogRepository;
import app.catalog.LatestIssuesRepository;
import app.common.ResultConsumer;
import config.AppConfiguration;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.locator.AppContainer;
import hub.HubCatalogRepository;
import app.home.CallbackObserver;
import app.issues.DisposableViewModel;
import app.issues3.IssuesViewModel;
import app.model.newspaper.Publication;
import app.ui.collections.CollectionsViewModel;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Type;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import notifications.NotificationPermissionChecker;

import publicationdata.PublicationData;

public final class HubViewModel extends DisposableViewModel {

    /**
     * Shelf display state; it starts at None and onShelfClosed puts it back to None.
     */
    public enum ViewState { None, Opened, Closed }
    public final ResourceReader resourcesManager;
    public final NotificationPermissionChecker showRequestNotificationPermissionUseCase;
    /**
     * Set to true by the constructor and not changed in this class. While it is true,
     * loadNewspapers asks for latest issue dates, EmptyStateMapper never reports empty, and
     * onNewspapersResult shows item toggles only when there is more than one newspaper.
     */
    public boolean isSingleTitle;
    /**
     * True when the first item of the OEM home configuration is a Section of type All; false when
     * the list is empty or the type differs.
     */
    public final boolean isAllSection;
    public Boolean isPending;
    /**
     * Read by ErrorStateMapper; only an explicit false there lets single-title results bypass the
     * error mapping.
     */
    public Boolean singleTitleFlag;
    public final AppConfiguration appConfiguration = AppContainer.getInstance().getAppConfiguration();
    public final AppConfiguration.SortConfig sortConfig;
    /**
     * Holds the collections fetch started in the constructor; disposed in onCleared.
     */
    public final io.a_2 disposables3 = new io.a_2();

    public Collection collection;
    public ViewState viewState = ViewState.None;
    /**
     * Read once at construction, while onNewspapersResult reads the favourites setting again on
     * each call, so the two can differ if the configuration changes.
     */
    public boolean favoritesEnabled = AppContainer.getInstance().getAppConfiguration().favorites.enabled;

    public final CatalogRepository newspaperLoader = new CatalogRepository(null);
    /**
     * Passed to each IssuesViewModel created in handleNewspapers; reload and onCleared clear it.
     */
    public final LatestIssuesRepository pagination;

    public CollectionsViewModel hubLoader;
    /**
     * Issue loader for the cid of the first loaded publication. It is null until the first load
     * with data, and it is replaced, with its subscriptions disposed, when that cid changes.
     */
    public IssuesViewModel cidSelection;

    public String selectedCid;

    /**
     * The hub's combined state. handleNewspapers reads it, while onNewspapersResult and
     * onHubItemsLoaded mutate the PublicationData inside it in place before republishing.
     */
    public final MutableLiveData<Resource<PublicationData>> hubResult;
    public final HubCatalogRepository feedLoader;
    public final MutableLiveData<Resource<List<String>>> rssFeedResult;
    public final MutableLiveData<HubEvent> uiEvent;
    /**
     * Posted true when a newspaper load returns more than one publication while the header is
     * being set up.
     */
    public final MutableLiveData<Boolean> hasMultipleResults;
    public final MutableLiveData<Integer> selectedIndex;

    /** Set on the home screen's first load: no feed is shown, and the feed is hidden. */
    public Boolean noFeed;
    public boolean feedHidden;
    /** The timer that ends the shelf's Closed state, apart from the load subscriptions. */
    public final io.a_2 closeDisposables = new io.a_2();
    /** Emits when a load of the home's collections ends, which ends a pull-to-refresh. */
    public final androidx.lifecycle.MediatorLiveData<Boolean> refreshState = new androidx.lifecycle.MediatorLiveData<>();
    /** How many collections the home screen offers. */
    public final MutableLiveData<Integer> collectionsAmount = new MutableLiveData<>();
    /** Whether the home screen opens the hub with no feed instead of the user's title. */
    public final MutableLiveData<Boolean> showNoFeed = new MutableLiveData<>();
    public final MutableLiveData<HubEvent> manageFavoritesEvent = new MutableLiveData<>();
    public Collection selectedCollection;

    public HubViewModel(ResourceReader resourcesManager, NotificationPermissionChecker showRequestNotificationPermissionUseCase) {
        this.resourcesManager = resourcesManager;
        this.showRequestNotificationPermissionUseCase = showRequestNotificationPermissionUseCase;
        // The page size comes from the publications_latest_issues_count integer resource.
        pagination = new LatestIssuesRepository(
                resourcesManager.getInteger2(R.integer.publications_latest_issues_count), 2);

        sortConfig = AppContainer.getInstance().getAppConfiguration().hub.sortConfig;
        hubLoader = new CollectionsViewModel(resourcesManager, appConfiguration);
        hubLoader.init("", null, null);

        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // Collections are fetched only when a service is current; the subscription is disposed
        // together with this view model.
        if (service != null) {
            io.reactivex.disposables.Disposable subscription = tp.h_2.A0(
                    hubLoader.fetchCollections(service, null));
            disposables3.b(subscription);
        }

        isSingleTitle = true;
        Section section = (Section) CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        isAllSection = (section != null ? section.getType() : null) == Type.All;
        hubResult = new MutableLiveData<>();
        feedLoader = new HubCatalogRepository(resourcesManager);
        rssFeedResult = new MutableLiveData<>();
        uiEvent = new MutableLiveData<>();
        hasMultipleResults = new MutableLiveData<>();
        selectedIndex = new MutableLiveData<>();
        // Only Success or Failure ends a refresh, and only false is ever set, so Loading emissions
        // leave refreshState unchanged.
        refreshState.addSource(hubLoader.resultState, r -> {
            if (r instanceof Resource.Success || r instanceof Resource.Failure) refreshState.setValue(false);
        });
    }

    /**
     * Disposes the view model's own subscriptions, the collections loader, the close timer and the
     * feed loader before clearing cached catalogs and pagination. cidSelection is null if no load
     * ever produced data.
     */
    @Override
    public final void onCleared() {
        disposables3.d();
        hubLoader.disposables.d();
        closeDisposables.d();
        HubCatalogRepository loader = feedLoader;
        loader.disposables.d();
        loader.catalogRepository.clearAll();
        newspaperLoader.clearAll();
        pagination.clear();
        IssuesViewModel selection = cidSelection;
        if (selection != null) {
            selection.loadSubscriptions.d();
            selection.issueSubscriptions.d();
        }
        super.onCleared();
    }

    public final boolean isHubEnabled() {
        return AppContainer.getInstance().getAppConfiguration().hub.enabled;
    }

    /**
     * Runs only in PublicationsRSSFeed hub mode. Loading is set synchronously, but the result
     * arrives through postValue, which LiveData allows from any thread. If no service is returned
     * below, rssFeedResult stays at Loading.
     */
    public final void loadRssFeed() {
        if (getHubMode() != AppConfiguration.CollectionType.PublicationsRSSFeed) return;

        rssFeedResult.setValue(new Resource.Loading<>());
        HubCatalogRepository loader = feedLoader;
        kotlin.jvm.functions.Function1 callback = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object it) {
                rssFeedResult.postValue((Resource<List<String>>) it);
                return kotlin.Unit.INSTANCE;
            }
        };
        Service service = android.support.v4.media.session.d_2.d();
        if (service != null) {
            // The subscription is kept in the feed loader's disposables, which onCleared disposes.
            loader.disposables.add(loader.loadIds(service).subscribe(new ResultConsumer(callback, loader, 8)::accept));
        }
    }

    /**
     * Builds a newspaper filter for the current service and loads it; without a service nothing
     * happens and hubResult keeps its value.
     */
    public final void loadNewspapers() {
        Service service = android.support.v4.media.session.d_2.d();
        if (service == null) return;

        String collectionName =
                resourcesManager.getString(R.string.newspaper_details_label);
        // An empty label falls back to the placeholder string.
        if (collectionName.isEmpty()) {
            collectionName = resourcesManager
                    .getString(R.string.newspaper_details_label_placeholder);
        }

        final Section currentSection =
                (Section) CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        // Cid filtering is switched off only when the first home section has a CidFilter.All; with
        // no section, both flags below become true.
        final boolean isAllCid = (currentSection != null
                ? currentSection.getCidFilter() : null) instanceof CidFilter.All;

        NewspaperFilter filter;
        // Single title asks for latest issue dates sorted by date. Favourites sorts by order only
        // when the hub mode is None, and by date otherwise. Any other case asks for all newspapers
        // sorted by order.
        if (isSingleTitle) {
            filter = new NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates);
            filter.setSort(NewspaperFilter.SortType.Date);
        } else if (favoritesEnabled) {
            filter = new NewspaperFilter(NewspaperFilter.Mode.Favorites);
            AppConfiguration.CollectionType mode =
                    appConfiguration.hub.mode;
            NewspaperFilter.SortType order;
            switch (mode) {
                case None:
                    order = NewspaperFilter.SortType.Order;
                    break;
                default:
                    order = NewspaperFilter.SortType.Date;
                    break;
            }
            filter.setSort(order);
        } else {
            filter = new NewspaperFilter(NewspaperFilter.Mode.All);
            filter.setSort(NewspaperFilter.SortType.Order);
        }

        filter.setService(service);
        filter.title = collectionName;
        filter.serviceName = service.getName();
        filter.latestCidFiltered = filter.cidFiltered = !isAllCid;
        final NewspaperFilter boundFilter = filter;

        // loadFilter may return a cached resource at once and also takes a callback for loaded
        // results; both go through handleNewspapers with the same filter.
        Resource<List<Publication>> fromCache =
                newspaperLoader.loadFilter(boundFilter, new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object it) {
                        handleNewspapers((Resource<List<Publication>>) it, boundFilter);
                        return kotlin.Unit.INSTANCE;
                    }
                });

        if (fromCache != null) {
            handleNewspapers(fromCache, boundFilter);
        }
    }

    /**
     * When the resource carries data, the header state may be reset and the publications are
     * handed on for hub data. With no data, only a Stale or Failure resource changes hubResult,
     * and a Loading one without data is ignored.
     */
    public final void handleNewspapers(
            Resource<List<Publication>> data,
            NewspaperFilter filter) {
        boolean loaded = false;
        if (data.getData() != null) {
            loaded = true;
            Resource<PublicationData> previous = hubResult.getValue();
            // Header state is refreshed only while no newspapers are shown yet
            boolean shouldClear = previous == null || !tp.h_2.U(previous);
            // shouldClear starts true when there is no previous result or tp.h_2.U rejects it;
            // otherwise it is true only if the previous newspapers list exists and is empty.
            // Example: a previous result with three newspapers leaves the header as it is, and so
            // does a null newspapers list.
            if (!shouldClear && previous.getData() != null && previous.getData().newspapers != null) {
                shouldClear = previous.getData().newspapers.isEmpty();
            }

            if (shouldClear) {
                // Two or more publications post true; one or none post false.
                hasMultipleResults.postValue(data.getData().size() > 1);

                Publication first = (Publication) CollectionsKt.firstOrNull(data.getData());
                if (first != null) {
                    // A new IssuesViewModel is made only when the first cid differs from the
                    // current one, and the old one's subscriptions are disposed first.
                    if (!Objects.equals(cidSelection != null ? cidSelection.publicationId : null, first.cid)) {
                        String cid = first.cid;
                        if (cidSelection != null) {
                            cidSelection.loadSubscriptions.d();
                            cidSelection.issueSubscriptions.d();
                        }
                        cidSelection = new IssuesViewModel(cid, pagination);
                    }
                }

                // Collections results are observed only in hub modes other than
                // PublicationsRSSFeed and None. The observer is registered with observeForever, so
                // it is not tied to a lifecycle.
                if (getHubMode() != AppConfiguration.CollectionType.PublicationsRSSFeed
                        && getHubMode() != AppConfiguration.CollectionType.None) {
                    hubLoader.resultState.observeForever(new CallbackObserver(this, 1));
                }
            }

            // Runs whenever data is present, even when the header was left alone; the callable
            // receives the publications and the filter, and its result goes to StateConsumer.
            NewspaperHubCallable callable = new NewspaperHubCallable(this, data.getData(), filter);
            go.u_2 single = new to.o_2<>(callable).D(cp.a_2.b).u(ho.a_2.a());
            no.g_2 observer = new no.g_2<>(new StateConsumer(this, 1), lo.a_2.e);
            single.d(observer);
            // The observer is kept in the inherited disposables container.
            disposables.b(observer);
        }

        if (!loaded) {
            if (data instanceof Resource.Stale) {
                hubResult.setValue(tp.h_2.D0(hubResult.getValue()));
            } else if (data instanceof Resource.Failure) {
                // Failure results get a generic failure with an empty message, replacing whatever
                // hubResult held.
                hubResult.setValue(new Resource.Failure<>(
                        "", true, null, false, 28));
            }
        }
    }

    /**
     * Full reload: clears pagination and resets the feed loader's ids and items to Loading, but
     * unlike refresh it keeps newspaperLoader's cache.
     */
    public final void reload() {
        pagination.clear();
        loadNewspapers();
        postUiEvent();

        HubCatalogRepository loader = feedLoader;
        loader.idsResource = new Resource.Loading<>();
        loader.itemsResource = new Resource.Loading<>();
        loadRssFeed();
    }

    /**
     * Lighter update: drops newspaperLoader's cached results so loadNewspapers cannot reuse them,
     * and leaves pagination and the RSS feed alone.
     */
    public final void refresh() {
        newspaperLoader.clearAll();
        loadNewspapers();
        postUiEvent();
    }

    public final AppConfiguration.CollectionType getHubMode() {
        return AppContainer.getInstance().getAppConfiguration().hub.mode;
    }

    /**
     * Synchronized, so results for different cids update the shared latestIssues map one at a
     * time.
     */
    public final synchronized void onHubItemsLoaded(
            Resource<List<Publication>> data,
            kotlin.Pair<Service, String> pair) {
        // Results for a service that is no longer current are ignored
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        if (!Objects.equals(pair.getFirst(), service)) {
            return;
        }

        // A failure is published but the method goes on; a Failure never matches the Success
        // branch below.
        if (data instanceof Resource.Failure) {
            hubResult.setValue(new Resource.Failure<>(
                    "", true, null, false, 28));
        }

        if (data instanceof Resource.Success) {
            PublicationData result =
                    (PublicationData) tp.h_2.v(hubResult.getValue());
            // If the current hubResult yields no PublicationData, the success cannot be merged,
            // and a generic failure is set instead.
            if (result != null) {
                String cid = pair.getSecond();
                Map<String, List<HubItem.Newspaper>> issues = result.latestIssues;

                Iterable<Publication> pubs =
                        ((Resource.Success<List<Publication>>) data).data;
                List<HubItem.Newspaper> items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pubs, 10));
                for (Publication publication : pubs) {
                    items.add(new HubItem.Newspaper(publication, false, false, false, false, 28, null));
                }
                // Each publication becomes a newspaper item with all flags false, stored under the
                // pair's cid and replacing any earlier list for it.
                issues.put(cid, items);

                // Publishes only once every newspaper in the result has a latestIssues entry, even
                // an empty list. Example: with newspapers A and B, A's result arrives and nothing
                // is published; when B's arrives, Success is set.
                boolean success = true;
                for (HubItem.Newspaper item : result.newspapers) {
                    String itemCid = item.getNewspaper().cid;
                    if (result.latestIssues.get(itemCid) == null) {
                        success = false;
                    }
                }

                if (success) {
                    hubResult.setValue(new Resource.Success<>(result, false));
                }
            } else {
                hubResult.setValue(new Resource.Failure<>(
                        "", true, null, false, 28));
            }
        }
    }

    /**
     * Merges a publications result into the current PublicationData as its issues and publishes
     * the result's kind with that data. With no previous value the result is published with null
     * data. A result without data republishes the current data unchanged.
     */
    public final void onNewspapersResult(
            Resource<List<Publication>> result) {
        Resource<PublicationData> previous = hubResult.getValue();
        PublicationData current;
        if (previous != null) {
            current = previous.getData();
        } else {
            current = null;
        }
        Iterable<Publication> publications =
                result.getData();
        if (publications != null) {
            int size;
            if (current != null && current.newspapers != null) {
                size = current.newspapers.size();
            } else {
                size = 0;
            }
            // The toggle depends on how many newspapers the current data holds, not on how many
            // publications arrived.
            final boolean showToggle = size > 1;
            if (current != null) {
                // In favourites mode one issue per title is kept, unless only one title would remain
                if (AppContainer.getInstance().getAppConfiguration().favorites.enabled) {
                    // Keeps the first publication per cid. Example: A1, A2, B1 become A1, B1. A1,
                    // A2 become just A1, so the filtered list is dropped and both are shown.
                    HashSet<String> seen = new HashSet<>();
                    List<Publication> filtered =
                            new ArrayList<>();
                    for (Publication p : publications) {
                        if (seen.add(p.cid)) {
                            filtered.add(p);
                        }
                    }
                    if (filtered.size() > 1) {
                        publications = filtered;
                    }
                }

                ArrayList<HubItem.Newspaper> issues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(publications, 10));
                for (Publication p : publications) {
                    // Items show their toggle when not in single-title mode, or when there are at
                    // least two newspapers.
                    issues.add(new HubItem.Newspaper(p, !isSingleTitle || showToggle, false, false, false, 28, null));
                }
                current.issues = issues;
            }
        }

        hubResult.setValue(result.withData(current));
    }

    public final void postUiEvent() {
        uiEvent.setValue(new HubEvent.ReloadEvent());
    }

    /** The first load: the newspapers and the RSS feed. */
    public final void loadData() {
        loadNewspapers();
        loadRssFeed();
    }

    /** Reads the local catalog, so the first newspapers show from it; runs off the main thread. */
    public final void loadCachedData() {
        newspaperLoader.lazyCatalog.getValue();
    }

    public final void onCachedDataLoaded() {
        loadNewspapers();
    }

    /** The Closed state lasts until this runs, a while after the shelf closed. */
    public final void onShelfClosed() {
        viewState = ViewState.None;
    }

    public final void onRetryClick() {
        reload();
    }

    /** The user has titles of their own in the hub. */
    public final boolean hasUserPublications() {
        Resource<PublicationData> result = hubResult.getValue();
        PublicationData data = result != null ? result.getData() : null;
        return data != null && data.newspapers != null && !data.newspapers.isEmpty();
    }

    /**
     * Sign-in, sign-out and service events run a full reload; subscription, publication and
     * library changes only refresh; a feed refresh reloads the RSS feed alone.
     */
    public final void onUserSignedIn(app.events.UserSignedInEvent event) {
        reload();
    }

    public final void onUserSignedOut(app.events.UserSignedOutEvent event) {
        reload();
    }

    public final void onSubscriptionChanged(app.events.SubscriptionChangedEvent event) {
        refresh();
    }

    public final void onPublicationChanged(app.events.PublicationChangedEvent event) {
        refresh();
    }

    public final void onServiceEvent(app.events.ServiceEvent event) {
        reload();
    }

    public final void onFeedRefreshed(app.events.FeedRefreshedEvent event) {
        loadRssFeed();
    }

    public final void onLibraryUpdated(app.events.LibraryUpdatedEvent event) {
        refresh();
    }
}
