/*
 * Builds the reading layer's shared objects and hands them to the app container and to reading
 * views that ask for them. The constructor only registers memoizing providers made by single(), so
 * nothing is built until a first get(), and each factory pulls its own dependencies through other
 * providers' get(); the build order is therefore set by whichever call comes first at run time.
 * inject(AppContainer) copies those providers into the container and builds several objects
 * eagerly, among them the service state cache, the analytics manager, the authorizer and the
 * service client. The getters and inject* methods mostly hand out these providers' values or
 * fields read back from the app container.
 */
package app.di2;

import android.content.Context;


import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ArticleProfileTracker;
import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.Set;

import account.IssueFetcher;
import app.ads.AdManager;
import app.ads.AdvertisementViewBuilder;
import app.analytics.AnalyticsTracker;
import app.analytics.CompassTrackingListener;
import app.analytics.GoogleAnalyticsListener;
import app.api.ConnectivityChecker;
import app.api.TrialEligibilityApi;
import app.auth.DeviceAuthorizer;
import app.auth.ServiceAuthorizer;
import app.auth2.ServiceAuthHelper;
import app.books.ServiceStateCache;
import app.books.SignInManager;
import app.callbacks.CollectionItemsFeed;
import app.callbacks.HomeFeedSectionProvider;
import app.callbacks.IssueFeed;
import app.callbacks.SocialProfileProvider;
import app.catalog2.CatalogPresenter;
import app.core.AppDataSource;
import app.core.ContextHolder;
import app.core.NotificationHelper;
import app.core.ResourceReader;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.core.VersionTracker;
import app.config.FeatureSettings;
import app.config.ReadingSettings;
import app.core.locator.ContextModule;
import app.core.locator.AppContainer;
import app.core.locator.ArticleViewInjector;
import app.core.locator.CoreModule;
import app.data.NewspaperDbAdapter;
import app.data.NewspaperGroupDao;
import app.di4.AutoTranslationRepository;
import app.library.MyLibraryCatalog;
import app.mirovik.HotspotManager;
import app.model.newspaper.CacheStorage;
import app.model.newspaper.CatalogManagerRegistry;
import app.model.newspaper.PublicationCache;
import app.navigation.AnalyticsManager;
import app.navigation.Navigator;
import app.navigation2.AppNavigator;
import app.navigation3.AppRouter;
import app.navigation3.FragmentFactory;
import app.navigation3.NavBarBuilder;
import app.navigation3.ServiceAwareRouter;
import app.notifications.NotificationPermissions;
import app.reading.articlepopup.ArticlePopupMenu;
import app.resources.VersionChecker;
import app.settings.UserConfig;
import appinfo.AppInfo;
import common.CommonModule;
import config.AppConfiguration;
import config.ReadingHistory;
import externalauth.AuthDialog;
import feed.ArticleFooter;
import is.c0;
import layout.ArticleLayoutManager;
import newspapers.NewspaperRepository;
import mapping.ServiceMapper;
import pool.PoolModule;
import reactions.Reactions;
import reactions.ShareOptions;
import request.cache.ServiceSubscriptionCache;
import request.cache.ServiceSubscriptionCacheFactory;
import settings.UserSettings;
import requests.ServiceClient;
import storage.StorageModule;
import tasks.Cancellable;
import tp.d0_2;

/**
 * The app-wide component: builds each shared object once, on first use, fills the app container's
 * providers and injects the reading views that ask for their dependencies.
 */
public final class ReadingComponent implements ArticleViewInjector, app.core.locator.CoreComponent {
    public final Context context;
    public final AppContainer app;
    /**
     * Each provider here is a single() memo: the first get() builds the object and later calls
     * return that same instance, which is how one repository or settings object is shared across
     * everything below.
     */
    public final tn.Lazy<ServiceRepository> serviceRepository;
    public final tn.Lazy<UserSettings> userSettings;
    public final tn.Lazy<NotificationHelper> notificationHelper;
    public final tn.Lazy<ServiceReachability> serviceReachability;
    public final tn.Lazy<HotspotManager> hotspotManager;
    public final tn.Lazy<MyLibraryCatalog> library;
    public final tn.Lazy<SignInManager> signInManager;
    public final tn.Lazy<NewspaperGroupDao> newspaperGroupDao;
    public final tn.Lazy<NewspaperDbAdapter> newspaperDbAdapter;
    public final tn.Lazy<AppNavigator> navigator;
    public final tn.Lazy<AnalyticsManager> analytics;
    public final tn.Lazy<VersionChecker> versionChecker;
    public final tn.Lazy<ResourceReader> resourceReader;
    public final tn.Lazy<ContextHolder> contextHolder;
    public final tn.Lazy<NotificationPermissions> notificationPermissions;
    public final tn.Lazy<AutoTranslationRepository> autoTranslationRepository;
    public final tn.Lazy<TrialEligibilityApi> trialEligibilityApi;
    public final tn.Lazy<AppInfo> appInfo;
    public final tn.Lazy<repositories.BundleRepository> bundleRepository;
    public final tn.Lazy<sources.SourceRepository> sourceRepository;
    public final tn.Lazy<sources.SubscriptionRepository> subscriptionRepository;
    public final tn.Lazy<states.ReadingStateRegistry> readingStates;

