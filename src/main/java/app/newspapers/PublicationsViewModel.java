/*
 * Builds the list of publication sections for the publications screen and tracks which
 * publications the user has selected. loadSections reads the subscribed publications and then each
 * configured section, removing duplicates through one shared set, and posts the combined list as a
 * Resource to sectionsState. updateScreenState then derives Idle, Browse or Selection from
 * screenMode, that resource and selectedNewspapers. The callbacks handed to the loaders call
 * loadSections again when their data arrives. toggleSubscription changes the selection before its
 * request finishes and relies on SubscribeErrorHandler to undo it; onCleared sets cleared, which
 * that handler checks.
 */
package app.newspapers;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import au.com.pacificmags.digital.diabeticliving.R;

import callbacks.DispatchingConsumer;

import app.catalog.CatalogRepository;
import app.catalog.NewspaperCatalogLoader;
import app.catalog.PublicationsFilterViewModel;
import app.catalog.ServiceCatalogLoader;

import kotlin.collections.EmptyList;

import common.ContextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;

import app.core.ErrorEvent;
import app.core.Resource;
import app.core.ResourceReader;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tp.Intrinsics;
import intrinsics.ResourceUtils;

import app.core.locator.AppContainer;

import app.model.newspaper.Category;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;

import io.reactivex.android.schedulers.AndroidSchedulers;

import schedulers.Schedulers;

import app.items.ListItem;
import screen.NavigationEvent;
import screen.ScreenMode;
import screen.ScreenState;

import subscriptions.SubscriptionRequest;


public final class PublicationsViewModel extends ViewModel {
    public final ResourceReader resourcesManager;

    public final NewspaperCatalogLoader subscribedRepository;
    public final CatalogRepository newspaperFetcher;
    public final PublicationsFilterViewModel paginator;
    public final ServiceCatalogLoader categoriesCache;

    public final MutableLiveData<Resource<List<ListItem>>> sectionsState;
    /**
     * Mapped from the paginator's search result: when the search has data this holds its
     * newspapers resource, otherwise the search resource itself, including null.
     */
    public final MediatorLiveData pageState;
    public final MutableLiveData<Publication> selectedNewspaper;

    public final MutableLiveData<ErrorEvent> dialogEvents;
    public final MutableLiveData<ScreenMode> screenMode;
    public final MutableLiveData<ScreenState> screenState;
    public final MutableLiveData<NavigationEvent> navigationEvents;

    /**
     * Selected publications: toggled at once by toggleSubscription, restored by
     * SubscribeErrorHandler, replaced as a whole by SubscribedNewspapersCallback, and read by
     * updateScreenState to choose Selection over Browse.
     */
    public final HashSet<Publication> selectedNewspapers;

    public final io.a_2 disposables = new io.a_2();

    /**
     * Set first in onCleared; SubscribeErrorHandler does nothing once it is true, so a late
     * request error leaves this model's LiveData alone.
     */
    public boolean cleared;
    public String query;
    /**
     * Compared in updateScreenState against the two edit-mode strings to set the flag carried by
     * Browse and Selection.
     */
    public String mode;

    /**
     * Loads one filter and appends a header plus one item per publication not yet in
     * seenNewspapers, then adds those to the set so later sections skip them. If nothing new
     * remains, no header is added either. Returns ResourceUtils.isLoaded of the loader's resource;
     * with no current service the resource is null and nothing is appended. The retry callback
     * makes a later loader report rebuild every section.
     */
    public static boolean appendNewspapers(PublicationsViewModel viewModel, List<? super ListItem> items, Set<Publication> seenNewspapers, NewspaperFilter filter) {
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        Resource<List<Publication>> resource;

        if (service == null) {
            resource = null;
        } else {
            // The service goes onto the filter before the load, so results are fetched for the
            // current service.
            filter.setService(service);

            resource = viewModel.newspaperFetcher.loadFilter(filter, new RetrySectionsCallback(viewModel));

            // A null resource and a resource with null data both count as an empty list.
            List list = resource == null ? null : resource.getData();
            if (list == null) {
                list = EmptyList.INSTANCE;
            }

            List<Publication> extracted = new ArrayList<>();

            for (Object o : list) {
                Publication it = (Publication) o;
                if (!seenNewspapers.contains(it)) {
                    extracted.add(it);
                }
            }

            if (!extracted.isEmpty()) {
                seenNewspapers.addAll(extracted);

                String header;
                // Only Featured filters get a subtitle; every other mode gets an empty one.
                switch (filter.mode) {
                    case Featured:
                        header = viewModel.resourcesManager.getString(R.string.oem_recommended_newspaper_header);
                        break;

                    default:
                        header = "";
                }

                // The first header on the page is shown larger
                ListItem.ItemSize headerSize = items.isEmpty() ? ListItem.ItemSize.Big : ListItem.ItemSize.Normal;

                // Example: if the subscribed block already added items, this header is Normal; on
                // a page with no subscriptions, the first section header is Big.
                items.add(new ListItem.Header(filter.title, header, headerSize));

                for (Publication newspaper : extracted) {
                    items.add(new ListItem.Publication(newspaper));
                }
            }
        }

        return ResourceUtils.isLoaded(resource);
    }

