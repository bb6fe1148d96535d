/*
 * Backs a publication details screen: it resolves a service, loads a publication and its latest
 * issues by cid, and publishes favorite, subscription, download, error and issue state through
 * LiveData fields for the screen to observe. loadLatestIssues picks a cid, either the one given or
 * one found by a catalog query, and hands it to loadPublication. loadPublication wires event-bus,
 * bundle and issue subscriptions into disposables, builds editionState and registers a permanent
 * observer on the selected service. isFreeAccess, downloadEdition and updateSubscribeButton read
 * editionState, so they rely on loadPublication having run. The issue pager is built lazily from
 * lastIssueDate, and onCleared releases the subscription containers, the service observer, the
 * pager and fetchDisposable.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResponseMapper;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ViewModelConsumer;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.HubItem;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.api.CatalogApi;
import app.api.MappingFunction;
import app.api.ResponseMapper;
import app.api.SubscriptionApi;
import app.bundles.AuthenticationResultHandler;
import app.bundles.BundleStatus;
import app.bundles.SubscriptionManager;
import app.bus.EventBus;
import app.catalog.CatalogRepository;
import app.catalog.LatestIssuesRepository;
import app.combine.PairCombiner;
import config.Config;
import config.AppConfiguration;
import app.core.locator.AppContainer;
import app.data.NewspaperDbAdapter;
import app.di4.FavoriteListener;
import app.dispatch.DispatchRunnable;
import app.dispatch.SubscriptionChangedConsumer;
import app.events.FeedRefreshedEvent;
import app.events.ServiceChangedEvent;
import app.events.ServiceEventX;
import app.events.ServiceMapper;
import app.events.SubscriptionChangedEvent;
import app.feed.FeedRefreshConsumer;
import app.issues.CidCallback;
import app.issues3.IssuesViewModel;
import app.loading.LoadCompleteAction;
import app.callbacks3.SwitchConsumer;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;
import app.paging.Paginator;
import app.purchase.UserBundleProduct;
import app.callbacks5.ResourceCombiner;
import app.subscriptions2.SubscriptionRepository;
import app.util.CollectionsUtil;
import app.core.OrderHelper;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.core.SubscriptionState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PublicationDetailsViewModel extends ViewModel {
    /** The order the related newspapers are shown in, unless the user settings keep the default. */
    public app.settings.Preferences.SortType sortOrder = app.settings.Preferences.SortType.Default;
    public final MutableLiveData<List<HubItem.Newspaper>> supplementsLiveData;
    public final MutableLiveData<List<HubItem.Newspaper>> regionalEditionsLiveData;
    public final SubscriptionManager bundleRepository;
    /**
     * updateSubscribeButton posts editionState.subscribed here.
     */
    public final MutableLiveData<Boolean> isFavoriteLiveData;
    public final MutableLiveData<Boolean> isDownloadingLiveData;
    public final MutableLiveData<Boolean> downloadFinishedLiveData;
    public final MutableLiveData<Boolean> isSubscribedLiveData;
    public final MutableLiveData<FavoriteStatus> favoriteStatusLiveData;
    public final MutableLiveData<Boolean> isBusyLiveData;
    public final MutableLiveData<String> errorLiveData;
    public final MutableLiveData<Boolean> isEmptyLiveData;
    /**
     * The reader's chosen service. prepareEditionState and loadFavoriteState prefer it over
     * getServiceOrDefault, and loadPublication observes it forever.
     */
    public final MutableLiveData<Service> selectedServiceLiveData;
    /**
     * Collects the subscriptions made by loadPublication, loadCoverAndDetails and
     * loadFavoriteState; onCleared disposes them together.
     */
    public final io.a_2 disposables;
    public final Paginator paginator;
    public final MutableLiveData<Resource<List<Publication>>> issueListLiveData;
    public IssuesViewModel issueAdapter;
    public NewspaperDbAdapter publicationApi;
    /**
     * Disposed in onCleared when non-null.
     */
    public no.f fetchDisposable;
    /** The favorite request under way; the next tap disposes it. */
    public no.f favoriteDisposable;
    public final favorites.FavoritesRepository repository = new favorites.FavoritesRepository(1);
    /**
     * Kotlin lazy: the pager is created on the first getPager call, with a day range computed from
     * lastIssueDate at that moment.
     */
    public final Lazy pager$delegate;
    /**
     * Issue stream for the current service and cid pair, assigned by loadPublication. If no
     * service is found, the field is left as it was.
     */
    public dp.a_2<Resource<List<Publication>>> latestIssuesSubject;
    /**
     * Holds only the combined bundle subscription from reloadBundles, which empties it first, so
     * at most one such subscription is live.
     */
    public final io.a_2 subscriptions;
    public final ServiceRepository serviceManager;
    /**
     * Set to true by UpdateIssuesAction when it posts latest issues.
     */
    public AtomicBoolean loadingStarted;
    /**
     * Built by prepareEditionState and null until then. While it is null, updateSubscribeButton
     * and downloadEdition post nothing, and isFreeAccess treats the subscription status as absent.
     */
    public OrderHelper.OrderState editionState;
    public final AppConfiguration.FilterConfig filterConfig;
    public final ResourceReader resourcesManager;
    public final FavoriteListener favoriteListener;
    /**
     * Kept so onCleared can remove it. observeForever is not tied to a lifecycle, so without
     * removal the observer would stay registered.
     */
    public ServiceObserver currentDetails;
    public final boolean allowSubscribe;
    public final AppConfiguration appConfiguration;
    public final int defaultDaysRange;
    /**
     * When true, getRelatedNewspapers skips the query and returns an empty list.
     */
    public final boolean emptyResults;
    public final boolean allowFreeTrial;
    public PublicationDetails args;
    public String title;
    /**
     * The publication id; handleIssuesResult replaces it with the cid of the top-ranked issue.
     */
    public String cid;
    public String lastQuery;
    public final MutableLiveData<Publication> currentIssue;
    public final MutableLiveData<Resource<List<Publication>>> latestIssuesLiveData;
    /**
     * A true value makes isFreeAccess return false.
     */
    public boolean isLoading;
    /**
     * Read only once, when the lazy pager is first built; a later change does not resize a pager
     * that already exists.
     */
    public Date lastIssueDate;

    public PublicationDetailsViewModel(SubscriptionManager bundleRepository, ResourceReader resourcesManager, AppConfiguration appConfiguration, ServiceRepository serviceManager) {
        super();
        this.bundleRepository = bundleRepository;
        this.resourcesManager = resourcesManager;
        this.appConfiguration = appConfiguration;
        this.serviceManager = serviceManager;
        // args still holds its default null here, so cid and title start out null.
        PublicationDetails publicationDetails = this.args;
        this.cid = publicationDetails != null ? publicationDetails.cid : null;
        this.title = publicationDetails != null ? publicationDetails.title : null;
        this.lastQuery = "";
        this.allowFreeTrial = true;
        this.allowSubscribe = true;
        this.currentIssue = new MutableLiveData<>();
        MutableLiveData<Resource<List<Publication>>> latestIssues = new MutableLiveData<>();
        // postValue queues the update for the main thread, so Loading is the first value observers
        // receive.
        latestIssues.postValue(new Resource.Loading<>());
        this.latestIssuesLiveData = latestIssues;
        this.supplementsLiveData = new MutableLiveData<>();
        this.regionalEditionsLiveData = new MutableLiveData<>();
        this.isFavoriteLiveData = new MutableLiveData<>();
        this.isDownloadingLiveData = new MutableLiveData<>();
        this.downloadFinishedLiveData = new MutableLiveData<>();
        this.isSubscribedLiveData = new MutableLiveData<>();
        this.favoriteStatusLiveData = new MutableLiveData<>();
        this.isBusyLiveData = new MutableLiveData<>(Boolean.FALSE);
        this.errorLiveData = new MutableLiveData<>();
        this.isEmptyLiveData = new MutableLiveData<>();
        this.selectedServiceLiveData = new MutableLiveData<>();
        this.disposables = new io.a_2();
        this.paginator = new Paginator(1);
        this.publicationApi = AppContainer.getInstance().getNewspaperDbAdapter();
        this.subscriptions = new io.a_2();
        this.loadingStarted = new AtomicBoolean(false);
        // Reads the container's configuration rather than the appConfiguration argument.
        this.emptyResults = AppContainer.getInstance().getAppConfiguration().features.enabled
                && AppContainer.getInstance().getAppConfiguration().features.collectionType != AppConfiguration.CollectionType.None;
        this.filterConfig = appConfiguration.features.filterConfig;
        this.favoriteListener = new FavoriteListener(this, 1);
        this.defaultDaysRange = 31;
        // Covers at least the default range, or the days since the last issue plus two.
        final class PagerFactory extends Lambda implements Function0 {

            public PagerFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Date date = PublicationDetailsViewModel.this.lastIssueDate;
                // 86400000 ms is one day, and integer division drops partial days. Example: an
                // issue 10.5 days old gives 10 + 2 = 12, and max(31, 12) keeps 31; an issue 45
                // days old gives 47. With no date, the null branch yields 31.
                int time = date == null ? 31 : (int) ((new Date().getTime() - date.getTime()) / 86400000) + 2;
                PublicationDetailsViewModel viewModel = PublicationDetailsViewModel.this;
                return new LatestIssuesRepository(Math.max(viewModel.defaultDaysRange, time), 2);
            }
        }

        // Lazy, so lastIssueDate can be set before the first getPager call sizes the pager.
        this.pager$delegate = LazyKt.lazy(new PagerFactory());
        MutableLiveData<Resource<List<Publication>>> issueList = new MutableLiveData<>();
        issueList.postValue(new Resource.Loading<>());
        this.issueListLiveData = issueList;
    }

    /** The service picker heads the list only when the reader can choose between services. */
    public final boolean getShowServiceSelection() {
        return this.serviceManager.getVisibleServices().size() > 1;
    }

    /** The auto-download switch heads the list where subscribing to the title is allowed. */
    public final boolean getShowAutoDownload() {
        return this.allowSubscribe;
    }

    @Override
    public final void onCleared() {
        // The forever observer is removed first; otherwise the LiveData would keep referencing it
        // and, through it, this view model.
        ServiceObserver observer = this.currentDetails;
        if (observer != null) {
            this.selectedServiceLiveData.removeObserver(observer);
        }
        this.disposables.d();
        this.subscriptions.d();
        // Uses the same condition under which loadPublication subscribes to notifications.
        if (AppContainer.getInstance().getAppConfiguration().analytics.enabled) {
            AppContainer.getInstance().getNotifications().clear();
        }
        // Goes through getPager, so a pager that was never used is created here only to be
        // cleared.
        getPager().clear();
        no.f callbackDisposable = this.fetchDisposable;
        if (callbackDisposable != null) {
            ko.b_2.dispose(callbackDisposable);
        }
    }

    public final Service getPreferredService() {
        ServiceRepository serviceRepository = this.serviceManager;
        PublicationDetails publicationDetails = this.args;
        // With no args, a null name is passed to the repository.
        return serviceRepository.getService(publicationDetails != null ? publicationDetails.preferredServiceName : null);
    }

    public final Service getServiceOrDefault() {
        Service preferredService = getPreferredService();
        return preferredService == null ? android.support.v4.media.session.d_2.d() : preferredService;
    }

    /**
     * Builds editionState for cid from three inputs. The service is the selected one, or else
     * getServiceOrDefault. The status is the service's cached subscriptionState, or one from
     * SubscriptionApi when none is cached. subscribed is true when SubscriptionRepository finds a
     * subscription for this cid and service. The service must resolve to non-null, because its
     * field is read unconditionally.
     */
    public final void prepareEditionState(String cid) {
        OrderHelper.OrderState orderState = new OrderHelper.OrderState();
        orderState.cid = cid;
        Service selectedService = this.selectedServiceLiveData.getValue();
        if (selectedService == null) {
            selectedService = getServiceOrDefault();
        }
        orderState.service = selectedService;
        SubscriptionState subscriptionState = selectedService.subscriptionState;
        if (subscriptionState == null) {
            orderState.status = SubscriptionApi.subscriptionStatus(selectedService);
        } else {
            orderState.status = subscriptionState;
        }
        orderState.subscribed = SubscriptionRepository.findSubscription(orderState.cid, orderState.service) != null;
        this.editionState = orderState;
    }

    /**
     * Entry point once the cid is known. It builds editionState, which later calls depend on, and
     * each call adds a further set of subscriptions to disposables.
     */
    public final void loadPublication(String cid) {
        // Uses getPager, so if the pager is not built yet its range is fixed from lastIssueDate
        // here.
        this.issueAdapter = new IssuesViewModel(cid, getPager());
        Service service = getServiceOrDefault();
        if (service != null) {
            // The subject is keyed by the pair of service and cid.
            this.latestIssuesSubject = getPager().getSubject(new Pair<>(service, cid));
        }
        // Each bus subscription goes into disposables so onCleared ends it; four of the five
        // consumers also receive the cid.
        this.disposables.b(EventBus.MainThreadExecutor.observe(SubscriptionChangedEvent.class).j(ho.a_2.a()).k(new SubscriptionChangedConsumer(this, cid, 9)));
        this.disposables.b(EventBus.MainThreadExecutor.observe(OrderHelper.IssueTarget.class).j(ho.a_2.a()).k(new SwitchConsumer(this, 24)));
        this.disposables.b(EventBus.MainThreadExecutor.observe(ServiceEventX.class).j(ho.a_2.a()).k(new CidCallback(this, cid, 10)));
        this.disposables.b(EventBus.MainThreadExecutor.observe(FeedRefreshedEvent.class).j(ho.a_2.a()).k(new FeedRefreshConsumer(this, cid, 10)));
        this.disposables.b(EventBus.MainThreadExecutor.observe(ServiceChangedEvent.class).j(ho.a_2.a()).k(new AuthenticationResultHandler(this, cid, 7)));
        SubscriptionManager subscriptionManager = this.bundleRepository;
        // Bundle-product updates reach SubscriptionStatusListener until disposables is cleared.
        this.disposables.b(subscriptionManager.userBundleProducts.o(new SubscriptionStatusListener(this, 0)));
        dp.a_2<Resource<List<Publication>>> subject = this.latestIssuesSubject;
        // Precondition: a service must have been found on this or an earlier call; otherwise this
        // throws UninitializedPropertyAccessException.
        if (subject == null) {
            Intrinsics.throwUninitializedPropertyAccessException("latestIssuesSubject");
            throw null;
        }
        this.disposables.b(subject.n(ho.a_2.a()).o(new ViewModelConsumer(this, 29)));
        // When DispatchRunnable's work completes, LoadCompleteAction runs with the cid; its
        // observer is kept in disposables so clearing cancels it.
        go.b_2 completable = new oo.g_2(new DispatchRunnable(this, 3)).u(cp.a_2.b).o(ho.a_2.a());
        no.f loadObserver = new no.f(new LoadCompleteAction(this, cid, 1));
        completable.a(loadObserver);
        this.disposables.b(loadObserver);
        if (AppContainer.getInstance().getAppConfiguration().analytics.enabled) {
            this.disposables.b(AppContainer.getInstance().getNotifications().observe(this.favoriteListener));
        }
        // Order matters: updateSubscribeButton reads the editionState that prepareEditionState
        // builds.
        prepareEditionState(cid);
        updateSubscribeButton();
        // The observer gets a mutable ref holding the service resolved now, plus the cid.
        // observeForever delivers the current selected service at once if one is set.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = getServiceOrDefault();
        ServiceObserver observer = new ServiceObserver(objectRef, cid, this);
        this.currentDetails = observer;
        this.selectedServiceLiveData.observeForever(observer);
    }

    /**
     * Returns true only when every ground for access is absent: global allowAll, an ongoing load,
     * a free issue, an active subscription, a grace period with days left, a matching bundle, a
     * promo state and a non-empty search hint. Example: isSubscribed false and isGracePeriod true
     * with gracePeriodDays 0 gives hasTrial false, so that grace period alone does not change the
     * result.
     */
    public final boolean isFreeAccess() {
        OrderHelper.OrderState orderState = this.editionState;
        SubscriptionState subscriptionState = orderState != null ? orderState.status : null;
        boolean allowAll = this.appConfiguration.features.allowAll;
        Publication publication = this.currentIssue.getValue();
        boolean isFree = publication != null && publication.isFree();
        boolean isSubscribed = subscriptionState != null && subscriptionState.isSubscribed;
        boolean hasTrial = subscriptionState != null && subscriptionState.isGracePeriod && subscriptionState.gracePeriodDays > 0;
        // These are the ids checked against bundles: the current issue's parent cid first, then
        // this cid. Example: cid b with parent a gives [a, b].
        ArrayList<String> arrayList = new ArrayList<>();
        String str = this.cid;
        if (str != null) {
            arrayList.add(str);
        }
        Publication publication2 = this.currentIssue.getValue();
        if (publication2 != null && publication2.parent != null) {
            String str2 = publication2.parent.cid;
            if (str2 != null) {
                arrayList.add(0, str2);
            }
        }
        // Becomes true once any purchase maps to a catalog bundle that covers one of the ids;
        // after that, later purchases are skipped. A missing bundle list counts as no match.
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        if (subscriptionState != null) {
            ArrayList bundles = subscriptionState.purchases;
            if (bundles != null) {
                for (BundleStatus bundleStatus : (ArrayList<BundleStatus>) bundles) {
                    if (!booleanRef.element) {
                        Resource<List<Bundle>> bundlesResource = this.bundleRepository.bundlesState.v();
                        boolean matched;
                        if (bundlesResource != null) {
                            List<Bundle> allBundles = bundlesResource.getData();
                            if (allBundles != null) {
                                ArrayList<Bundle> matchingBundles = new ArrayList<>();
                                for (Bundle bundle : allBundles) {
                                    // Only catalog bundles whose id equals the purchase's bundleId
                                    // are checked against the ids.
                                    if (Intrinsics.areEqual(bundle.id, bundleStatus.bundleId)) {
                                        matchingBundles.add(bundle);
                                    }
                                }
                                matched = Config.matchesAny(matchingBundles, arrayList, true);
                            } else {
                                matched = false;
                            }
                        } else {
                            matched = false;
                        }
                        booleanRef.element = matched;
                    }
                }
            }
        }
        SubscriptionManager subscriptionManager = this.bundleRepository;
        Objects.requireNonNull(subscriptionManager);
        // First source: the user's bundle products, matched against the ids together with the
        // catalog bundles.
        Resource<List<UserBundleProduct>> resource = subscriptionManager.userBundleProducts.v();
        List<UserBundleProduct> list2;
        boolean statusMatched;
        if (resource != null && (list2 = resource.getData()) != null) {
            statusMatched = CollectionsUtil.matchesAll(list2, arrayList, true, (List) CollectionsUtil.asList(subscriptionManager.bundlesState.v()));
        } else {
            statusMatched = false;
        }
        boolean hasBundle;
        // Session bundles are consulted only when the products did not match. The purchase result
        // computed above is combined in this branch, and a product match alone also sets
        // hasBundle.
        if (!statusMatched) {
            SubscriptionManager subscriptionManager2 = this.bundleRepository;
            Objects.requireNonNull(subscriptionManager2);
            Resource<List<Bundle>> sessionResource = subscriptionManager2.sessionBundlesState.v();
            List<Bundle> list;
            boolean sessionMatched;
            if (sessionResource != null && (list = sessionResource.getData()) != null) {
                sessionMatched = Config.matchesAny(list, arrayList, true);
            } else {
                sessionMatched = false;
            }
            hasBundle = sessionMatched || booleanRef.element;
        } else {
            hasBundle = true;
        }
        boolean isSponsored = subscriptionState != null && subscriptionState.isPromo;
        // An empty hint string counts as no hint.
        boolean hasSearchHint = this.appConfiguration.features.searchHint.length() > 0;
        return !allowAll && !this.isLoading && !isFree && !isSubscribed && !hasTrial && !hasBundle && !isSponsored && !hasSearchHint;
    }

    public final go.u_2<List<HubItem.Newspaper>> getRelatedNewspapers(Publication publication, RelatedType type) {
        // With emptyResults set, no query is made and an empty list is emitted.
        if (this.emptyResults) {
            return go.u_2.s((List<HubItem.Newspaper>) (List) EmptyList.INSTANCE);
        }
        NewspaperFilter createAllFilter = PublicationFilterKt.createAllFilter();
        boolean editionMode;
        // Supplements set editionMode false and regional editions set it true; the value is passed
        // on to EditionModeMapper. A null type makes the switch throw NullPointerException.
        switch (type) {
            case SUPPLEMENTS:
                createAllFilter.supplementsOf = publication;
                editionMode = false;
                break;
            case REGIONAL_EDITIONS:
                createAllFilter.regionalEditionsOf = publication;
                editionMode = true;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The service filter is applied only when the name resolves in the registry; otherwise the
        // filter keeps what createAllFilter set.
        if (publication.getServiceName() != null) {
            Service service = AppContainer.getInstance().getServiceRegistry().getService(publication.getServiceName());
            if (service != null) {
                createAllFilter.setService(service);
            }
        }
        createAllFilter.includeRelated = true;
        // If preferOrder is set, results use the configured order; otherwise they are sorted by
        // rate.
        if (this.appConfiguration.preferences.preferOrder) {
            createAllFilter.setSort(NewspaperFilter.SortType.Order);
        } else {
            createAllFilter.setSort(NewspaperFilter.SortType.Rate);
        }
        go.u_2 newspapers = AppContainer.getInstance().getNewspaperDbAdapter().getNewspapers(createAllFilter);
        // Results pass through MappingFunction and then through EditionModeMapper, which receives
        // editionMode.
        to.r mapped = new to.r(newspapers, new MappingFunction(this, 8));
        to.r withEditionMode = new to.r(mapped, new EditionModeMapper(editionMode));
        return new to.t_2(withEditionMode, ResponseMapper.EMPTY_LIST_ON_ERROR, null);
    }

    /**
     * Reloads bundle data and hands function0 to DispatchingCallback, which is subscribed to the
     * combination of user products and session bundles. If any step throws, the error is logged
     * and function0 runs right away, so the continuation still runs on failure.
     */
    public final void reloadBundles(Function0<Unit> function0) {
        try {
            // Drops the combined subscription from an earlier call, so two callbacks cannot both
            // fire.
            this.subscriptions.d();
            Ref.ObjectRef callbackRef = new Ref.ObjectRef();
            callbackRef.element = function0;
            this.bundleRepository.reload();
            final SubscriptionManager bundleManager = this.bundleRepository;
            final dp.a_2 statuses = bundleManager.userBundleProducts;
            final dp.a_2 sessionBundles = bundleManager.sessionBundlesState;
            this.subscriptions.b(go.o_2.e(statuses, sessionBundles, ResourceCombiner.NINTH_MERGER).n(ho.a_2.a()).o(new DispatchingCallback(callbackRef, 1)));
        } catch (Exception e) {
            mu.a_2.a.d(e);
            function0.invoke();
        }
    }

    /**
     * Pairs the locally stored publication with its remote details for cid, after ServiceMapper
     * maps the details. CidCallback receives the pair, and its observer is kept in disposables.
     */
    public final void loadCoverAndDetails(String cid) {
        go.u_2 publication = this.publicationApi.getPublication(cid);
        go.u_2 details = CatalogApi.getPublicationDetails(getServiceOrDefault(), cid);
        to.r mappedDetails = new to.r(details, ServiceMapper.INSTANCE);
        go.u_2 combined = go.u_2.H(publication, new to.t_2(mappedDetails, JsonResponseMapper.ERROR_PLACEHOLDER, null), PairCombiner.INSTANCE);
        no.d_2 observer = new no.d_2(new CidCallback(this, cid, 6));
        combined.d(observer);
        this.disposables.b(observer);
    }

    public final void handleIssuesResult(Resource<List<Publication>> resource) {
        // Only a non-empty success changes anything; loading, an error or an empty list leaves cid
        // as it is.
        if (resource instanceof Resource.Success) {
            Resource.Success success = (Resource.Success) resource;
            if (!((Collection) success.data).isEmpty()) {
                // Takes the first issue under DateDescComparator, stores its cid and loads it. A
                // null cid is stored but not loaded.
                String latestCid = ((Publication) CollectionsKt.first(CollectionsKt.sortedWith((Iterable) success.data, new DateDescComparator()))).cid;
                this.cid = latestCid;
                if (latestCid != null) {
                    loadPublication(latestCid);
                }
            }
        }
    }

    public final void loadLatestIssues() {
        // A known cid is loaded directly; otherwise the latest-issue dates are queried for the
        // fallback service.
        String str = this.cid;
        if (str != null) {
            loadPublication(str);
        } else {
            Service service = android.support.v4.media.session.d_2.d();
            if (service != null) {
                final NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates);
                filter.setSort(NewspaperFilter.SortType.Date);
                filter.setService(service);
                filter.setPageSize(filter.pageSize);
                filter.accountId = service.getAccountId();
                filter.onlyLatest = true;
                // SearchResultObserver is given this view model, and a non-null result returned by
                // loadFilter is handled at once.
                Resource<List<Publication>> result = new CatalogRepository(null).loadFilter(filter, new SearchResultObserver(this));
                if (result != null) {
                    handleIssuesResult(result);
                }
            }
        }
    }

    /**
     * With z true, subscriptions are refreshed for the edition's cid and service and the outcome
     * is reported. With z false, the download is marked finished at once. With z true and no
     * editionState, nothing is posted.
     */
    public final void downloadEdition(boolean z) {
        if (z) {
            final OrderHelper.OrderState editionState = this.editionState;
            if (editionState != null) {
                SubscriptionRepository.refreshSubscriptions(editionState.cid, false, true, true, editionState.service, new SubscriptionRepository.ResultCallback() {

                    @Override
                    public final void onSuccess() {
                        PublicationDetailsViewModel.this.downloadFinishedLiveData.postValue(Boolean.TRUE);
                    }

                    @Override
                    public final void onFailure(String value) {
                        MutableLiveData<String> errorLiveData = PublicationDetailsViewModel.this.errorLiveData;
                        if (value == null) {
                            // Observers always receive a non-null message, which is empty when the
                            // failure supplied none.
                            value = "";
                        }
                        errorLiveData.postValue(value);
                    }
                });
            }
        } else {
            this.downloadFinishedLiveData.postValue(Boolean.TRUE);
        }
    }

    public final void updateSubscribeButton() {
        OrderHelper.OrderState editionState = this.editionState;
        if (editionState != null) {
            // Posts nothing while editionState is null.
            this.isFavoriteLiveData.postValue(Boolean.valueOf(editionState.subscribed));
        }
    }

    public final void loadFavoriteState() {
        Service selectedService = this.selectedServiceLiveData.getValue();
        // Uses the selected service if one is set, else the default one, as prepareEditionState
        // does.
        io.reactivex.Maybe stream = SubscriptionApi.subscriptionStream(selectedService == null ? getServiceOrDefault() : selectedService);
        qo.b_2 observer = new qo.b_2(new DispatchingCallback(this, 0), lo.a_2.e);
        stream.subscribe(observer);
        // Kept so onCleared disposes a request that is still in flight.
        this.disposables.b(observer);
    }

    public final LatestIssuesRepository getPager() {
        // The first call runs PagerFactory; later calls return the same instance.
        return (LatestIssuesRepository) this.pager$delegate.getValue();
    }

    /**
     * Selects which filter field getRelatedNewspapers fills and which editionMode it passes on.
     */
    public enum RelatedType {
        SUPPLEMENTS,
        REGIONAL_EDITIONS
    }

    /**
     * Orders publications by rate, with the arguments swapped when passed to Config.compare. If
     * Config.compare is ascending, rates 3 and 7 put the 7 first.
     */
    public static final class DateDescComparator<T> implements Comparator {
        @Override
        public final int compare(Object object2, Object object) {
            return Config.compare(((Publication) object).rate, ((Publication) object2).rate);
        }
    }

    /**
     * Arguments for the details screen, compared by value over its seven constructor fields.
     * isBundle is left out of equals, hashCode and toString, so two details that differ only in
     * isBundle are equal.
     */
    public static final class PublicationDetails {
        public final String cid;
        public final String title;
        public final String preferredServiceName;
        public final boolean isSubscribeButtonEnabled;
        public final boolean forceDownload;
        public final boolean editionMode;
        public final String date;
        /** Set when the details are of a bundle, whose subscriptions are then reloaded. */
        public boolean isBundle;

        public PublicationDetails(String cid, String title, String preferredServiceName, boolean isSubscribeButtonEnabled, boolean forceDownload, boolean editionMode, String date) {
            this.cid = cid;
            this.title = title;
            this.preferredServiceName = preferredServiceName;
            this.isSubscribeButtonEnabled = isSubscribeButtonEnabled;
            this.forceDownload = forceDownload;
            this.editionMode = editionMode;
            this.date = date;
        }

        @Override
        public final String toString() {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PublicationDetails(cid=");
            stringBuilder.append(this.cid);
            stringBuilder.append(", title=");
            stringBuilder.append(this.title);
            stringBuilder.append(", preferredServiceName=");
            stringBuilder.append(this.preferredServiceName);
            stringBuilder.append(", isSubscribeButtonEnabled=");
            stringBuilder.append(this.isSubscribeButtonEnabled);
            stringBuilder.append(", forceDownload=");
            stringBuilder.append(this.forceDownload);
            stringBuilder.append(", editionMode=");
            stringBuilder.append(this.editionMode);
            stringBuilder.append(", date=");
            stringBuilder.append(this.date);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }

        @Override
        public final boolean equals(Object other) {
            // Fields are compared in declaration order, and strings are compared null-safely
            // through Intrinsics.areEqual.
            if (this == other) {
                return true;
            }
            if (!(other instanceof PublicationDetails)) {
                return false;
            }
            final PublicationDetails publicationDetails = (PublicationDetails) other;
            if (!(Intrinsics.areEqual(this.cid, publicationDetails.cid))) {
                return false;
            }
            if (!(Intrinsics.areEqual(this.title, publicationDetails.title))) {
                return false;
            }
            if (!(Intrinsics.areEqual(this.preferredServiceName, publicationDetails.preferredServiceName))) {
                return false;
            }
            if (this.isSubscribeButtonEnabled != publicationDetails.isSubscribeButtonEnabled) {
                return false;
            }
            if (this.forceDownload != publicationDetails.forceDownload) {
                return false;
            }
            if (this.editionMode != publicationDetails.editionMode) {
                return false;
            }
            if (!(Intrinsics.areEqual(this.date, publicationDetails.date))) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            final String cid = this.cid;
            // A standard fold with multiplier 31: null strings count as 0, and booleans as 1 or 0.
            // Example: all fields null or false gives 0.
            final int hashCode = (cid == null ? 0 : cid.hashCode()) * 31;
            final String title = this.title;
            final int n2 = (hashCode + (title == null ? 0 : title.hashCode())) * 31;
            final String preferredServiceName = this.preferredServiceName;
            final int n4 = (n2 + (preferredServiceName == null ? 0 : preferredServiceName.hashCode())) * 31;
            final int n5 = (n4 + (this.isSubscribeButtonEnabled ? 1 : 0)) * 31;
            final int n6 = (n5 + (this.forceDownload ? 1 : 0)) * 31;
            final int n7 = (n6 + (this.editionMode ? 1 : 0)) * 31;
            final String date = this.date;
            return n7 + (date != null ? date.hashCode() : 0);
        }
    }
}