    public ReadingComponent(ContextModule contextModule, CommonModule commonModule, StorageModule storageModule, d0_2 scopeModule,
                            CoreModule coreModule, c0 bindingsModule, PoolModule poolModule, c0 extraBindingsModule) {
        // Assigned first because app and nearly every factory lambda below read this context.
        context = contextModule.appContext;
        app = AppContainer.getInstance(context);
        // Many other factories call serviceRepository.get(), so whichever of them is built first
        // also builds the repository; the subscription cache is taken from the factory's static
        // instance holder at that moment.
        serviceRepository = single(() -> new ServiceRepository(context, app.appDataSource, app.readingHistory, getAppConfiguration(),
                (ServiceSubscriptionCache) ServiceSubscriptionCacheFactory.InstanceHolder.INSTANCE.get()));
        userSettings = single(() -> new UserSettings(context, app.readingHistory));
        notificationHelper = single(NotificationHelper::new);
        // Its first get() also forces serviceRepository; the connectivity checker is created
        // inside and held only by this object.
        serviceReachability = single(() -> new ServiceReachability(new ConnectivityChecker(getAppConfiguration()), serviceRepository.get()));
        // The user config is passed as an unbuilt provider, not a value, so it is made only if the
        // hotspot manager calls get() on it.
        hotspotManager = single(() -> new HotspotManager(context, serviceReachability.get(), getAppConfiguration(), userSettings.get(),
                notificationHelper.get(), single(() -> new UserConfig(context))));
        library = single(() -> new MyLibraryCatalog(context));
        signInManager = single(() -> new SignInManager(context, serviceRepository.get()));
        newspaperGroupDao = single(() -> new NewspaperGroupDao(app.appDataSource));
        // The publication cache and its Gson-backed storage are created here and held only by this
        // adapter, while the group DAO is the shared one.
        newspaperDbAdapter = single(() -> new NewspaperDbAdapter(serviceRepository.get(), new PublicationCache(new CacheStorage(context, new Gson())),
                getAppConfiguration(), newspaperGroupDao.get()));
        // inject() casts this navigator to AppRouter for the nav bar builder, so the router built
        // here must stay castable to AppRouter or that cast throws ClassCastException.
        navigator = single(() -> new ServiceAwareRouter(context, getAppConfiguration(), new ServiceAuthHelper(serviceRepository.get()),
                newspaperDbAdapter.get(), serviceRepository.get(), serviceReachability.get(),
                new FragmentFactory(getAppConfiguration(), signInManager.get())));
        analytics = single(() -> {
            // A LinkedHashSet keeps the trackers in insertion order (AnalyticsTracker, then
            // Compass, then Google Analytics) and would drop a tracker equal to one already added.
            Set<Navigator> trackers = new LinkedHashSet<>();
            trackers.add(new AnalyticsTracker());
            trackers.add(new CompassTrackingListener(serviceRepository.get(), getAppConfiguration()));
            // Building this tracker forces hotspotManager and, through it, serviceReachability,
            // userSettings and notificationHelper.
            trackers.add(new GoogleAnalyticsListener(context, getAppConfiguration(), hotspotManager.get(), serviceRepository.get()));
            return new AnalyticsManager(trackers);
        });
        versionChecker = single(() -> new VersionChecker(context, app.readingHistory, serviceRepository.get()));
        resourceReader = single(() -> new ResourceReader(context));
        contextHolder = single(() -> new ContextHolder(context));
        notificationPermissions = single(() -> new NotificationPermissions(context));
        autoTranslationRepository = single(() -> new AutoTranslationRepository(context));
        trialEligibilityApi = single(() -> new TrialEligibilityApi(serviceRepository.get()));
        appInfo = single(() -> {
            // Needs app.readingHistory to be non-null on the first get(), since its fields are
            // read directly; releaseUrl fills both of the first two arguments.
            ReadingHistory info = app.readingHistory;
            return new AppInfo(info.releaseUrl, info.releaseUrl, info.clientId, info.clientSecret, info.appKey, info.appName,
                    info.storeUrl, info.packageName, info.getVersionCode());
        });
        // The bundles come from the graph's shared subscription manager; the store is the graph's billing service.
        bundleRepository = single(() -> new repositories.BundleRepository(AppInitializer.instance.cacheStore.purchaseStoreProvider.get(),
                (app.billing.BillingService) AppInitializer.instance.cacheStore.contextModuleFactory.get()));
        sourceRepository = single(sources.SourceRepository::new);
        // Reads app.serviceStateCache when first built; inject() assigns that field on the
        // container it is given, so a get() before then receives whatever the field held.
        subscriptionRepository = single(() -> new sources.SubscriptionRepository(app.serviceStateCache));
        readingStates = single(states.ReadingStateRegistry::new);
    }