    public PublicationsViewModel(ResourceReader resourcesManager) {
        super();
        this.resourcesManager = resourcesManager;
        this.subscribedRepository = new NewspaperCatalogLoader();
        this.newspaperFetcher = new CatalogRepository(null);

        this.paginator = new PublicationsFilterViewModel(false, false, 17);
        this.categoriesCache = new ServiceCatalogLoader();

        this.sectionsState = new MutableLiveData<>();
        // The page state is the searched newspapers' resource, or the search's own while it has no result.
        this.pageState = (MediatorLiveData) Transformations.map(this.paginator.searchResult, (kotlin.jvm.functions.Function1<Resource<PublicationsSearchResult>, Resource>) r -> r != null && r.getData() != null ? r.getData().getNewspapers() : r);
        this.selectedNewspaper = new MutableLiveData<>();
        this.dialogEvents = new MutableLiveData<>();
        this.screenMode = new MutableLiveData<>();
        this.screenState = new MutableLiveData<>();
        this.navigationEvents = new MutableLiveData<>();
        this.selectedNewspapers = new HashSet<>();
    }

    /**
     * In search mode, back cancels the search, resets the paginator and returns to Publications
     * mode. Otherwise it emits a Back event whose flag is true only while the current state is
     * Browse.
     */
    public final void onBackPressed() {
        if (this.screenMode.getValue() == ScreenMode.PublicationsSearch) {
            this.paginator.disposeSearch();
            this.paginator.reset();
            this.screenMode.setValue(ScreenMode.Publications);
            updateScreenState();
        } else {
            this.navigationEvents.setValue(new NavigationEvent.Back(
                    "DESTINATION_SCREEN_BACK",
                    this.screenState.getValue() instanceof ScreenState.Browse
            ));
        }
    }

    /**
     * Flips the publication's place in selectedNewspapers at once and refreshes screen state, then
     * sends the request with subscribe true exactly when the publication was not selected. The
     * previous membership goes to SubscribeErrorHandler so a failure can restore it.
     * subscribeOnRetry is only passed on to the retry task. When d_2.d() returns null, nothing
     * changes.
     */
    public final void toggleSubscription(boolean subscribeOnRetry, Publication newspaper) {
        Service service = android.support.v4.media.session.d_2.d();
        if (service != null) {
            boolean wasSubscribed = this.selectedNewspapers.contains(newspaper);
            boolean subscribe = !wasSubscribed;

            if (subscribe) {
                this.selectedNewspapers.add(newspaper);
            } else {
                this.selectedNewspapers.remove(newspaper);
            }

            updateScreenState();

            io.reactivex.disposables.Disposable disposable = new SubscriptionRequest(1).request(service, newspaper, subscribe)
                    .u(Schedulers.c)
                    .o(AndroidSchedulers.mainThread())
                    .q()
                    .s(new DispatchingConsumer(this, newspaper, 2),
                            new SubscribeErrorHandler(this, newspaper, wasSubscribed, subscribeOnRetry)::accept);

            // Added to the shared disposables, which onCleared releases through d().
            this.disposables.b(disposable);
        }
    }

