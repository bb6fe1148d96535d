/*
 * Builds the item list for the publications hub screen and turns incoming bundle arguments into
 * one-off UI events. updateHubItems walks the sections of the chosen hub configuration. For each
 * section it asks the catalog, latest-issue, featured-content, category and book stores for their
 * cached data and appends header and row items to one list. The loads it starts are handed
 * rebuildCallback or an equal lambda, so each completed load runs updateHubItems again and the
 * list fills in as data arrives. The result is published through hubState, loadCategories posts
 * filter data through viewState, and processFilterArgs sends UiEvents through eventChannel.
 * onCleared disposes the shared subscriptions and resets the stores this view model created.
 */
package app.publications.hub;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import account.UserProfileRepository;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxHandlers;
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxMappers;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResponseMapper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.Mode;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import actions.ViewModelActions;
import ad.Advertisement;
import app.ads.AdManager;
import ad.AdPlacement;
import ad.AdPosition;
import app.navigation.AnalyticsManager;
import app.books.BookRepository;
import callbacks.SuccessCallbacks;
import app.catalog.BrazeCardsManager;
import app.catalog.CatalogRepository;
import app.catalog.FeaturedContentRepository;
import app.catalog.LatestIssuesRepository;
import app.catalog.ServiceCatalogLoader;
import config.AppConfiguration;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.core.SubscriptionState;
import app.api.SubscriptionApi;
import deeplink.DeepLinkRouter;
import app.actions2.ActionConsumer;
import coroutines.CoroutineBuilders;
import app.dispatch2.DispatchingCallback;
import filters.FilterItem;
import app.filters.CatalogFilters;
import app.mirovik.HotspotManager;
import app.settings2.MirovikConsent;
import app.core.locator.AppContainer;
import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;
import model.ServiceFunctions;
import notifications.NotificationPermissionChecker;
import app.notifications.NotificationPermissions;
import app.data.NewspaperDbAdapter;
import results.ResultHandlers;
import services.ServiceActions;
import app.api.FeaturedTask;
import services.ServiceMappers;
import trial.TrialEligibilityInputs;
import app.issues3.ViewStatus;

/**
 * Extends the platform ViewModel, so coroutines launched in viewModelScope are cancelled with it
 * and onCleared runs when its owner is destroyed. State lives in public fields, and the static
 * helpers loadDocument, updateDocumentTitle and addFilteredSection take the view model as an
 * argument and read those fields directly.
 */
public final class PublicationsHubViewModel extends androidx.lifecycle.ViewModel implements HubViewModelBase {
    /**
     * Recommended row kept from the last rebuild that had items for it. It survives rebuilds in
     * which the Recommended filter currently yields no items, so the row stays on screen. It is
     * set to null only when the tp.h_2.e0 check on the fresh resource passes while the filter has
     * no items.
     */
    public HubItemView.FeaturedPublications featuredPublications;
    /**
     * Chooses between the two OEM configurations when the external parent service is enabled. On
     * an OEM build, false picks oem explorer and true picks oem home. updateHubItems and
     * processFilterArgs apply the same rule, so both work from the same section list.
     */
    public boolean oemHomeOnly;
    public boolean isLoadingCategories;
    /**
     * Set to true by loadCategories when any user service has a promo subscription or when
     * isMiroVikEnabled holds. Nothing in this class sets it back to false, so once set it stays
     * true for this view model's lifetime and is passed to every later buildFilterItems call.
     */
    public boolean includeBooks;
    public String selectedCid;
    public final AppConfiguration appConfig;
    public final BookRepository booksRepository;
    public final ResourceReader resourcesManager;
    public final NotificationPermissions permissionHelperWrapper;
    public final BrazeCardsManager brazeRepository;
    /** Loads the signed-in user's profile anew. */
    public final UserProfileRepository profileRepository = AppContainer.getInstance().userProfileRepository.get();
    public final DeepLinkRouter deepLinking;
    public final NotificationPermissionChecker showRequestNotificationPermissionUseCase;
    public final TrialEligibilityInputs trialEligibilityDelegate;
    public final MirovikConsent mirovikRepository;
    public final androidx.lifecycle.MutableLiveData<ViewStatus> viewStatus;
    /**
     * Carries the FilterEvent that loadCategories posts: categories, copies of the top newspaper
     * and magazine lists, and the filter items.
     */
    public final androidx.lifecycle.MutableLiveData<HubViewModelBase.FilterEvent> viewState;
    /**
     * Filled only by sendEvent. events exposes it through receiveAsFlow, so each event is received
     * by a single collector and is not delivered again to a collector that starts later.
     */
    public final kotlinx.coroutines.channels.Channel eventChannel;
    public final kotlinx.coroutines.flow.Flow events;
    public final ServiceRepository serviceManager;
    /**
     * Source of the selected services that processFilterArgs uses to scope the base filter of
     * every deep-link lookup.
     */
    public final ServiceRepository serviceRepository;
    /**
     * Created and owned by this view model. onCleared disposes its subscriptions and puts its
     * resource back to Loading, and both category section types read its resource.
     */
    public final ServiceCatalogLoader categoryStore;
    /**
     * Caches one resource per NewspaperFilter in resourcesByFilter. A load and the read-back in
     * toNewspaperItems must use an equal filter, because the filter is the cache key.
     */
    public final CatalogRepository newspaperLoader;
    /**
     * Holds the featured contents, the featured publications and the hotspot details that HotSpot
     * sections show. loadDocument also uses its active service and Gson.
     */
    public final FeaturedContentRepository featuredContentStore;
    public final AnalyticsManager analyticsManager;
    /**
     * Read once from the app configuration and passed to every row item, so the layout choice does
     * not change during this view model's life.
     */
    public final boolean isLargeScreen;
    public final dp.b_2<Integer> pageSignals;
    /**
     * Defers the newspaper provider lookup until the first getNewspaperProvider call, so
     * constructing the view model does not touch the provider.
     */
    public final kotlin.Lazy newspaperProviderLazy;
    public final io.a_2 disposables;
    /**
     * Stays Loading until loadCategories finds at least one filter item. A call that finds none
     * leaves the previous value in place, so a Success is not replaced by an empty result.
     */
    public Resource<LocalStoreFilters> commonFilters;
    /**
     * Receives the result of each updateHubItems run: Success with the item list, an empty Stale
     * resource while a section is still loading and nothing was built, or Failure when all
     * sections finished with nothing to show. It starts as an empty Stale resource until the first
     * rebuild.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow hubState;
    public final androidx.lifecycle.MutableLiveData<Boolean> searchEnabled;
    /**
     * Read by insertBanners, where null counts as not premium. updateHubItems posts null at the
     * start of every rebuild.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> premiumStateLiveData;
    /**
     * Guard for fetchInitialData: while its value is TRUE, further calls return without starting
     * another refresh.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> isRequestingLiveData;
    /**
     * Top newspapers and magazines from the last loadCategories call. Both lists are cleared and
     * refilled in place, so the field references never change.
     */
    public final ArrayList filterT;
    public final ArrayList filterB;
    /**
     * Caches latest-issue resources under pair keys: service and cid in addServiceIssues, service
     * and joined cids in addIssuesForCids, and service and section for LatestIssues sections.
     */
    public final LatestIssuesRepository latestIssuesLoader;
    /**
     * Banners that insertBanners puts first in the banner section. The field starts as an empty
     * list and is only read in this class.
     */
    public List<HubItem.BrazeBanner> brazeBanners;
    public final boolean showAdBanners;

    /**
     * Takes the listed collaborators as arguments and takes the service objects, hotspot manager,
     * analytics and large-screen flag from the AppContainer singleton. Those container values are
     * read once, here. getActiveService and most section code still ask the container again on
     * every call.
     */
    public PublicationsHubViewModel(AppConfiguration appConfig, BookRepository booksRepository,
            ResourceReader resourcesManager, NotificationPermissions permissionHelperWrapper,
            BrazeCardsManager brazeRepository, DeepLinkRouter deepLinking,
            NotificationPermissionChecker showRequestNotificationPermissionUseCase,
            TrialEligibilityInputs trialEligibilityDelegate, MirovikConsent mirovikRepository) {
        super();
        this.appConfig = appConfig;
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        this.permissionHelperWrapper = permissionHelperWrapper;
        this.brazeRepository = brazeRepository;
        this.deepLinking = deepLinking;
        this.showRequestNotificationPermissionUseCase = showRequestNotificationPermissionUseCase;
        this.trialEligibilityDelegate = trialEligibilityDelegate;
        this.mirovikRepository = mirovikRepository;
        viewStatus = new androidx.lifecycle.MutableLiveData<>();
        viewState = new androidx.lifecycle.MutableLiveData<>();
        // Conflated channel for one-off UI events
        kotlinx.coroutines.channels.Channel channel = ks.i_2.a(-1, null, 6);
        eventChannel = channel;
        // Every event goes into the same channel, so events keeps their send order for a
        // collector.
        events = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(channel);
        serviceManager = AppContainer.getInstance().getServiceManager();
        serviceRepository = AppContainer.getInstance().getServiceRepository();
        HotspotManager hotspotManager = AppContainer.getInstance().getHotspotManager();
        categoryStore = new ServiceCatalogLoader();
        newspaperLoader = new CatalogRepository(hotspotManager);
        featuredContentStore = new FeaturedContentRepository();
        analyticsManager = AppContainer.getInstance().analytics;
        isLargeScreen = AppContainer.getInstance().getAppConfig().display.largeScreen;
        pageSignals = new dp.b_2<>();
        // The lambda is run on the first getValue call only, and its result is reused afterwards.
        newspaperProviderLazy = (kotlin.Lazy) kotlin.LazyKt.lazy(() -> AppContainer.getInstance().getNewspaperProvider());
        disposables = new io.a_2();
        // The category loader, catalog repository and featured content repository are new
        // instances per view model, while the services, analytics and hotspot manager are shared
        // container objects.
        commonFilters = new Resource.Loading<>();
        hubState = (kotlinx.coroutines.flow.MutableStateFlow) androidx.lifecycle.z_2.h(new Resource.Stale<>(null, 3));
        searchEnabled = new androidx.lifecycle.MutableLiveData<>();
        premiumStateLiveData = new androidx.lifecycle.MutableLiveData<>();
        isRequestingLiveData = new androidx.lifecycle.MutableLiveData<>();
        filterT = new ArrayList<>();
        filterB = new ArrayList<>();
        // The number of latest issues is read from an integer resource, so it can differ between
        // device configurations.
        latestIssuesLoader = new LatestIssuesRepository(
                resourcesManager.getInteger(R.integer.publications_latest_issues_count), 2);
        brazeBanners = CollectionsKt.emptyList();
        showAdBanners = appConfig.adBanners.enabled && !appConfig.deviceConfig.oemBuild;
        // The shared CatalogFilters instance holds the books repository of the most recently
        // constructed view model.
        CatalogFilters.getInstance().booksRepository = booksRepository;
    }