    /** A provider that makes its value on the first get() and keeps it. */
    public static <T> tn.Lazy<T> single(tn.Lazy<T> factory) {
        // The factory runs under this object's lock, so concurrent first calls build a single
        // instance. A null result is not kept, so a factory returning null runs again on every
        // get(); a factory that reaches its own provider recurses, because the lock is reentrant
        // and value is still null.
        return new tn.Lazy<T>() {
            T value;

            @Override
            public synchronized T get() {
                if (value == null) {
                    value = factory.get();
                }
                return value;
            }
        };
    }

    /** Hands the container the shared objects' providers; the analytics manager is made here. */
    public void inject(AppContainer container) {
        // The fields up to catalog receive the component's providers themselves, so the container
        // shares these instances and nothing is built by these assignments.
        container.serviceManager = serviceRepository;
        container.userSettings = userSettings;
        container.notificationHelper = notificationHelper;
        container.serviceReachability = serviceReachability;
        container.hotspotManager = hotspotManager;
        container.myLibraryCatalog = library;
        container.signInManager = signInManager;
        container.newspaperGroupDao = newspaperGroupDao;
        // This and the other single() calls inside inject() create new providers on every call, so
        // injecting twice gives each container its own instances of these objects.
        container.configLoader = single(() -> new config.ConfigLoader(context, getAppConfiguration()));
        container.newspaperDbAdapter = newspaperDbAdapter;
        container.appNavigator = navigator;
        container.versionChecker = versionChecker;
        container.featureSettings = single(FeatureSettings::new);
        container.catalogManagerRegistry = single(CatalogManagerRegistry::new);
        container.articleProfileTracker = single(() -> new ArticleProfileTracker(context));
        container.buttonTracker = single(() -> new NavBarBuilder(getAppConfiguration(), (AppRouter) navigator.get()));
        container.readingSettings = single(ReadingSettings::new);
        // Same provider as newspaperDbAdapter, so both fields resolve to one adapter.
        container.catalog = newspaperDbAdapter;
        container.newspaperRepository = single(() -> new NewspaperRepository(newspaperDbAdapter.get()));
        container.articleLayoutManager = single(() -> new ArticleLayoutManager(context, 0, 0));
        // An eager build: serviceRepository.get() runs here, so the repository exists once
        // inject() returns; both fields point to the same cache.
        container.serviceStateCache = container.serviceStates = new ServiceStateCache(context, serviceRepository.get());
        // analytics.get() builds the analytics manager now, with all three trackers and the
        // hotspot chain behind them; the one object is stored under five fields.
        container.analytics = container.analyticsManager = container.tracker = container.searchAnalytics = container.navigator = analytics.get();
        container.serviceAuthorizer = new ServiceAuthorizer(userSettings.get(), app.readingHistory, serviceRepository.get(), new session.Session(context));
        // The service factory receives suppliers for context, app info and server config, so
        // appInfo and getServerConfig() run only when the factory asks for them; the result is
        // cast to ServiceClient.
        container.serviceClient = (ServiceClient) new app.core.ServiceFactory(new app.core.locator.ServiceModule(), () -> context, appInfo::get,
                this::getServerConfig).get();
        // Must come after the serviceClient line, because the purchase manager takes
        // container.serviceClient as it stands at this point.
        container.issueFetcher = new IssueFetcher(new app.purchase2.PurchaseManager(getAppConfiguration(), container.serviceClient, app.readingHistory, context), null, new c0());
        // Reads container.issueFetcher on each call, so it follows any later reassignment of that
        // field.
        container.issueRepository = () -> container.issueFetcher;
        container.notifications = single(app.data.Notifications::new);
        // The lambda reads container.serviceClient and appInfo only on first get(), by which time
        // inject() has set the client.
        container.userProfileRepository = single(() -> new account.UserProfileRepository(new app.purchase2.PurchaseVerifier(container.serviceClient, appInfo.get()),
                new request.cache.RequestCache(), new app.registration.UserInfoConverter(), new app.registration.RegistrationConfigConverter(),
                new app.registration.UpdateCcDataConverter()));
        container.advertisementViewBuilder = single(AdvertisementViewBuilder::new);
        // Built eagerly; container.translation must already be non-null when inject() runs,
        // otherwise reading its autoTranslation throws NullPointerException.
        container.translationController = new app.di4.PagerFragment(serviceReachability.get(), hotspotManager.get(), getAppConfiguration(), container.translation.autoTranslation);
    }