    /**
     * Rebuilds the whole section list on every call. The loaders receive callbacks that call this
     * method again, so it runs again each time one of them reports. Order matters: subscribed
     * publications come first and fill uniqueNewspapers, so a publication appears only in the
     * first place that lists it.
     */
    public final void loadSections() {
        Resource<List<Publication>> subscribedResource;
        Set<Publication> uniqueNewspapers = new HashSet<>();
        List<ListItem> items = new ArrayList<>();

        boolean isSubscribedFavorites;

        Service service = android.support.v4.media.session.d_2.d();
        if (service == null) {
            subscribedResource = null;
        } else {
            // The favorites load is used only for its staleness flag and, through its callback, to
            // refill the selection; its data never goes into items.
            NewspaperFilter filter = PublicationFilterKt.createFavoritesFilter(ContextUtils.asList(new Service[]{service}));
            subscribedResource = this.newspaperFetcher.loadFilter(filter, new SubscribedNewspapersCallback(this));
        }

        // A Stale favorites resource forces a non-Success state below, even when items were built.
        isSubscribedFavorites = subscribedResource instanceof Resource.Stale;

        Resource<List<Publication>> subscribedNewspapers;
        boolean isSubscribedEdition;

        Service dService = android.support.v4.media.session.d_2.d();
        if (dService == null) {
            subscribedNewspapers = null;
        } else {
            // Subscribed publications form the first block, under a Big header, and seed
            // uniqueNewspapers so that configured sections skip them.
            subscribedNewspapers = this.subscribedRepository.loadNewspapers(new RefreshSectionsCallback(this));

            List subscribedData = subscribedNewspapers.getData();
            if (subscribedData == null) {
                subscribedData = EmptyList.INSTANCE;
            }

            if (!subscribedData.isEmpty()) {
                uniqueNewspapers.addAll(subscribedData);

                String header = this.resourcesManager.getString(R.string.oem_subscribed_newspapers_header);
                items.add(new ListItem.Header(header, "", ListItem.ItemSize.Big));

                for (Object o : subscribedData) {
                    Publication it = (Publication) o;
                    items.add(new ListItem.Publication(it));
                }
            }
        }

        isSubscribedEdition = ResourceUtils.isLoaded(subscribedNewspapers);

        boolean areSectionsFailed = false;
        boolean isFailed = false;

        List<Section> sections = PubHubConfiguration.Companion.getPubHubConfiguration().getItems();

        // Only these four section types are shown; sections of any other type in the configuration
        // are dropped.
        List<Type> defaultTypes = ContextUtils.listOf(Type.All, Type.Categories, Type.TopMagazines, Type.TopNewspapers);

        List<Section> allowedSections = new ArrayList<>();
        for (Object o : sections) {
            Section it = (Section) o;
            if (defaultTypes.contains(it.getType())) {
                allowedSections.add(it);
            }
        }

        // Example: a configuration whose sections are all of other types yields one untitled All
        // section sorted by Sort.Order.
        List<Section> finalSections = allowedSections.isEmpty() ?
                ContextUtils.listOf(new Section(Type.All, null, Sort.Order)) :
                allowedSections;

        List<ListItem> filtered = new ArrayList<>();
        for (Section section : finalSections) {
            NewspaperFilter.SortType sort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());

            switch (section.getType()) {
                case All:
                    NewspaperFilter filter = PublicationFilterKt.createAllFilter();

                    CidFilter cidFilter = section.getCidFilter();
                    List cids;
                    // A Cid filter is split on commas, so "a,b" gives ["a", "b"]; any other filter
                    // gives an empty list.
                    if (!(cidFilter instanceof CidFilter.Cid)) {
                        cids = EmptyList.INSTANCE;
                    } else {
                        cids = kotlin.text.StringsKt.split(((CidFilter.Cid) cidFilter).getCid(), new String[]{","}, false, 0);
                    }

                    filter.cids = cids;
                    filter.setSort(sort);
                    String title = section.getTitle();
                    // A null title becomes empty, so the section header text is never null.
                    if (title == null) {
                        title = "";
                    }
                    filter.title = title;
                    filter.includeAvailable = true;
                    filter.includeHidden = true;

                    // A true result marks the loop to stop after this section (see the check
                    // below), so later sections are not loaded on this pass.
                    if (appendNewspapers(this, filtered, uniqueNewspapers, filter)) {
                        isFailed = true;
                    }

                    break;

                case Categories:
                    // ReloadSectionsCallback makes the category load's result rebuild the
                    // sections.
                    this.categoriesCache.loadIfNeeded(new ReloadSectionsCallback(this));

                    List<Category> categoriesData = this.categoriesCache.resource.getData();
                    boolean isStale = this.categoriesCache.resource instanceof Resource.Stale;
                    // Assigned rather than ORed, so a Stale category resource alone decides
                    // whether the loop stops after this section.
                    isFailed = isStale;

                    if (categoriesData != null && !categoriesData.isEmpty()) {
                        NewspaperFilter.SortType categorySort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());

                        SubConfig subConfig = section.getSubConfig();
                        Sort newspaperSort = subConfig == null ? null : subConfig.getSort();
                        NewspaperFilter.SortType newspaperFilterSort = newspaperSort == null ? null : PubHubConfigurationKt.toNewspaperFilterSortType(newspaperSort);

                        // Example: with no subConfig sort, the publications inside each category
                        // use the same sort as the category list itself.
                        if (newspaperFilterSort == null) {
                            newspaperFilterSort = categorySort;
                        }

                        List<Category> sortedCategories = PublicationFilterKt.sortCategories(categoriesData, categorySort);

                        for (Category category : sortedCategories) {
                            NewspaperFilter categoryFilter = PublicationFilterKt.createCategoryFilter(category, newspaperFilterSort);
                            categoryFilter.includeAvailable = true;
                            categoryFilter.includeHidden = true;
                            // This break leaves only the category loop; the check after the switch
                            // then ends the section loop as well.
                            if (appendNewspapers(this, filtered, uniqueNewspapers, categoryFilter)) {
                                isFailed = true;
                                break;
                            }
                        }
                    }

                    // Break out of this case block after filtering
                    break;

                case TopNewspapers:
                    NewspaperFilter topNewspapersFilter = PublicationFilterKt.createTopNewspapersFilter(sort);
                    topNewspapersFilter.includeAvailable = true;
                    topNewspapersFilter.includeHidden = true;
                    if (appendNewspapers(this, filtered, uniqueNewspapers, topNewspapersFilter)) {
                        isFailed = true;
                        break;
                    }
                    break;

                case TopMagazines:
                    NewspaperFilter topMagazinesFilter = PublicationFilterKt.createTopMagazinesFilter(sort);
                    topMagazinesFilter.includeAvailable = true;
                    topMagazinesFilter.includeHidden = true;
                    if (appendNewspapers(this, filtered, uniqueNewspapers, topMagazinesFilter)) {
                        isFailed = true;
                        break;
                    }
                    break;
            }