    /**
     * Requests one document by id from the active service of the featured content repository and
     * passes the parsed response to an RxHandlers instance bound to this view model. When that
     * repository has no active service, no request is built and the call does nothing. The
     * subscription is added to disposables, so onCleared ends it if it is still running.
     */
    public static final void loadDocument(PublicationsHubViewModel viewModel, int documentId) {
        FeaturedContentRepository repository = viewModel.featuredContentStore;
        Service service = repository.getActiveService();
        go.u_2 request;
        if (service != null) {
            com.google.gson.Gson parser = repository.gson;
            // The request path is built from the catalog documents prefix and the decimal document
            // id. The response is parsed with the repository's own Gson.
            request = new ApiRequest(service,
                    android.support.v4.media.a_2.c("catalog/v1/documents/", String.valueOf(documentId))).execute()
                    .t(new RxHandlers(parser, 2));
        } else {
            request = null;
        }
        if (request != null) {
            io.reactivex.disposables.Disposable disposable = request.u(ho.a_2.a())
                    .A(new RxHandlers(viewModel, 10));
            viewModel.disposables.b(disposable);
        }
    }

    /**
     * Finds the document with this id in the static FeaturedContentRepository.cachedDocuments and,
     * if one exists, logs a document-opened analytics event with the list index and the document's
     * title. Nothing is logged when the cache is null or holds no match. listIndex must be a
     * decimal integer, because Integer.parseInt throws NumberFormatException otherwise.
     * processFilterArgs catches that exception, and the rest of its argument handling is then
     * skipped.
     */
    public static final void updateDocumentTitle(PublicationsHubViewModel viewModel, int documentId, String listIndex) {
        DocumentIdPredicate predicate = new DocumentIdPredicate(documentId);
        Iterable documents = FeaturedContentRepository.cachedDocuments;
        ArrayList list;
        if (documents != null) {
            list = new ArrayList<>();
            for (Object item : documents) {
                if (predicate.invoke(item)) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        if (list != null) {
            // When several cached documents share the id, only the first in cache order is used.
            Document document = (Document) CollectionsKt.firstOrNull(list);
            if (document != null) {
                AppContainer.getInstance().analytics.logDocumentOpened(Integer.parseInt(listIndex), document.getTitle());
            }
        }
    }

    /**
     * Passes the active service as a one-element service list. With no active service it passes
     * null, and addPublicationsSection then adds nothing. The returned flag is what updateHubItems
     * uses to decide whether to stop at this section.
     */
    public static boolean addFilteredSection(PublicationsHubViewModel viewModel, List list, NewspaperFilter filter, Section section) {
        Service service = viewModel.getActiveService();
        return viewModel.addPublicationsSection(list, filter, section, service != null ? kt.a_2.J(service) : null);
    }

    @Override
    public final void onCleared() {
        // Subscriptions are disposed before the stores are reset, so pending loads can no longer
        // run rebuild callbacks against stores that are being cleared.
        disposables.d();
        // After this point the catalog and latest-issue caches are empty. A view model that is
        // used again after onCleared would start every load from scratch.
        newspaperLoader.clearAll();
        latestIssuesLoader.clear();
        ServiceCatalogLoader loader = categoryStore;
        loader.disposables.d();
        loader.resource = new Resource.Loading<>();
        loader.needsRefresh = false;
        FeaturedContentRepository repository = featuredContentStore;
        repository.disposables.d();
        repository.reset();
        booksRepository.clear();
    }

    /**
     * Adds a banner section to a built hub list. Stored banners come first, followed by the
     * banners built from location permission, premium state, book support and the two ads passed
     * in. updateHubItems passes null for both ads.
     */
    public final void insertBanners(List<HubItemView<?>> list, Advertisement leftAd, Advertisement rightAd) {
        boolean isLocationEnabled = a3.d_2.e0(permissionHelperWrapper.context, "android.permission.ACCESS_FINE_LOCATION");
        Boolean premium = premiumStateLiveData.getValue();
        // updateHubItems posts null to premiumStateLiveData and postValue applies it later on the
        // main thread, so the value read here can still be the previous one. A null value counts
        // as not premium.
        boolean isPremium = premium == null ? Boolean.FALSE : premium;
        ArrayList banners = new ArrayList<>();
        if (!brazeBanners.isEmpty()) {
            banners.addAll(brazeBanners);
        }
        // The banner section is only shown when the feed has more than four items
        if (4 < list.size()) {
            banners.addAll(HubItem.Companion.buildBannerList(isLocationEnabled, isPremium, booksRepository.isSupported(),
                    leftAd, rightAd));
            if (!banners.isEmpty()) {
                // Index 4 makes the banner section the fifth item. In a list of six items, the
                // items at 4 and 5 move to 5 and 6. Stored banners are not shown on a list of four
                // or fewer items, because they are only added inside the size check.
                list.add(4, new HubItemView.BannerSection(banners));
            }
        }
    }

    /** A section load's completion: rebuilds the whole hub. */
    public final kotlin.jvm.functions.Function1 rebuildCallback() {
        // The argument passed to the callback is ignored. Every completion triggers a full rebuild
        // of all sections.
        return it -> {
            updateHubItems();
            return kotlin.Unit.INSTANCE;
        };
    }

    /**
     * Adds an optional header and one grid or row of publications for the filter, limited to the
     * given services. The section is added only when the catalog cache already holds items for the
     * filter. Null services means no load, no items and a null resource in the returned check. The
     * returned tp.h_2.e0 result tells updateHubItems whether to stop after this section.
     */
    public final boolean addPublicationsSection(List<HubItemView<?>> list, NewspaperFilter filter, Section section,
            List<Service> services) {
        Resource<List<Publication>> resource;
        if (services != null) {
            // The caller's filter is changed in place before the load. That same object, now
            // carrying the services, is the key for both loadFilter and toNewspaperItems.
            filter.services = services;
            resource = newspaperLoader.loadFilter(filter, it -> {
                updateHubItems();
                return kotlin.Unit.INSTANCE;
            });
            // The items are read from the cache right after loadFilter, so they reflect what is
            // cached at this moment. If nothing is cached yet, the section appears in a later
            // rebuild started by the load's callback.
            List<HubItem.Newspaper> newspapers = toNewspaperItems(filter);
            if (!newspapers.isEmpty()) {
                if (section.getShow_title()) {
                    int columnCount = resourcesManager.getInteger(R.integer.publications_column_count);
                    // See all needs more than one item beyond a full row of columns. With a column
                    // count of 3, five or more items enable it, and four do not.
                    boolean seeAll = section.getSeeAll() && newspapers.size() > columnCount + 1;
                    HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                    String defaultTitle = filter.title;
                    String titleResKey = section.getTitle_res_key();
                    String title = section.getTitle();
                    // Title order: a non-empty resource key wins. A key starting with the exact,
                    // case-sensitive prefix has it removed, so "PR.Android.latest" looks up the
                    // string resource "latest". A key that matches no resource falls back to the
                    // filter title. Without a key, a null or empty section title also falls back
                    // to the filter title.
                    if (titleResKey != null && titleResKey.length() > 0) {
                        String resName = StringsKt.startsWith(titleResKey, "PR.Android.", false)
                                ? StringsKt.removePrefix(titleResKey, "PR.Android.") : titleResKey;
                        ResourceReader reader = resourcesManager;
                        int identifier = reader.context.getResources().getIdentifier(resName, "string",
                                reader.context.getPackageName());
                        // getIdentifier returns 0 when no string resource has that name, which is
                        // why 0 selects the fallback.
                        if (identifier != 0) {
                            title = resourcesManager.getString(identifier);
                        } else {
                            title = defaultTitle;
                        }
                    } else if (title == null || title.length() <= 0) {
                        title = defaultTitle;
                    }
                    boolean isNew = section.getNew();
                    boolean standout = section.getStandout();
                    list.add(new HubItemView.PublicationsHeader(hubFilter, title, seeAll, isNew, standout));
                }
                // Any mode other than Grid, null included, gives a horizontal section.
                if (section.getMode() == Mode.Grid) {
                    list.add(new HubItemView.PublicationsGrid(newspapers, isLargeScreen, filter));
                } else {
                    list.add(new HubItemView.PublicationsSection(newspapers, isLargeScreen, filter));
                }
            }
        } else {
            resource = null;
        }
        // The flag is computed from the load resource whether or not any item was added, so a
        // section with no items can still stop the rebuild loop.
        return tp.h_2.e0(resource);
    }

    /**
     * Adds the latest issues of one publication cid on the given service. A null service adds
     * nothing and returns false, so the rebuild loop does not stop here. Each result is cached
     * under the service and cid pair, and the completion callback rebuilds the hub.
     */
    public final boolean addServiceIssues(List<HubItemView<?>> list, String cid, Section section, Service service) {
        if (service == null) {
            return false;
        }
        kotlin.Pair key = new kotlin.Pair<>(service, cid);
        Resource<List<Publication>> resource = latestIssuesLoader.getIssues(key, it -> {
            updateHubItems();
            return kotlin.Unit.INSTANCE;
        });
        List issues;
        // A missing resource or a resource without data is treated as no issues, so the list gets
        // nothing and only the returned check can stop the loop.
        if (resource == null || (issues = resource.getData()) == null) {
            issues = CollectionsKt.emptyList();
        }
        if (!issues.isEmpty()) {
            Publication publication = (Publication) CollectionsKt.first(issues);
            NewspaperFilter filter = PublicationFilterKt.createAllFilter();
            // The first issue's title names the filter and the header. A null title keeps the
            // default title of the all filter.
            String title = publication.title;
            if (title != null) {
                filter.title = title;
            }
            filter.cid = cid;
            // With see all, a publications header is used, and its see-all flag is on only when
            // there is more than one issue. Without see all, a plain text header is used. An issue
            // with a null title gets an empty header text.
            if (section.getShow_title()) {
                if (section.getSeeAll()) {
                    String headerTitle = publication.title;
                    HubItemView.PublicationsHeader header = new HubItemView.PublicationsHeader(
                            new HubItem.NewspaperFilter(filter), headerTitle == null ? "" : headerTitle,
                            issues.size() != 1, section.getNew(), section.getStandout());
                    list.add(header);
                } else {
                    String headerTitle = publication.title;
                    list.add(new HubItemView.TextHeader(new HubItem.Text(headerTitle != null ? headerTitle : "")));
                }
            }
            ArrayList<HubItem.Newspaper> items = new ArrayList<>(issues.size());
            for (Publication issue : (List<Publication>) issues) {
                // Each issue becomes a newspaper item whose second argument is true only when the
                // section hides its title. The other arguments are fixed.
                items.add(new HubItem.Newspaper(issue, !section.getShow_title(), false, false, false, 28, null));
            }
            if (section.getMode() == Mode.Grid) {
                list.add(new HubItemView.PublicationsGrid(items, isLargeScreen, filter));
            } else {
                list.add(new HubItemView.PublicationsSection(items, isLargeScreen, filter));
            }
        }
        return tp.h_2.e0(resource);
    }

    /**
     * Adds one combined section holding the latest issues of several publications. This keeps many
     * publications from each getting their own header and row.
     */
    public final boolean addIssuesForCids(List<HubItemView<?>> list, List<? extends Publication> publications,
            Section section, Service service) {
        // The cache key joins the cids with commas, and a limit of -1 means no truncation.
        // Publications with cids a, b and c share the key "a,b,c" for this service, so the same
        // set in the same order reuses one cached load.
        kotlin.Pair key = new kotlin.Pair<>(service,
                CollectionsKt.joinToString(publications, ",", "", "", -1, "...", publication -> ((Publication) publication).cid));
        Resource<List<Publication>> resource = latestIssuesLoader.getIssues(key, it -> {
            updateHubItems();
            return kotlin.Unit.INSTANCE;
        });
        List issues;
        if (resource == null || (issues = resource.getData()) == null) {
            issues = CollectionsKt.emptyList();
        }
        if (!issues.isEmpty()) {
            NewspaperFilter filter = PublicationFilterKt.createAllFilter();
            // The filter lists all requested cids, including those that returned no issues, so the
            // header's filter still covers every publication.
            ArrayList<String> cids = new ArrayList<>(publications.size());
            for (Publication publication : publications) {
                cids.add(publication.cid);
            }
            filter.cids = cids;
            String title = section.getTitle();
            // Only a null section title falls back to the other issues string. An empty title is
            // kept as it is, unlike in addPublicationsSection.
            filter.title = title == null ? resourcesManager.getString(R.string.other_issues) : title;
            if (section.getShow_title()) {
                list.add(new HubItemView.PublicationsHeader(new HubItem.NewspaperFilter(filter), filter.title,
                        section.getSeeAll(), section.getNew(), section.getStandout()));
            }
            ArrayList<HubItem.Newspaper> items = new ArrayList<>(issues.size());
            for (Publication issue : (List<Publication>) issues) {
                items.add(new HubItem.Newspaper(issue, !section.getShow_title(), false, false, false, 28, null));
            }
            if (section.getMode() == Mode.Grid) {
                list.add(new HubItemView.PublicationsGrid(items, isLargeScreen, filter));
            } else {
                list.add(new HubItemView.PublicationsSection(items, isLargeScreen, filter));
            }
        }
        return tp.h_2.e0(resource);
    }

    /**
     * Reads only what the catalog cache already holds for the filter and never starts a load. It
     * returns an empty list when the filter has no resource or the resource has no data.
     */
    public final List<HubItem.Newspaper> toNewspaperItems(NewspaperFilter filter) {
        Resource<List<Publication>> resource = newspaperLoader.resourcesByFilter.get(filter);
        List list;
        if (resource != null) {
            List<Publication> publications = resource.getData();
            if (publications != null) {
                ArrayList<HubItem.Newspaper> items = new ArrayList<>(publications.size());
                list = items;
                for (Publication publication : publications) {
                    items.add(new HubItem.Newspaper(publication, false, isLargeScreen, isLargeScreen, false, 18, null));
                }
                return list;
            }
        }
        list = CollectionsKt.emptyList();
        return list;
    }

    /**
     * Needs both the hotspot feature flag and a sponsored current state. Both are read fresh from
     * the container on each call.
     */
    public final boolean isMiroVikEnabled() {
        HotspotManager hotspotManager = AppContainer.getInstance().getHotspotManager();
        return hotspotManager.mirovikEnabled && hotspotManager.currentState.isSponsored();
    }

    /**
     * Runs synchronously on the calling thread and makes several newspaper provider and filter
     * queries. It publishes through postValue, so it can be called off the main thread. A call
     * fills the category store, the top newspaper and magazine lists, includeBooks and
     * commonFilters, then posts one FilterEvent. With refresh set, it also asks the books
     * repository to refresh.
     */
    public final void loadCategories(boolean refresh) {
        mu.a_2.a_3 logger = mu.a_2.a;
        logger.g("BOOK", "loadCategories");
        logger.g("PublicationsHubVM", "loadCategories 1");
        ServiceCatalogLoader loader = categoryStore;
        // The loader gets a copy of the service title only when it has a service. Otherwise the
        // previous title stays.
        if (loader.getService() != null) {
            loader.serviceTitle = loader.getService().getTitle();
        }
        AppConfiguration config = AppContainer.getInstance().getAppConfig();
        boolean parentServiceEnabled = config.externalParentService.enabled;
        boolean allCids;
        // Category queries are left unrestricted only on an OEM build with the external parent
        // service when the first oem explorer section uses an All cid filter. In every other case
        // allCids is false.
        if (parentServiceEnabled && config.deviceConfig.oemBuild) {
            Section section = (Section) CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_explorer().getItems());
            allCids = (section != null ? section.getCidFilter() : null) instanceof CidFilter.All;
        } else {
            allCids = false;
        }
        Service service = AppContainer.getInstance().getServiceManager().getActiveService();
        NewspaperFilter categoriesFilter = PublicationFilterKt.createAllFilter();
        // The chained assignment sets both filter flags to the same value: true unless allCids
        // holds.
        categoriesFilter.filterTopNewspaper = categoriesFilter.isAdvancedFilter = !allCids;
        if (service != null) {
            categoriesFilter.services = kt.a_2.J(service);
        }
        List<Category> categories = AppContainer.getInstance().getNewspaperProvider()
                .filterCategories(categoriesFilter, false, false);
        // Only a non-empty result replaces the store's resource. An empty query leaves the earlier
        // categories, or the Loading state, untouched.
        if (!categories.isEmpty()) {
            loader.resource = new Resource.Success<>(categories, false);
        }
        logger.o("PublicationsHubVM");
        logger.g("loadCategories 2");
        NewspaperFilter filter = PublicationFilterKt.createAllFilter();
        Service activeService = getActiveService();
        // The service restriction applies only to a fake-publication service. With any other
        // active service, the top lists cover all services.
        if (activeService != null && activeService.isFakePublication) {
            filter.setService(activeService);
        }
        logger.o("PublicationsHubVM");
        logger.g("loadCategories 3");
        // The FilterEvent below carries copies of these two lists. The next call clears and
        // refills them.
        filterT.clear();
        filterT.addAll(getNewspaperProvider().getTopNewspapers(filter));
        filterB.clear();
        filterB.addAll(getNewspaperProvider().getTopMagazines(filter));
        logger.o("PublicationsHubVM");
        logger.g("loadCategories 4");
        // A service without a cached subscription state is asked through SubscriptionApi. One
        // promo subscription among all user services is enough to include books.
        for (Service userService : AppContainer.getInstance().getServiceManager().getUserServices()) {
            SubscriptionState subscriptionInfo = userService.subscriptionState;
            if (subscriptionInfo == null) {
                subscriptionInfo = SubscriptionApi.subscriptionStatus(userService);
            }
            if (subscriptionInfo != null && subscriptionInfo.isPromo) {
                includeBooks = true;
            }
        }
        logger.o("PublicationsHubVM");
        logger.g("loadCategories 5");
        if (isMiroVikEnabled()) {
            includeBooks = true;
        }
        logger.o("PublicationsHubVM");
        logger.g("loadCategories 6");
        // The shared CatalogFilters instance builds the filter items. includeBooks, the top-list
        // filter and the refresh flag are passed on unchanged.
        List filterItems = CatalogFilters.getInstance().buildFilterItems(includeBooks, filter, refresh);
        logger.o("PublicationsHubVM");
        logger.g("loadCategories 7");
        if (!filterItems.isEmpty()) {
            commonFilters = new Resource.Success<>(new LocalStoreFilters(filter, filterItems), false);
        }
        logger.o("PublicationsHubVM");
        logger.g("loadCategories 8");
        // The posted categories are those held by the store at this point: the ones just loaded,
        // earlier ones, or an empty list when the store has no data.
        List<Category> loadedCategories = categoryStore.resource.getData();
        List categoryList = loadedCategories == null ? CollectionsKt.emptyList() : loadedCategories;
        viewState.postValue(new HubViewModelBase.FilterEvent(categoryList, new ArrayList<>(filterT),
                new ArrayList<>(filterB), null, filterItems));
        logger.g("PublicationsHubVM", "loadCategories 9");
        // Books are refreshed only on an explicit refresh, after the FilterEvent has been posted.
        if (refresh) {
            booksRepository.refresh();
        }
        logger.o("PublicationsHubVM");
        logger.g("loadCategories 10");
    }

    /** Loads the hub again after a change elsewhere: the same refresh the hub starts with. */
    public final void reload() {
        fetchInitialData();
    }

    /**
     * Starts one background refresh of the repository's services and ignores calls made while the
     * request flag is TRUE. reload and, per its own comment, the hub's first load both come
     * through here.
     */
    public final void fetchInitialData() {
        Object requesting = isRequestingLiveData.getValue();
        Boolean requestingFlag = Boolean.TRUE;
        // The flag is set with postValue, so getValue returns TRUE only after the main thread has
        // applied the post.
        if (tp.i_2.a(requesting, requestingFlag)) {
            return;
        }
        isRequestingLiveData.postValue(requestingFlag);
        io.a_2 disposables = this.disposables;
        // Each service from the repository is mapped through PremiumStatusFunctions. concatArray
        // subscribes to the completable built from ServiceActions.DONE only after that work
        // completes.
        go.b_2 refresh = go.b_2.m(go.o_2.k(AppContainer.getInstance().getServiceRepository().getServices())
                .j(new PremiumStatusFunctions(this, 1)));
        ServiceActions doneAction = ServiceActions.DONE;
        io.reactivex.CompletableSource[] sources = {refresh, new oo.g_2(doneAction)};
        io.reactivex.Completable concatenated = io.reactivex.Completable.concatArray(sources).subscribeOn(cp.a_2.c);
        go.b_2 completable = new oo.n_2(concatenated);
        // Completion goes to a ViewModelActions observer. This method never clears the request
        // flag itself.
        ViewModelActions onComplete = new ViewModelActions(this, 7);
        no.f observer = new no.f(onComplete);
        completable.a(observer);
        // The observer is kept in disposables, so onCleared cancels a refresh that is still
        // running.
        disposables.b(observer);
    }

    /**
     * Runs in viewModelScope on the IO dispatcher and turns deep-link style bundle arguments into
     * UiEvents. Each known key is removed from the bundle once read, so handling the same bundle
     * again finds nothing. Any exception is logged and ends the processing at that point. Events
     * already sent stay sent.
     */
    public final void processFilterArgs(Bundle args, String magazinesTitle, String newspapersTitle) {
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> {
            try {
                PubHubConfiguration configuration;
                // This uses the same configuration rule as updateHubItems. With the parent service
                // enabled, an OEM build uses oem explorer unless oemHomeOnly is set. A non-OEM
                // build, or oemHomeOnly, uses oem home. With the parent service disabled, the
                // default configuration is used.
                if (appConfig.getExternalParentService().getEnabled() && appConfig.getDeviceConfig().isOemBuild()
                        && !oemHomeOnly) {
                    configuration = PubHubConfiguration.Companion.getOem_explorer();
                } else if (appConfig.getExternalParentService().getEnabled()
                        && (!appConfig.getDeviceConfig().isOemBuild() || oemHomeOnly)) {
                    configuration = PubHubConfiguration.Companion.getOem_home();
                } else {
                    configuration = PubHubConfiguration.Companion.getDefault();
                }
                // Each deep link argument is consumed from the bundle once read
                String issueCid = args.getString("issue_cid");
                if (issueCid != null) {
                    args.remove("issue_cid");
                }
                String countryCode = args.getString("countrycode");
                if (countryCode != null) {
                    args.remove("countrycode");
                }
                String region = args.getString("region");
                if (region != null) {
                    args.remove("region");
                }
                String languageCode = args.getString("language_iso_code");
                if (languageCode != null) {
                    args.remove("language_iso_code");
                }
                String category = args.getString("category");
                if (category != null) {
                    args.remove("category");
                }
                String publicationType = args.getString("publication_type");
                if (publicationType != null) {
                    args.remove("publication_type");
                }
                String searchText = args.getString("search_text");
                if (searchText != null) {
                    args.remove("search_text");
                }
                // Only a NewspaperFilter is used. Any other parcelable under this key is still
                // removed from the bundle and then ignored.
                Parcelable parcelable = args.getParcelable("filter");
                if (parcelable != null) {
                    args.remove("filter");
                }
                NewspaperFilter filter = parcelable instanceof NewspaperFilter ? (NewspaperFilter) parcelable : null;
                String[] sequence = args.getStringArray("sequence");
                if (sequence != null) {
                    args.remove("sequence");
                }
                String documentId = args.getString("document_id");
                if (documentId != null) {
                    args.remove("document_id");
                }
                ArrayList<NewspaperFilter> filters = new ArrayList<>();
                List selectedServices = serviceRepository.getSelectedServices();
                List<Publication> total;
                // total is computed only when the selected services count as exactly one. It feeds
                // the single-publication fallback at the end.
                if (!selectedServices.isEmpty() && getNewspaperProvider().countServices(selectedServices) == 1) {
                    NewspaperFilter allFilter = PublicationFilterKt.createAllFilter();
                    Section section = (Section) CollectionsKt.firstOrNull(configuration.getItems());
                    // Both filter flags follow the first section's cid filter. They are false only
                    // when that filter is All.
                    allFilter.setAdvancedFilter(!((section != null ? section.getCidFilter() : null) instanceof CidFilter.All));
                    Section firstSection = (Section) CollectionsKt.firstOrNull(configuration.getItems());
                    allFilter.setFilterTopNewspaper(!((firstSection != null ? firstSection.getCidFilter() : null) instanceof CidFilter.All));
                    allFilter.setServices(selectedServices);
                    total = getNewspaperProvider().filter(allFilter);
                } else {
                    total = null;
                }
                // list_index is read and removed only when a document id is present. The analytics
                // call also needs it, but loadDocument runs in any case. A non-numeric document id
                // makes parseInt throw before either call.
                if (documentId != null) {
                    String listIndex = args.getString("list_index");
                    if (listIndex != null) {
                        args.remove("list_index");
                    }
                    if (listIndex != null) {
                        updateDocumentTitle(this, Integer.parseInt(documentId), listIndex);
                    }
                    loadDocument(this, Integer.parseInt(documentId));
                }
                // Only these seven string arguments start sequence handling. A filter parcelable
                // or a document id alone does not.
                if (!TextUtils.isEmpty(issueCid) || !TextUtils.isEmpty(countryCode) || !TextUtils.isEmpty(region)
                        || !TextUtils.isEmpty(languageCode) || !TextUtils.isEmpty(searchText) || !TextUtils.isEmpty(category)
                        || !TextUtils.isEmpty(publicationType)) {
                    // Without a sequence argument, the keys are applied in this fixed order. A
                    // supplied sequence can reorder keys, repeat them or leave some out.
                    if (sequence == null || sequence.length == 0) {
                        sequence = new String[]{"issue_cid", "countrycode", "region", "language_iso_code", "category",
                                "publication_type", "search_text"};
                    }
                    // Each key narrows the filter built by the previous keys
                    for (String key : sequence) {
                        NewspaperFilter newFilter;
                        // The first accepted filter starts from all selected services and the
                        // default provider sort. Later keys start from a clone of the last
                        // accepted filter, so they narrow it.
                        if (filters.isEmpty()) {
                            newFilter = PublicationFilterKt.createAllFilter();
                            newFilter.setServices(selectedServices);
                            newFilter.setProviderSortType(NewspaperDbAdapter.SORT_TYPE_DEFAULT_VALUE);
                        } else {
                            newFilter = filters.get(filters.size() - 1).clone();
                        }
                        boolean isValidFilter;
                        // An unknown key, or a known key whose value is empty or unmatched, adds
                        // nothing. The next key then builds on the same last accepted filter.
                        switch (key) {
                            case "publication_type":
                                if (TextUtils.isEmpty(publicationType)) {
                                    isValidFilter = false;
                                    break;
                                }
                                // The comparison ignores case, so "Magazines" and "NEWSPAPERS" are
                                // accepted. Any other value is rejected.
                                if (StringsKt.equals(publicationType, "magazines", true)) {
                                    newFilter.setPublicationType(Publication.PublicationType.Magazine);
                                    newFilter.setTitle(magazinesTitle);
                                    newFilter.setSlug("magazines");
                                } else {
                                    if (!StringsKt.equals(publicationType, "newspapers", true)) {
                                        isValidFilter = false;
                                        break;
                                    }
                                    newFilter.setPublicationType(Publication.PublicationType.Newspaper);
                                    newFilter.setTitle(newspapersTitle);
                                    newFilter.setSlug("newspapers");
                                }
                                isValidFilter = true;
                                break;
                            case "countrycode":
                                if (!TextUtils.isEmpty(countryCode)) {
                                    // The code is trimmed and lowercased with the root locale, so
                                    // " CA " is looked up as "ca". An unknown code leaves the
                                    // filter's country unchanged.
                                    String code = countryCode != null ? countryCode.trim().toLowerCase(Locale.ROOT) : null;
                                    Country country = Country.fromCode(code);
                                    if (country != null) {
                                        newFilter.setCountry(country);
                                        String name = country.getName();
                                        newFilter.setTitle(name);
                                        newFilter.setSlug("country." + country.getCode());
                                    }
                                }
                                // Validity checks the filter, not the argument. A country carried
                                // over from a cloned filter therefore also counts as valid.
                                isValidFilter = newFilter.getCountry() != null;
                                break;
                            case "region": {
                                // When the filter has exactly one region, that region is set on a
                                // clone and its regions are fetched instead. The match is then
                                // made among those sub-regions.
                                List regions = getNewspaperProvider().getRegions(newFilter);
                                if (regions.size() == 1) {
                                    NewspaperFilter regionFilter = newFilter.clone();
                                    regionFilter.setRegion((Category) regions.get(0));
                                    regions = getNewspaperProvider().getRegions(regionFilter);
                                }
                                for (Category item : (List<Category>) regions) {
                                    // The name or code is compared ignoring case, and the first
                                    // match wins. A null region argument never matches, so the
                                    // region stays as it was cloned.
                                    if (StringsKt.equals(region, item.getName(), true) || StringsKt.equals(region, item.getCode(), true)) {
                                        newFilter.setRegion(item);
                                        newFilter.setTitle(item.getTitle());
                                        newFilter.setSlug("region." + item.getSlug());
                                        break;
                                    }
                                }
                                isValidFilter = newFilter.getRegion() != null;
                                break;
                            }
                            case "search_text":
                                // The query is set even when the argument is null. An empty query
                                // makes the step invalid, but a query cloned from an earlier step
                                // is still replaced.
                                newFilter.query = searchText;
                                isValidFilter = !TextUtils.isEmpty(newFilter.query);
                                break;
                            case "category":
                                if (!TextUtils.isEmpty(category)) {
                                    for (Category item : getNewspaperProvider()
                                            .getCategories(PublicationFilterKt.createAllFilter())) {
                                        if (!StringsKt.equals(category, item.getName(), true) && !StringsKt.equals(category, item.getCode(), true)) {
                                            continue;
                                        }
                                        newFilter.setCategory(item);
                                        newFilter.setTitle(item.getTitle());
                                        newFilter.setSlug("category." + item.getSlug());
                                        break;
                                    }
                                }
                                isValidFilter = newFilter.getCategory() != null;
                                break;
                            case "issue_cid":
                                newFilter.setCid(issueCid);
                                isValidFilter = !TextUtils.isEmpty(newFilter.getCid());
                                break;
                            case "language_iso_code":
                                if (!TextUtils.isEmpty(languageCode)) {
                                    String code = languageCode != null ? languageCode.trim() : null;
                                    // Only the trimmed code is given. The title and slug come from
                                    // the name and code that Language derives from it.
                                    Language language = new Language("", code);
                                    newFilter.language = language;
                                    String name = language.getName();
                                    newFilter.setTitle(name);
                                    newFilter.setSlug("language." + language.getCode());
                                }
                                isValidFilter = newFilter.getLanguage() != null;
                                break;
                            default:
                                isValidFilter = false;
                                break;
                        }
                        // A step is kept only if the provider finds at least one publication for
                        // it. A filter that narrows to nothing is dropped, and the next key starts
                        // from the previous one.
                        if (isValidFilter) {
                            Collection found = getNewspaperProvider().filter(newFilter);
                            if (!found.isEmpty()) {
                                filters.add(newFilter);
                            }
                        }
                    }
                }
                // An explicit filter argument replaces all filters built from the sequence. If it
                // matches no publications, the list ends up empty, and the sequence results are
                // lost as well.
                if (filter != null) {
                    filters.clear();
                    Collection filteredList = getNewspaperProvider().filter(filter);
                    if (!filteredList.isEmpty()) {
                        filters.add(filter);
                    }
                }
                if (!filters.isEmpty()) {
                    // Each kept filter sends its own event in order. Because filters are
                    // cumulative, a country step followed by a category step sends two
                    // OnFilterClicked events, one for the country and one for country plus
                    // category. Once a search query has been kept, later clones also carry it and
                    // are sent as searches that contain only the query.
                    for (NewspaperFilter item : filters) {
                        String text = item.query;
                        if (!TextUtils.isEmpty(text)) {
                            NewspaperFilter searchFilter = PublicationFilterKt.createAllFilter();
                            searchFilter.query = text;
                            sendEvent(new UiEvent.OnSearchClicked(searchFilter));
                            continue;
                        }
                        if (TextUtils.isEmpty(item.getCid())) {
                            sendEvent(new UiEvent.OnFilterClicked(item));
                            continue;
                        }
                        String cid = item.getCid();
                        if (cid != null) {
                            sendEvent(new UiEvent.OpenOrder(item, cid));
                        }
                    }
                } else if (total != null && total.size() == 1 && appConfig.getLogin().isLoginRequired()) {
                    String cid = total.get(0).getCid();
                    Date issueDate = total.get(0).issueDate;
                    sendEvent(new UiEvent.OpenOrder(filter, cid, issueDate));
                }
            } catch (Exception e1) {
                mu.a_2.a_3 logger = mu.a_2.a;
                logger.o("PublicationsHubVM");
                logger.d(e1);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Rebuilds the whole hub list from cached data and starts any loads that are missing. Loads
     * call back into this method, so it runs again each time a section's data arrives. Sections
     * are handled in configuration order. A section that reports loading ends the pass, so the
     * sections after it are missing from this build. The result is written to hubState.
     */
    public final void updateHubItems() {
        ArrayList list = new ArrayList<>();
        // The reset is posted, so it reaches observers later on the main thread.
        premiumStateLiveData.postValue(null);
        AppConfiguration config = AppContainer.getInstance().getAppConfig();
        boolean parentServiceEnabled = config.externalParentService.enabled;
        PubHubConfiguration configuration = parentServiceEnabled && config.deviceConfig.oemBuild && !oemHomeOnly
                ? PubHubConfiguration.Companion.getOem_explorer()
                : parentServiceEnabled && (!config.deviceConfig.oemBuild || oemHomeOnly)
                ? PubHubConfiguration.Companion.getOem_home()
                : PubHubConfiguration.Companion.getDefault();
        boolean refreshing = false;
        // Stops at the first section that is still loading
        for (Section section : configuration.getItems()) {
            boolean loading;
            switch (section.getType()) {
                // An All cid filter means no advanced filtering. The section's sort is converted
                // to a filter sort type.
                case All: {
                    NewspaperFilter filter = PublicationFilterKt.createAllFilter();
                    filter.isAdvancedFilter = !(section.getCidFilter() instanceof CidFilter.All);
                    filter.setSort(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                    loading = addFilteredSection(this, list, filter, section);
                    break;
                }
                case Recommended: {
                    Service service = getActiveService();
                    Resource<List<Publication>> resource;
                    if (service != null) {
                        // The featured filter is limited to the active service. Without one,
                        // nothing is added and the resource stays null for the loading check.
                        NewspaperFilter.Mode type = NewspaperFilter.Mode.Featured;
                        String title = AppContainer.getInstance().context.getString(R.string.recommended);
                        NewspaperFilter.SortType sortType = NewspaperFilter.SortType.FeaturedOrder;
                        NewspaperFilter filter = new NewspaperFilter(type, title, sortType, null, null, false,
                                false, null, null, -8);
                        filter.setService(service);
                        resource = newspaperLoader.loadFilter(filter, rebuildCallback());
                        List<HubItem.Newspaper> newspapers = toNewspaperItems(filter);
                        if (!newspapers.isEmpty()) {
                            featuredPublications = new HubItemView.FeaturedPublications(newspapers, isLargeScreen, filter);
                        } else if (tp.h_2.c0(resource)) {
                            featuredPublications = null;
                        }
                        HubItemView.FeaturedPublications publications = featuredPublications;
                        if (publications != null) {
                            if (section.getShow_title()) {
                                HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                                String headerTitle = filter.title;
                                boolean seeAll = section.getSeeAll();
                                boolean isNew = section.getNew();
                                boolean standout = section.getStandout();
                                list.add(new HubItemView.PublicationsHeader(hubFilter, headerTitle, seeAll, isNew,
                                        standout));
                            }
                            list.add(publications);
                        }
                    } else {
                        resource = null;
                    }
                    // A load in progress stops the loop only when no earlier row is available to
                    // show.
                    loading = tp.h_2.e0(resource) && featuredPublications == null;
                    break;
                }
                case HotSpot: {
                    Service service = getActiveService();
                    // This section applies only with an active service and either the hotspot
                    // feature or a fake-publication service. Otherwise it adds nothing.
                    if (service != null && (isMiroVikEnabled() || service.isFakePublication)) {
                        String hotSpotName;
                        kotlin.Pair header;
                        // A fake-publication service gets the documents title with an empty
                        // subtitle. Otherwise the subtitle is the hotspot name, which is null when
                        // no hotspot details are loaded.
                        if (service.isFakePublication) {
                            hotSpotName = resourcesManager.getString(R.string.documents);
                            String title = resourcesManager.getString(R.string.documents);
                            header = new kotlin.Pair<>(title, "");
                        } else {
                            hotSpotName = featuredContentStore.mirovik != null ? featuredContentStore.mirovik.mirovikName : null;
                            String title = resourcesManager.getString(R.string.featured_by);
                            String subtitle = hotSpotName;
                            header = new kotlin.Pair<>(title, subtitle);
                        }
                        List<FeaturedContent> contents = featuredContentStore.featuredContents.getData();
                        List documentIds;
                        // The document ids come from the contents currently cached, before the
                        // fetches below start. A publication without a cid adds an empty string,
                        // so the positions stay aligned with the contents.
                        if (contents != null) {
                            List publications = kotlin.collections.CollectionsKt.filterIsInstance(contents, FeaturedContent.FeaturedContentPublication.class);
                            ArrayList ids = new ArrayList<>(publications.size());
                            documentIds = ids;
                            for (FeaturedContent.FeaturedContentPublication publication : (List<FeaturedContent.FeaturedContentPublication>) publications) {
                                String cid = publication.getData().getCid();
                                if (cid == null) {
                                    cid = "";
                                }
                                ids.add(cid);
                            }
                        } else {
                            documentIds = CollectionsKt.emptyList();
                        }
                        NewspaperFilter filter = PublicationFilterKt.createAllFilter();
                        filter.mode = NewspaperFilter.Mode.FeaturedByHotSpot;
                        filter.setSort(NewspaperFilter.SortType.FeaturedByHotSpotOrder);
                        filter.title = hotSpotName;
                        filter.featuredDocumentIds = documentIds;

                        FeaturedContentRepository publicationsRepository = featuredContentStore;
                        kotlin.jvm.functions.Function1 publicationsCallback = rebuildCallback();
                        Resource<List<FeaturedContent.FeaturedContentPublication>> publicationsResource = publicationsRepository.featuredPublications;
                        // A fetch starts only while the resource is Loading, and the resource is
                        // moved to Stale first. This way later rebuilds in the same load do not
                        // start a second request.
                        if (publicationsResource instanceof Resource.Loading) {
                            publicationsRepository.featuredPublications = Resource.toStale(
                                    publicationsRepository.featuredPublications, null, false, 3, null);
                            io.a_2 repositoryDisposables = publicationsRepository.disposables;
                            com.google.gson.Gson parser = publicationsRepository.gson;
                            // The featured request asks for at most 100 items. The response is
                            // parsed with the repository's Gson and completes on the callback
                            // rebuild.
                            Integer limit = 100;
                            ApiRequest request = new ApiRequest(service, "catalog/v1/featured");
                            if (limit != null) {
                                request.addParameter("limit", limit.toString());
                            }
                            go.u_2 response = request.execute();
                            RxMappers mapper = new RxMappers(parser, 3);
                            go.u_2 mapped = new to.r<>(response, mapper).D(cp.a_2.b);
                            ServiceFunctions serviceFunction = new ServiceFunctions(service, 2);
                            go.u_2 observed = new to.m_2<>(mapped, serviceFunction).u(ho.a_2.a());
                            ResultHandlers onSuccess = new ResultHandlers(publicationsRepository, publicationsCallback, 7);
                            ActionConsumer onError = new ActionConsumer(publicationsRepository, 1);
                            no.g_2 observer = new no.g_2<>(onSuccess, onError);
                            observed.d(observer);
                            repositoryDisposables.b(observer);
                        }

                        FeaturedContentRepository contentRepository = featuredContentStore;
                        kotlin.jvm.functions.Function1 contentCallback = rebuildCallback();
                        Resource<List<FeaturedContent>> contentResource = contentRepository.featuredContents;
                        if (contentResource instanceof Resource.Loading) {
                            contentRepository.featuredContents = Resource.toStale(contentRepository.featuredContents,
                                    null, false, 3, null);
                            io.a_2 repositoryDisposables = contentRepository.disposables;
                            Service repositoryService = contentRepository.getActiveService();
                            go.u_2 response;
                            // Without an active service on the repository, this stream fails at
                            // once with an IOException. The error handler then receives it, and
                            // the same rebuild callback is passed to it.
                            if (repositoryService == null) {
                                response = go.u_2.n(new IOException("Something went wrong"));
                            } else {
                                FeaturedTask callable = new FeaturedTask(contentRepository, repositoryService, 1);
                                response = new to.o_2<>(callable);
                            }
                            go.u_2 subscribed = response.D(cp.a_2.c);
                            ServiceMappers mapper = new ServiceMappers(contentRepository, 7);
                            to.r mapped = new to.r<>(subscribed, mapper);
                            JsonResponseMapper featuredContentMapper = JsonResponseMapper.FEATURED_DOCUMENTS;
                            go.u_2 observed = new to.r<>(mapped, featuredContentMapper).u(ho.a_2.a());
                            SuccessCallbacks onSuccess = new SuccessCallbacks(contentRepository, contentCallback, 7);
                            DispatchingCallback onError = new DispatchingCallback(contentRepository, contentCallback, 8);
                            no.g_2 observer = new no.g_2<>(onSuccess, onError);
                            observed.d(observer);
                            repositoryDisposables.b(observer);
                        }

                        Iterable loadedContents = featuredContentStore.featuredContents.getData();
                        List hubContents;
                        if (loadedContents != null) {
                            ArrayList items = new ArrayList<>();
                            hubContents = items;
                            for (FeaturedContent content : (Iterable<FeaturedContent>) loadedContents) {
                                items.add(new HubItem.FeaturedContent(content));
                            }
                        } else {
                            hubContents = CollectionsKt.emptyList();
                        }
                        // The header is added when the contents pass the tp.h_2.e0 check or when
                        // items already exist. When the check passes, one empty placeholder card
                        // is shown instead of the items.
                        if (tp.h_2.e0(featuredContentStore.featuredContents) || !hubContents.isEmpty()) {
                            HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                            String title = (String) header.getFirst();
                            String subtitle = (String) header.getSecond();
                            list.add(new HubItemView.FeaturedPublicationsHeader(hubFilter, title, subtitle, true));
                            if (tp.h_2.e0(featuredContentStore.featuredContents)) {
                                FeaturedContent.FeaturedContentEmpty empty = new FeaturedContent.FeaturedContentEmpty();
                                List placeholder = kt.a_2.J(new HubItem.FeaturedContent(empty));
                                list.add(new HubItemView.FeaturedContentRow(placeholder, isLargeScreen, filter));
                            } else {
                                list.add(new HubItemView.FeaturedContentRow(hubContents, isLargeScreen, filter));
                            }
                        }
                    }
                    // HotSpot never stops the loop, so the sections after it are always built,
                    // even while its fetches are running.
                    loading = false;
                    break;
                }
                case CommonFilterButtons: {
                    // The filter buttons row appears only after loadCategories has stored at least
                    // one item. The loading flag comes from the same commonFilters resource.
                    LocalStoreFilters storeFilters = commonFilters.getData();
                    if (storeFilters != null && !storeFilters.items.isEmpty()) {
                        List<FilterItem> filterItems = storeFilters.items;
                        ArrayList<HubItem.Filter> items = new ArrayList<>(filterItems.size());
                        for (FilterItem item : filterItems) {
                            items.add(new HubItem.Filter(item));
                        }
                        list.add(new HubItemView.Filters(items));
                    }
                    loading = tp.h_2.e0(commonFilters);
                    break;
                }
                case Categories: {
                    // The data is read before loadIfNeeded, so categories a load stores during
                    // this call are used only by the next rebuild.
                    List<Category> categories = categoryStore.resource.getData();
                    categoryStore.loadIfNeeded(rebuildCallback());
                    loading = categoryStore.resource instanceof Resource.Stale;
                    if (categories != null && !categories.isEmpty()) {
                        NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                        SubConfig subConfig = section.getSubConfig();
                        Sort sort;
                        NewspaperFilter.SortType subSortType;
                        // A missing sub-config, sub-config sort or converted sort falls back to
                        // the section's own sort for the per-category filters.
                        if (subConfig == null || (sort = subConfig.getSort()) == null
                                || (subSortType = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
                            subSortType = sortType;
                        }
                        for (Category category : PublicationFilterKt.sortCategories(categories, sortType)) {
                            // A Cid filter keeps only the category whose cid matches. With any
                            // other filter, every category gets a section.
                            if (section.getCidFilter() instanceof CidFilter.Cid) {
                                CidFilter cidFilter = section.getCidFilter();
                                CidFilter.Cid cid;
                                String sectionCid;
                                if (cidFilter != null && (cid = cidFilter.asCid()) != null) {
                                    sectionCid = cid.getCid();
                                } else {
                                    sectionCid = null;
                                }
                                if (!tp.i_2.a(sectionCid, category.cid)) {
                                    continue;
                                }
                            }
                            NewspaperFilter filter = PublicationFilterKt.createCategoryFilter(category, subSortType);
                            filter.isAdvancedFilter = !(section.getCidFilter() instanceof CidFilter.All);
                            filter.filterTopNewspaper = !(section.getCidFilter() instanceof CidFilter.All);
                            loading = addFilteredSection(this, list, filter, section);
                            // The break only leaves the category loop. The outer check on loading
                            // then ends the whole pass.
                            if (loading) {
                                break;
                            }
                        }
                    }
                    break;
                }
                case CategoryButtons: {
                    List<Category> categories = categoryStore.resource.getData();
                    // loadIfNeeded receives the rebuild callback, so a finished category load
                    // rebuilds the hub.
                    categoryStore.loadIfNeeded(rebuildCallback());
                    if (categories != null && !categories.isEmpty()) {
                        if (section.getShow_title()) {
                            String title = resourcesManager.getString(R.string.categories);
                            HubItem.Text text = new HubItem.Text(title);
                            list.add(new HubItemView.TextHeader(text));
                        }
                        Iterable sorted = PublicationFilterKt.sortCategories(categories,
                                PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                        ArrayList<HubItem.Category> items = new ArrayList<>();
                        for (Category category : (Iterable<Category>) sorted) {
                            items.add(new HubItem.Category(category));
                        }
                        list.add(new HubItemView.Categories(items));
                    }
                    // The row is added from the data read above, while the loading flag is taken
                    // from the store's current resource.
                    loading = tp.h_2.e0(categoryStore.resource);
                    break;
                }
                case MyPublications: {
                    NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                    NewspaperFilter.Mode type = NewspaperFilter.Mode.Favorites;
                    String title = AppContainer.getInstance().context.getString(R.string.my_publications);
                    NewspaperFilter filter = new NewspaperFilter(type, title, sortType, null, null, false, false,
                            null, null, -8);
                    List<Service> userServices = AppContainer.getInstance().getServiceManager().getUserServices();
                    // A combined section shows favorites across all user services as one
                    // publications section and skips the per-publication issue rows.
                    if (section.isCombined()) {
                        loading = addPublicationsSection(list, filter, section, userServices);
                        break;
                    }
                    Service service = getActiveService();
                    // With no active service, the section reports loading and ends the pass, so an
                    // otherwise empty hub becomes Stale, not Failure.
                    if (service == null) {
                        loading = true;
                        break;
                    }
                    filter.setService(service);
                    Resource<List<Publication>> resource = newspaperLoader.loadFilter(filter,
                            rebuildCallback());
                    String sectionCids = null;
                    CidFilter cidFilter = section.getCidFilter();
                    if (cidFilter != null) {
                        CidFilter.Cid cid = cidFilter.asCid();
                        if (cid != null) {
                            sectionCids = cid.getCid();
                        }
                    }
                    List publications;
                    // The section cid is a comma-separated list. "a,b" keeps the favorites whose
                    // cid is a or b. Without a section cid, all loaded favorites are used.
                    if (sectionCids != null) {
                        if (resource != null) {
                            Iterable loaded = resource.getData();
                            if (loaded != null) {
                                ArrayList matching = new ArrayList<>();
                                publications = matching;
                                for (Object item : loaded) {
                                    Publication publication = (Publication) item;
                                    if (StringsKt.split(sectionCids, new String[]{","}, false, 0).contains(publication.cid)) {
                                        matching.add(item);
                                    }
                                }
                            } else {
                                publications = CollectionsKt.emptyList();
                            }
                        } else {
                            publications = CollectionsKt.emptyList();
                        }
                    } else {
                        publications = resource != null ? resource.getData() : null;
                        if (publications == null) {
                            publications = CollectionsKt.emptyList();
                        }
                    }
                    boolean issuesLoading = false;
                    if (!publications.isEmpty()) {
                        if (section.isCombined() && publications.size() > 1) {
                            issuesLoading = addIssuesForCids(list, publications, section, service);
                        } else {
                            for (Object item : publications) {
                                String cid = ((Publication) item).cid;
                                // The call comes before the flag in the condition, so the issues
                                // of every publication are requested even after one has reported
                                // loading.
                                if (addServiceIssues(list, cid, section, service) || issuesLoading) {
                                    issuesLoading = true;
                                }
                            }
                        }
                    }
                    // Either the favorites load or any issue load can stop the pass.
                    loading = tp.h_2.e0(resource) || issuesLoading;
                    break;
                }
                case MyDownloaded: {
                    NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                    NewspaperFilter.Mode type = NewspaperFilter.Mode.Downloaded;
                    String title = AppContainer.getInstance().context.getString(R.string.downloaded);
                    loading = addFilteredSection(this, list,
                            new NewspaperFilter(type, title, sortType, null, null, false, false, null, null, -8),
                            section);
                    break;
                }
                case LinkedServices: {
                    // Premium services and fake-publication services are left out. Every other
                    // user service gets its own publications section.
                    List<Service> userServices = AppContainer.getInstance().getServiceManager().getUserServices();
                    ArrayList linkedServices = new ArrayList<>();
                    for (Object item : userServices) {
                        Service service = (Service) item;
                        if (!service.isPremium && !service.isFakePublication) {
                            linkedServices.add(item);
                        }
                    }
                    loading = false;
                    for (Object item : linkedServices) {
                        Service service = (Service) item;
                        NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                        NewspaperFilter.Mode type = NewspaperFilter.Mode.All;
                        String title = service.getName();
                        NewspaperFilter filter = new NewspaperFilter(type, title, sortType, null, null, false, false,
                                null, null, -8);
                        // The slug is built from the linked service prefix and the service id, so
                        // each linked service gets its own slug.
                        filter.setSlug(android.support.v4.media.b_2.a("linked_service.").append(service.getId())
                                .toString());
                        filter.isAdvancedFilter = !(section.getCidFilter() instanceof CidFilter.All);
                        filter.filterTopNewspaper = !(section.getCidFilter() instanceof CidFilter.All);
                        loading = addPublicationsSection(list, filter, section, kt.a_2.J(service));
                        // Stops at the first service that is still loading. The outer check then
                        // ends the pass.
                        if (loading) {
                            break;
                        }
                    }
                    break;
                }
                case TopMagazines:
                    loading = addFilteredSection(this, list,
                            PublicationFilterKt.createTopMagazinesFilter(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                            section);
                    break;
                case TopNewspapers:
                    loading = addFilteredSection(this, list,
                            PublicationFilterKt.createTopNewspapersFilter(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                            section);
                    break;
                case RecentlyRead: {
                    NewspaperFilter.Mode type = NewspaperFilter.Mode.Recently;
                    String title = AppContainer.getInstance().context.getString(R.string.recently_read);
                    // This sort comes from the user's settings, not from the section
                    // configuration.
                    NewspaperFilter.SortType sortType = AppContainer.getInstance().getUserSettings().getNewspaperSortType();
                    loading = addFilteredSection(this, list,
                            new NewspaperFilter(type, title, sortType, null, null, false, false, null, null, -8),
                            section);
                    break;
                }
                case LatestIssues: {
                    CidFilter cidFilter = section.getCidFilter();
                    // A missing cid filter is treated as All.
                    if (cidFilter == null) {
                        cidFilter = CidFilter.All.INSTANCE;
                    }
                    // A single cid shows only that publication's issues. With no active service,
                    // addServiceIssues returns false and the pass goes on.
                    if (cidFilter instanceof CidFilter.Cid) {
                        loading = addServiceIssues(list, ((CidFilter.Cid) cidFilter).getCid(), section, getActiveService());
                        break;
                    }
                    // Main is handled exactly like All here. Any other cid filter type throws.
                    if (!(cidFilter instanceof CidFilter.All) && !(cidFilter instanceof CidFilter.Main)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Service service = getActiveService();
                    if (service == null) {
                        // With no active service, the section reports loading and the pass ends.
                        loading = true;
                        break;
                    }
                    // The section object itself is part of the cache key, so each LatestIssues
                    // section keeps its own list.
                    kotlin.Pair key = new kotlin.Pair<>(service, section);
                    Resource<List<Publication>> resource = latestIssuesLoader.getSectionIssues(key,
                            rebuildCallback());
                    List issues;
                    if (resource == null || (issues = resource.getData()) == null) {
                        issues = CollectionsKt.emptyList();
                    }
                    boolean issuesLoading = false;
                    if (!issues.isEmpty()) {
                        if (section.isCombined() && issues.size() > 1) {
                            issuesLoading = addIssuesForCids(list, issues, section, service);
                        } else {
                            for (Object item : issues) {
                                String cid = ((Publication) item).cid;
                                if (addServiceIssues(list, cid, section, service) || issuesLoading) {
                                    issuesLoading = true;
                                }
                            }
                        }
                    }
                    loading = tp.h_2.e0(resource) || issuesLoading;
                    break;
                }
                case Books: {
                    NewspaperFilter filter = PublicationFilterKt.createBookFilterWithDefaults(null, 3);
                    // The rebuild callback is registered with the books repository before the
                    // results are read.
                    booksRepository.registerRequest(rebuildCallback());
                    BookPagedResult result = booksRepository.observeResults().getData();
                    List items;
                    if (result != null) {
                        Iterable books = result.getBooks();
                        ArrayList bookItems = new ArrayList<>();
                        items = bookItems;
                        for (Book book : (Iterable<Book>) books) {
                            bookItems.add(new HubItem.SingleBook(book));
                        }
                    } else {
                        items = CollectionsKt.emptyList();
                    }
                    // A full page means more books can be loaded
                    boolean hasMore = items.size() == 20;
                    if (!items.isEmpty()) {
                        HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                        String title = filter.title;
                        boolean seeAll = section.getSeeAll();
                        boolean isNew = section.getNew();
                        boolean standout = section.getStandout();
                        list.add(new HubItemView.PublicationsHeader(hubFilter, title, seeAll, isNew, standout));
                        if (hasMore) {
                            // A loader item is added after a full page. 20 books become 21 items
                            // with the loader last, while 19 books get no loader.
                            items = CollectionsKt.plus(items, kt.a_2.J(HubItem.Loader.INSTANCE));
                        }
                        String continuationState = null;
                        // The continuation token is read from the repository's current result and
                        // is null when there is none.
                        BookPagedResult currentResult = booksRepository.observeResults().getData();
                        if (currentResult != null) {
                            continuationState = currentResult.getNextPageToken();
                        }
                        boolean serviceBanner = section.getStandout();
                        list.add(new HubItemView.Books(items, filter, continuationState, serviceBanner));
                    }
                    // Books never stop the pass, so the sections after them are always built.
                    loading = false;
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The refreshing flag marks a pass cut short by a loading section. It only matters
            // when nothing was built.
            if (loading) {
                refreshing = true;
                break;
            }
        }
        Resource hubResource;
        if (!list.isEmpty()) {
            // Stored banners are inserted unless the preference is true. A missing preference
            // counts as false.
            if (!AppContainer.getInstance().getUserSettings().preferences.getBoolean("is_showing_banners_on_homescreen", false)) {
                // Banners go in before the ads, so the index 4 of the banner section is counted
                // among section items. A top ad added afterwards moves it to index 5.
                insertBanners(list, null, null);
            }
            if (!appConfig.advertising.hidden) {
                AdManager adManager = AppContainer.getInstance().adManager;
                AdPlacement screen = AdPlacement.EXPLORE;
                // The top fixed ad, when present, always becomes the first item.
                Advertisement.Banner topAd = (Advertisement.Banner) adManager.getAd(screen, AdPosition.TOPFIXED);
                if (topAd != null) {
                    list.add(0, new HubItemView.AdBanner(topAd));
                }
                Iterator iterator = AppContainer.getInstance().adManager.getInlineAds(screen).iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int next = index + 1;
                    Advertisement.InlineUnit inlineAd = (Advertisement.InlineUnit) item;
                    // Each inline ad goes at twice its position plus the number of inline ads
                    // already inserted, capped at the list size. In a 10-item list, an ad at
                    // position 2 lands at index 4. A second ad at position 3 then lands at index 7
                    // of the 11-item list. A large position appends at the end.
                    list.add(Integer.min(inlineAd.getInlinePosition() * 2 + index, list.size()), new HubItemView.AdBanner(inlineAd));
                    index = next;
                }
            }
            hubResource = new Resource.Success<>(list, false);
        } else if (refreshing) {
            hubResource = new Resource.Stale<>(null, 3);
        } else {
            String message = resourcesManager.getString(R.string.error_contacting_server);
            hubResource = new Resource.Failure<>(message, false, null, false, 28);
        }
        // hubState is a MutableStateFlow, so collectors see only the latest list, and setting an
        // equal value does not notify them again.
        hubState.setValue(hubResource);
    }

    /**
     * Sends through the channel using a scope taken from this view model. processFilterArgs calls
     * it from its IO coroutine.
     */
    public final void sendEvent(UiEvent event) {
        CoroutineBuilders.send(eventChannel, tp.h_2.T(this), event);
    }

    @Override
    public final LiveData getViewState() {
        return viewState;
    }

    @Override
    public final androidx.lifecycle.MutableLiveData<ViewStatus> getStatus() {
        return viewStatus;
    }

    /**
     * The first call runs the lazy lookup, and later calls return the same provider.
     */
    public final NewspaperDbAdapter getNewspaperProvider() {
        return (NewspaperDbAdapter) newspaperProviderLazy.getValue();
    }

    /**
     * Asks the container on every call, so the service can differ between sections of one rebuild.
     */
    public final Service getActiveService() {
        return AppContainer.getInstance().getServiceManager().getActiveService();
    }

    /**
     * One-off actions for the screen, delivered through events. processFilterArgs sends search,
     * filter and order events. Each type compares its fields for equality.
     */
    public interface UiEvent {
        /**
         * Opens a search for the filter's query. processFilterArgs always builds a fresh all
         * filter that carries only the query text.
         */
        final class OnSearchClicked implements UiEvent {
            public final NewspaperFilter filter;

            @Override
            public final String toString() {
                return android.support.v4.media.b_2.a("OnSearchClicked(filter=").append(filter).append(')').toString();
            }

            public OnSearchClicked(NewspaperFilter filter) {
                this.filter = filter;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof UiEvent.OnSearchClicked)) {
                    return false;
                }
                UiEvent.OnSearchClicked event = (UiEvent.OnSearchClicked) other;
                if (!tp.i_2.a(filter, event.filter)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return filter.hashCode();
            }
        }

        /**
         * Opens the list for a filter that has no cid and no query.
         */
        final class OnFilterClicked implements UiEvent {
            public final NewspaperFilter filter;

            @Override
            public final String toString() {
                return android.support.v4.media.b_2.a("OnFilterClicked(filter=").append(filter).append(')').toString();
            }

            public OnFilterClicked(NewspaperFilter filter) {
                this.filter = filter;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof UiEvent.OnFilterClicked)) {
                    return false;
                }
                UiEvent.OnFilterClicked event = (UiEvent.OnFilterClicked) other;
                if (!tp.i_2.a(filter, event.filter)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return filter.hashCode();
            }
        }

        /**
         * Opens the order flow for a publication cid. The filter and date may be null.
         */
        final class OpenOrder implements UiEvent {
            public final NewspaperFilter filter;
            public final String cid;
            public final Date date;

            /**
             * Used when no issue date is known, so the date stays null.
             */
            public OpenOrder(NewspaperFilter filter, String cid) {
                this.filter = filter;
                this.cid = cid;
                this.date = null;
            }

            @Override
            public final int hashCode() {
                NewspaperFilter currentFilter = filter;
                // Null filter and date count as 0. Otherwise the filter, cid and date hashes are
                // combined with the factor 31, so equal events hash equally.
                int result = (currentFilter == null ? 0 : currentFilter.hashCode()) * 31;
                int withCid = android.support.v4.media.c_2.a(cid, result, 31);
                Date currentDate = date;
                return withCid + (currentDate != null ? currentDate.hashCode() : 0);
            }

            @Override
            public final String toString() {
                return android.support.v4.media.b_2.a("OpenOrder(filter=").append(filter).append(", cid=").append(cid)
                        .append(", date=").append(date).append(')').toString();
            }

            public OpenOrder(NewspaperFilter filter, String cid, Date date) {
                this.filter = filter;
                this.cid = cid;
                this.date = date;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof UiEvent.OpenOrder)) {
                    return false;
                }
                UiEvent.OpenOrder event = (UiEvent.OpenOrder) other;
                if (!tp.i_2.a(filter, event.filter)) {
                    return false;
                }
                if (!tp.i_2.a(cid, event.cid)) {
                    return false;
                }
                if (!tp.i_2.a(date, event.date)) {
                    return false;
                }
                return true;
            }
        }

        /**
         * Wraps a Document, compared and hashed by that document alone.
         */
        final class OpenDocument implements UiEvent {
            public final Document document;

            @Override
            public final String toString() {
                return android.support.v4.media.b_2.a("OpenDocument(document=").append(document).append(')').toString();
            }

            public OpenDocument(Document document) {
                this.document = document;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof UiEvent.OpenDocument)) {
                    return false;
                }
                UiEvent.OpenDocument event = (UiEvent.OpenDocument) other;
                if (!tp.i_2.a(document, event.document)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return document.hashCode();
            }
        }

        /**
         * Equal when the url and the link both match. The link may be null.
         */
        final class OpenDeepLink implements UiEvent {
            public final String url;
            public final DeepLinkItem link;

            @Override
            public final String toString() {
                return android.support.v4.media.b_2.a("OpenDeepLink(url=").append(url).append(", link=").append(link)
                        .append(')').toString();
            }

            public OpenDeepLink(String url, DeepLinkItem link) {
                this.url = url;
                this.link = link;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof UiEvent.OpenDeepLink)) {
                    return false;
                }
                UiEvent.OpenDeepLink event = (UiEvent.OpenDeepLink) other;
                if (!tp.i_2.a(url, event.url)) {
                    return false;
                }
                if (!tp.i_2.a(link, event.link)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // The url hash times 31, plus the link hash, or 0 for a null link.
                int result = url.hashCode() * 31;
                DeepLinkItem currentLink = link;
                return result + (currentLink == null ? 0 : currentLink.hashCode());
            }
        }

        /**
         * Carries a product id and whether a purchased dialog should be shown.
         */
        final class OpenProduct implements UiEvent {
            public final String productId;
            public final boolean showPurchasedDialog;

            @Override
            public final String toString() {
                return androidx.activity.result.c_2.a(android.support.v4.media.b_2.a("OpenProduct(productId=").append(productId)
                        .append(", showPurchasedDialog="), showPurchasedDialog, ')');
            }

            public OpenProduct(String productId, boolean showPurchasedDialog) {
                this.productId = productId;
                this.showPurchasedDialog = showPurchasedDialog;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof UiEvent.OpenProduct)) {
                    return false;
                }
                UiEvent.OpenProduct event = (UiEvent.OpenProduct) other;
                if (!tp.i_2.a(productId, event.productId)) {
                    return false;
                }
                return showPurchasedDialog == event.showPurchasedDialog;
            }

            @Override
            public final int hashCode() {
                int result = productId.hashCode() * 31;
                int dialogFlag = showPurchasedDialog ? 1 : 0;
                // The flag adds 1 when true and 0 when false, so the two flag values of one
                // product id hash differently.
                return result + (dialogFlag != 0 ? 1 : dialogFlag);
            }
        }

        /**
         * Carries free-trial eligibility and premium state as plain flags.
         */
        final class OpenFreeTrial implements UiEvent {
            public final boolean eligible;
            public final boolean isPremium;

            @Override
            public final String toString() {
                return androidx.activity.result.c_2.a(android.support.v4.media.b_2.a("OpenFreeTrial(eligible=")
                        .append(eligible).append(", isPremium="), isPremium, ')');
            }

            public OpenFreeTrial(boolean eligible, boolean isPremium) {
                this.eligible = eligible;
                this.isPremium = isPremium;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof UiEvent.OpenFreeTrial)) {
                    return false;
                }
                UiEvent.OpenFreeTrial event = (UiEvent.OpenFreeTrial) other;
                if (eligible != event.eligible) {
                    return false;
                }
                return isPremium == event.isPremium;
            }

            @Override
            public final int hashCode() {
                int eligibleFlag = eligible ? 1 : 0;
                // The flags combine as eligible times 31 plus premium, which gives 0, 1, 31 or 32
                // for the four cases, so each combination hashes differently.
                int result = (eligibleFlag != 0 ? 1 : eligibleFlag) * 31;
                int premiumFlag = isPremium ? 1 : 0;
                return result + (premiumFlag == 0 ? premiumFlag : 1);
            }
        }

        /**
         * Has no fields and does not override equals, so it compares by identity. The shared
         * INSTANCE is the value to send and to compare against.
         */
        final class Dismiss implements UiEvent {
            public static final UiEvent.Dismiss INSTANCE = new UiEvent.Dismiss();
        }
    }

    /**
     * Pairs the top-list filter from loadCategories with its filter items. It is stored in
     * commonFilters and read by CommonFilterButtons sections.
     */
    public static final class LocalStoreFilters {
        public final NewspaperFilter newspaperFilter;
        public final List<FilterItem> items;

        public LocalStoreFilters(NewspaperFilter newspaperFilter, List<? extends FilterItem> items) {
            this.newspaperFilter = newspaperFilter;
            // The list is stored as given, without a copy, so later changes to the passed list
            // show through here.
            this.items = (List<FilterItem>) items;
        }

        @Override
        public final String toString() {
            return android.support.v4.media.session.d_2.i(android.support.v4.media.b_2.a("LocalStoreFilters(newspaperFilter=")
                    .append(newspaperFilter).append(", items="), items, ')');
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LocalStoreFilters)) {
                return false;
            }
            LocalStoreFilters filters = (LocalStoreFilters) other;
            if (!tp.i_2.a(newspaperFilter, filters.newspaperFilter)) {
                return false;
            }
            if (!tp.i_2.a(items, filters.items)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The filter hash times 31 plus the items hash, matching equals, which compares the
            // same two fields.
            int result = newspaperFilter.hashCode() * 31;
            return items.hashCode() + result;
        }
    }
}