    /**
     * Returns the app container's field as it stands, not a provider of this component.
     */
    @Override
    public AdManager getAdManager() {
        return app.adManager;
    }

    @Override
    public AppDataSource getDatabaseHelper() {
        return app.appDataSource;
    }

    @Override
    public ResourceReader getContextHelper() {
        return resourceReader.get();
    }

    @Override
    public MyLibraryCatalog getPlayerController() {
        return library.get();
    }

    @Override
    public AppNavigator getDownloadQueue() {
        return navigator.get();
    }

    /**
     * Goes through the app container's provider rather than one held here, so it needs
     * app.advertisementViewBuilder set; inject() sets it on the container it receives.
     */
    @Override
    public AdvertisementViewBuilder getCache() {
        return app.advertisementViewBuilder.get();
    }

    /**
     * Asked of the app container on each call and never stored here, so a factory gets the
     * configuration current at the moment of its first build.
     */
    @Override
    public AppConfiguration getAppConfiguration() {
        return app.getAppConfiguration();
    }

    @Override
    public AnalyticsManager getBillingClient() {
        return analytics.get();
    }

    @Override
    public HotspotManager getHotspotController() {
        return hotspotManager.get();
    }

    @Override
    public VersionChecker getSubscriptionManager() {
        return versionChecker.get();
    }

    /**
     * Returns the fetcher inject() stored on the container; before that, whatever app.issueFetcher
     * held.
     */
    @Override
    public IssueFetcher getAuthenticator() {
        return app.issueFetcher;
    }

    @Override
    public UserSettings getAppSettings() {
        return userSettings.get();
    }

    @Override
    public ContextHolder getConnectivityMonitor() {
        return contextHolder.get();
    }