            // Holds the flag of the last section processed, which is the section that stopped the
            // loop, if any.
            areSectionsFailed = isFailed;

            if (isFailed) {
                break;
            }
        }

        // Configured sections follow the subscribed block.
        items.addAll(filtered);

        Resource state;

        // With stale favorites or no items, the state is Stale with no data when favorites were
        // stale, the subscribed load reported loaded, or a section stopped the loop; otherwise it
        // is Failure with the server error text. Example: zero items and all three flags false
        // give Failure.
        if (isSubscribedFavorites || items.size() <= 0) {
            if (isSubscribedFavorites || isSubscribedEdition || areSectionsFailed) {
                state = new Resource.Stale<>(null, 3);
            } else {
                state = new Resource.Failure<>(this.resourcesManager.getString(R.string.error_contacting_server), true, null, false, 28);
            }
        } else {
            String header = this.resourcesManager.getString(R.string.oem_onboarding_header);
            // The Top header is inserted only on the success path, so it never appears alone above
            // an empty list.
            items.add(0, new ListItem.Header(header, "", ListItem.ItemSize.Top));

            state = new Resource.Success<>(items, false);
        }

        this.sectionsState.setValue(state);

        // Runs after sectionsState is set, because the screen state depends on whether that
        // resource has data.
        updateScreenState();
    }

    /**
     * The state is Idle unless the mode is Publications and sectionsState has data; a null mode
     * also gives Idle. Otherwise it is Selection when any publication is selected and Browse when
     * none is, each carrying whether mode is one of the two edit modes. Example: Publications
     * mode, data present, two selected, MODE_EDIT_INTERESTS gives Selection(true).
     */
    public final void updateScreenState() {
        ScreenMode mode = this.screenMode.getValue();

        boolean isLoaded = ResourceUtils.hasData(this.sectionsState.getValue());

        boolean isSelectionMode = Intrinsics.areEqual(this.mode, "MODE_EDIT_PUBLICATIONS") ||
                Intrinsics.areEqual(this.mode, "MODE_EDIT_INTERESTS");

        boolean hasSelection = false;

        ScreenState newScreenState;

        if (mode != ScreenMode.Publications || !isLoaded) {
            newScreenState = ScreenState.Idle.INSTANCE;
        } else  {
            switch (mode) {
                case Publications:
                    hasSelection = !this.selectedNewspapers.isEmpty();
                    break;
            }

            if (hasSelection) {
                newScreenState = new ScreenState.Selection(isSelectionMode);
            } else {
                newScreenState = new ScreenState.Browse(isSelectionMode);
            }
        }

        // An equal state is not set again, so observers are not notified of an unchanged screen
        // state.
        if (Intrinsics.areEqual(newScreenState, this.screenState.getValue())) {
            return;
        }

        this.screenState.setValue(newScreenState);
    }

    @Override
    public final void onCleared() {
        this.cleared = true;

        this.disposables.d();
        this.paginator.disposeAll();
        clearCaches();
    }

    /**
     * Clears the catalog repository and returns both loaders to Loading with their refresh flags
     * off, releasing their disposables first.
     */
    public final void clearCaches() {
        this.newspaperFetcher.clearAll();

        ServiceCatalogLoader serviceRepository = this.categoriesCache;

        serviceRepository.disposables.d();
        serviceRepository.resource = new Resource.Loading<>();
        serviceRepository.needsRefresh = false;

        NewspaperCatalogLoader subscribedRepository = this.subscribedRepository;

        subscribedRepository.disposables.d();
        subscribedRepository.newspapersState = new Resource.Loading<>();
        subscribedRepository.refreshRequested = false;

        this.paginator.disposeAll();
    }
}