    @Override
    public ArticleLayoutManager getImageLoader() {
        return app.articleLayoutManager.get();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public NotificationPermissions getEventBus() {
        return notificationPermissions.get();
    }

    @Override
    public ReadingHistory getDatabaseConfig() {
        return app.readingHistory;
    }

    @Override
    public ServiceAuthorizer getUserSession() {
        return app.serviceAuthorizer;
    }

    @Override
    public AutoTranslationRepository getNetworkClient() {
        return autoTranslationRepository.get();
    }

    @Override
    public ServiceStateCache getStorage() {
        return app.serviceStateCache;
    }

    @Override
    public TrialEligibilityApi getHttpClient() {
        return trialEligibilityApi.get();
    }

    @Override
    public SignInManager getFileStorage() {
        return signInManager.get();
    }

    @Override
    public AppInfo getPreferenceStore() {
        return appInfo.get();
    }

    @Override
    public ServiceClient getServiceBinder() {
        return app.serviceClient;
    }

    @Override
    public ServiceRepository getComponentRegistry() {
        return serviceRepository.get();
    }

    /**
     * Creates a new switching provider with the argument 1 on each call and casts its result to
     * ServiceMapper; nothing is kept here, and the service client factory reaches this through a
     * method reference.
     */
    @Override
    public ServiceMapper getServerConfig() {
        return (ServiceMapper) new app.core.locator.PreferencesSwitchingProvider(new app.core.locator.ServiceModule(), () -> context, 1).get();
    }

    @Override
    public void injectPopupMenu(ArticlePopupMenu articlePopupMenu) {
        // Each menu receives its own new FeatureFlags object.
        articlePopupMenu.appConfiguration = getAppConfiguration();
        articlePopupMenu.featureFlags = new app.collections.FeatureFlags();
    }

    @Override
    public void injectArticleLinks(CollectionItemsFeed articleLinksBlock) {
        // The layout manager comes from the app container's single() provider, so the blocks
        // injected through getImageLoader() share one ArticleLayoutManager.
        articleLinksBlock.layoutManager = getImageLoader();
    }

    @Override
    public void injectShareOptions(ShareOptions articleLinksTabsStrip) {
    }

    @Override
    public void injectCommentsList(IssueFeed commentsList) {
        commentsList.layoutManager = getImageLoader();
    }

    @Override
    public void injectArticleHeader(HomeFeedSectionProvider articleHeaderBlock) {
        articleHeaderBlock.pager = getImageLoader();
    }

    @Override
    public void injectArticleFooter(ArticleFooter articleFooterBlock) {
    }

    @Override
    public void injectAddComment(AddCommentView addCommentView) {
        // Each view gets a new CommentsService; views do not share one.
        addCommentView.commentPoster = new service.CommentsService();
    }

    @Override
    public void injectArticleTools(ArticleToolsBlock articleToolsBlock) {
        // The repository and settings are the shared instances, built now if this is their first
        // use; the CollectionsService below is new for each block.
        articleToolsBlock.config = getAppConfiguration();
        articleToolsBlock.serviceManager = serviceRepository.get();
        articleToolsBlock.userSettings = userSettings.get();
        articleToolsBlock.collectionsService = new gk.CollectionsService();
    }

    @Override
    public void injectBanner(CatalogPresenter articleBanner) {
        // Reads AppInitializer.instance.cacheStore's providers at injection time, so that cache
        // store must exist before any banner is injected; the billing service provider's result is
        // cast to BillingService.
        articleBanner.navigator = navigator.get();
        articleBanner.repository = trialEligibilityApi.get();
        articleBanner.userProfileRepository = AppInitializer.instance.cacheStore.offerRepositoryProvider.get();
        articleBanner.subscriptionRepository = AppInitializer.instance.cacheStore.profileRepositoryProvider.get();
        articleBanner.billingService = (app.billing.BillingService) AppInitializer.instance.cacheStore.contextModuleFactory.get();
    }

    @Override
    public void injectReactions(Reactions reactionsStrip) {
    }

    @Override
    public void injectArticleDetails(ArticleDetailsView articleDetailsView) {
        // Ad objects come from the app container and the repositories from this component's shared
        // providers; readingMapSender() is called again for every view injected.
        articleDetailsView.adsManager = app.adManager;
        articleDetailsView.adViewFactory = app.advertisementViewBuilder.get();
        articleDetailsView.bundleRepo = bundleRepository.get();
        articleDetailsView.articleSourceRepo = sourceRepository.get();
        articleDetailsView.subscriptionRepo = subscriptionRepository.get();
        articleDetailsView.readingStates = readingStates.get();
        articleDetailsView.readingMapSession = app.readingMapSender();
    }

    @Override
    public void injectTextSize(Cancellable articleSettingsTabsPageView) {
    }

    @Override
    public void injectPageNav(SocialProfileProvider reflowNavigationBlock) {
        reflowNavigationBlock.layoutManager = getImageLoader();
    }

    @Override
    public void injectFootnotes(AuthDialog footnotesLinksBlock) {
    }

    @Override
    public void injectSummary(VersionTracker summaryBot) {
        // The summary receives the shared settings instance.
        summaryBot.settings = userSettings.get();
    }

    @Override
    public void injectSectionHeader(DeviceAuthorizer jumpToSectionView) {
        // The router goes into settingsStore and the raw ReadingHistory into authClient;
        // authService is read from the app container, so it is the authorizer created during
        // inject().
        jumpToSectionView.settingsStore = navigator.get();
        jumpToSectionView.authService = app.serviceAuthorizer;
        jumpToSectionView.authClient = app.readingHistory;
        jumpToSectionView.serviceManager = serviceRepository.get();
        jumpToSectionView.connectivity = userSettings.get();
    }

    @Override
    public void injectCommentThread(BaseCommentsThreadView singleThreadView) {
    }
}
