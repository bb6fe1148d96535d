/*
 * Builds the app's dependency graph in the constructor from factories that draw on the
 * AppComponent passed in as sdkModule, and exposes view-model factories keyed by view-model class.
 * Nested adapter classes turn single AppComponent getters into un.Factory objects, which the
 * constructor feeds into larger factories such as BooksRepositoryProvider and the view-model
 * factories. Some factories are wrapped with un.DoubleCheck.provider and others are stored as they
 * are. All seventeen view-model factories end up in injectorMap, which backs
 * viewModelFactoryProvider, while createNavigator builds a BookOpener on demand.
 */
package app.core.locator;

import android.content.Context;

import app.account.DependencyProvider;
import app.account2.ComponentFactory;
import app.actions.CatalogViewModelFactory;
import app.actions.OrderViewModel;
import app.api.ConnectivityChecker;
import app.api.TrialEligibilityApi;
import app.api.ValueFactory;
import app.bookopen.BookOpenViewModel;
import app.bookopen.BookOpenViewModelFactory;
import app.books.BookRepository;
import app.books.SearchViewModelFactory;
import app.books.ServiceStateCache;
import app.bundles.SubscriptionManager;
import app.catalog.BrazeCardsManager;
import app.catalog.CatalogViewModel;
import app.comments.ui.CommentsViewModel;
import app.core.AppDataSource;
import app.core.NotificationHelper;
import app.core.ReachabilityFactory;
import app.core.ResourceReader;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.data.NewspaperDbAdapter;
import app.data.NewspaperGroupDao;
import app.data.PresenterFactory;
import app.di4.RequestHandlerFactory;
import app.di7.AnalyticsFactory;
import app.di7.ServiceFactory;
import app.flow.ui.FlowController;
import app.flow.ui.FlowControllerFactory;
import app.mirovik.HotspotManager;
import app.welnorel.BrazeBannerMapperProvider;
import app.library.BookOpener;
import app.model.newspaper.PublicationCache;
import app.mylibrary.MyLibraryViewModel;
import app.mylibrary.MyLibraryViewModelFactory;
import app.navigation.AnalyticsManager;
import app.notifications.NotificationPermissions;
import app.payment.IssueInfoState;
import app.payment.StateProvider;
import app.publications.hub.DownloadsViewModel;
import app.publications.hub.HubViewModel;
import app.publications.hub.ModelFactory;
import app.publications.hub.PublicationDetailsViewModel;
import app.publications.hub.PublicationDetailsViewModelFactory;
import app.publications.hub.PublicationsHubViewModel;
import app.publications.hub.SearchViewModel;
import app.publications.hub.CombinedSearchViewModel;
import app.purchase2.PurchaseHistoryApi;
import app.reader.NewspaperPagesViewModel;
import app.registration.SubscriptionConverterFactory;
import app.registration.SubscriptionMapper;
import app.settings2.MirovikConsent;
import app.ui.about.AboutViewModel;

import account.IssueFetcher;
import account.SubscriptionRepository;
import account.SubscriptionRepositoryFactory;

import accountview.AccountViewModel;
import accountview.AccountViewModelFactory;

import booksdata.BooksLocalDataSource;
import booksdata.BooksRemoteDataSource;
import booksdata.LicenseRemoteDataSource;
import booksdata.MyLibraryRemoteDataSource;
import booksdata.PurchaseRemoteDataSource;

import comments.ObjectSupplier;

import config.AppConfiguration;
import config.ConnectivityFactory;
import config.ReadingHistory;
import config.StorageProvider;
import settings.UserSettings;

import dd.DelegatingFactory;

import devicemanagement.DeviceManagementViewModel;

import com.braze.Braze;

import app.library.MyLibraryCatalog;

import notifications.SettingsFactory;

import request.cache.ServiceSubscriptionCache;
import request.cache.ServiceSubscriptionCacheFactory;

import requests.ServiceClient;


import utils.ContextUtils;

import java.util.Objects;

/**
 * Implementing ComponentAccess lets an instance be stored in ComponentAccess.Locator.instance and
 * returned by ComponentAccess.getComponent(). All fields but graph are non-final, and the
 * constructor assigns each one exactly once, in dependency order.
 */
public class AppComponent2 implements ComponentAccess {
  /**
   * Adapter for graph.getContext(), passed to dispatcher, brazeProvider, appStateProvider,
   * sdkProvider and thumbnailProvider.
   */
  public ContextProvider contextProvider;

  public ComponentFactory dispatcher;

  /**
   * A CacheProvider, so it supplies the ResourceReader from graph.getContextHelper();
   * interceptorFactory, pushHandler, adsManager, shopRouter, tracker, subscriptionProvider and
   * ratingTracker all take it.
   */
  public CacheProvider serviceProvider;

  public DelegatingFactory interceptorFactory;

  public GeneralInfoProvider generalInfoProvider;

  /**
   * Passed to more factories than any other field: navigationFactory, booksLocalSource,
   * pushHandler, adsManager, shopRouter, storageProvider, subscriptionProvider, ratingTracker,
   * cookieJar, articleLoader, subscriptionOffers and dialogFactory.
   */
  public ConfigProvider configProvider;

  public SettingsFactory navigationFactory;

  /**
   * Wraps graph.getComponentRegistry(), the same getter createNavigator calls directly; it feeds
   * cacheFactory, the four remote books sources, requestHandler, bookSourceProvider,
   * subscriptionProvider, imageLoader, subscriptionOffers and dialogFactory.
   */
  public ServiceManagerProvider serviceManagerProvider;

  public DelegatingFactory cacheFactory;

  public un.Factory<BooksRemoteDataSource> booksRemoteSource;

  /**
   * A NetworkProvider, so it supplies UserSettings from graph.getAppSettings(); used by
   * booksLocalSource, routerFactory and dialogFactory.
   */
  public NetworkProvider analyticsConfigProvider;

  public PublicationProvider publicationsProvider;

  /**
   * CacheSwitchingProvider over publicationsProvider; booksLocalSource is its only consumer.
   */
  public CacheSwitchingProvider networkProvider;

  public un.Factory<BooksLocalDataSource> booksLocalSource;

  public un.Factory<LicenseRemoteDataSource> licenseRemoteSource;

  public un.Factory<PurchaseRemoteDataSource> purchaseRemoteSource;

  /**
   * Shared by requestHandler and thumbnailProvider.
   */
  public ProviderFactory gsonProvider;

  public un.Factory<MyLibraryRemoteDataSource> requestHandler;

  public un.Factory<BookRepository> booksRepository;

  public app.books.ProviderFactory bookSourceProvider;

  public com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory profileTracker;

  public ConnectivityFactory settingsProvider;

  /**
   * A PreferencesProvider supplying MyLibraryCatalog from graph.getPlayerController();
   * downloadCoordinator, syncManager and pushHandler take it.
   */
  public PreferencesProvider networkConfigProvider;

  public DependencyProvider downloadCoordinator;

  public MyLibraryViewModelFactory syncManager;

  /**
   * An AccountProvider supplying AnalyticsManager; only eventTracker and dialogFactory use it.
   */
  public AccountProvider navigatorProvider;

  public BookOpenViewModelFactory eventTracker;

  public LoggerProvider userInfoProvider;

  public un.Factory<Braze> brazeProvider;

  public un.Factory<BrazeCardsManager> notificationProvider;

  public app.di4.ProviderFactory pushHandler;

  public SettingsFactory routerFactory;

  public AnalyticsFactory appStateProvider;

  /**
   * A ServiceProvider supplying TrialEligibilityApi from graph.getHttpClient(); used by
   * uiCoordinator and articleLoader.
   */
  public ServiceProvider regionProvider;

  public DependencyProvider uiCoordinator;

  /**
   * A ProfileProvider supplying HotspotManager; languageProvider and dialogFactory take it.
   */
  public ProfileProvider localeProvider;

  public un.Factory<MirovikConsent> languageProvider;

  public PublicationDetailsViewModelFactory adsManager;

  public un.Factory<CatalogViewModel> fileCache;

  public SearchViewModelFactory shopRouter;

  public app.model.newspaper.ProviderFactory accountProvider;

  public StorageProvider storageProvider;

  public ValueFactory tracker;

  public ReaderConfigProvider preferenceProvider;

  public un.Factory<SubscriptionManager> sdkProvider;

  public PresenterFactory subscriptionProvider;

  public BookOpenViewModelFactory ratingTracker;

  public un.Factory<ConnectivityChecker> cookieJar;

  public un.Factory<ServiceReachability> imageLoader;

  public SessionStoreProvider mediaProvider;

  public un.Factory<PurchaseHistoryApi> drawerPresenter;

  public un.Factory<ServiceSubscriptionCache> stringProvider;

  public un.Factory<SubscriptionMapper> ratingsProvider;

  public un.Factory<SubscriptionRepository> articleLoader;

  public SettingsProvider fontProvider;

  public ReachabilityFactory thumbnailProvider;

  public un.Factory<PublicationCache> paywallProvider;

  public un.Factory<NewspaperGroupDao> offerProvider;

  public un.Factory<NewspaperDbAdapter> subscriptionOffers;

  public CatalogViewModelFactory dialogFactory;

  /**
   * Maps each view-model class to the factory that builds it. Within this class it is built once
   * at the end of the constructor and read only by viewModelFactoryProvider.
   */
  public un.MapProviderFactory injectorMap;

  public un.Factory<ViewModelFactory> viewModelFactoryProvider;

  public un.Factory<NotificationHelper> pageInfoProvider;

  /**
   * The sdkModule passed in, kept for createNavigator; each adapter holds its own reference to the
   * same object.
   */
  public final AppComponent graph;

  /**
   * flagModule goes to the books data-source factories, requestHandler, booksRepository and
   * networkProvider; contextUtils backs gsonProvider and appStateProvider; loader backs fileCache
   * and accountProvider; sdk backs brazeProvider and languageProvider; sdkModule backs graph and
   * every adapter.
   */
  public AppComponent2(FlagModule flagModule, ContextUtils contextUtils, ContextUtils loader, tp.d0_2 sdk, AppComponent sdkModule) {
    this.graph = sdkModule;
    // Each factory receives field values as they stand at that moment, so a field must be assigned
    // before any statement that passes it on. Moving a statement above one of its dependencies
    // would hand the factory a null provider.
    this.contextProvider = new ContextProvider(sdkModule);
    this.dispatcher = new ComponentFactory(contextProvider, 4);
    this.serviceProvider = new CacheProvider(sdkModule);
    this.interceptorFactory = new DelegatingFactory(serviceProvider, 1);
    this.generalInfoProvider = new GeneralInfoProvider(sdkModule);
    this.configProvider = new ConfigProvider(sdkModule);
    this.navigationFactory = new SettingsFactory(generalInfoProvider, configProvider, 2);
    this.serviceManagerProvider = new ServiceManagerProvider(sdkModule);
    this.cacheFactory = new DelegatingFactory(serviceManagerProvider, 4);
    this.booksRemoteSource = un.DoubleCheck.provider(new AnalyticsFactory(flagModule, this.serviceManagerProvider, 2));
    this.analyticsConfigProvider = new NetworkProvider(sdkModule);
    this.publicationsProvider = new PublicationProvider(sdkModule);
    this.networkProvider = new CacheSwitchingProvider(flagModule, this.publicationsProvider, 2);
    this.booksLocalSource = un.DoubleCheck.provider(new app.auth.ProviderFactory(flagModule, configProvider, analyticsConfigProvider, networkProvider));
    this.licenseRemoteSource = un.DoubleCheck.provider(new LicenseRemoteSourceProvider(flagModule, serviceManagerProvider, generalInfoProvider));
    this.purchaseRemoteSource = un.DoubleCheck.provider(new ServiceFactory(flagModule, serviceManagerProvider, 2));
    // Unlike most fields here, this is not passed through un.DoubleCheck.provider. ProviderFactory mode 0 builds
    // a new default-configured Gson on every get().
    this.gsonProvider = ProviderFactory.createGsonProvider(contextUtils);
    this.requestHandler = un.DoubleCheck.provider(new RequestHandlerFactory(flagModule, serviceManagerProvider, gsonProvider));
    // The argument order matches BooksRepositoryProvider's parameters, so requestHandler supplies
    // the MyLibraryRemoteDataSource. Whether the result is a DefaultBooksRepository or a
    // NoOpBookRepository depends on flagModule.enabled.
    this.booksRepository = un.DoubleCheck.provider(new BooksRepositoryProvider(flagModule, booksRemoteSource, booksLocalSource, licenseRemoteSource, purchaseRemoteSource, requestHandler));
    this.bookSourceProvider = new app.books.ProviderFactory(booksRepository, serviceManagerProvider, 2);
    this.profileTracker = new com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory(booksRepository, 3);
    this.settingsProvider = new ConnectivityFactory(booksRepository, 2);
    this.networkConfigProvider = new PreferencesProvider(sdkModule);
    this.downloadCoordinator = new DependencyProvider(booksRepository, networkConfigProvider, 3);
    // syncManager, the MyLibraryViewModel factory, needs bookSourceProvider, profileTracker,
    // settingsProvider and downloadCoordinator, so those four are built just above it.
    this.syncManager = new MyLibraryViewModelFactory(bookSourceProvider, booksRepository, profileTracker, settingsProvider, downloadCoordinator, networkConfigProvider);
    this.navigatorProvider = new AccountProvider(sdkModule);
    // BookOpenViewModelFactory is built twice. Here it gets navigatorProvider and a trailing 0 and
    // serves BookOpenViewModel; further down it gets serviceProvider, configProvider and a
    // trailing 1 and serves the imported SearchViewModel.
    this.eventTracker = new BookOpenViewModelFactory(booksRepository, bookSourceProvider, navigatorProvider, 0);
    this.userInfoProvider = new LoggerProvider(sdkModule);
    // Must come before notificationProvider, which combines it with the BrazeBannerMapperProvider
    // singleton.
    this.brazeProvider = un.DoubleCheck.provider(new DependencyProvider(sdk, contextProvider));
    this.notificationProvider = un.DoubleCheck.provider(new app.ui.collections.ProviderFactory(brazeProvider, BrazeBannerMapperProvider.SingletonHolder.instance, 1));
    this.pushHandler = new app.di4.ProviderFactory(configProvider, networkConfigProvider, serviceProvider, ObjectSupplier.Holder.INSTANCE, 1);
    this.routerFactory = new SettingsFactory(analyticsConfigProvider, userInfoProvider, 0);
    this.appStateProvider = AnalyticsFactory.create(contextUtils, contextProvider);
    this.regionProvider = new ServiceProvider(sdkModule);
    this.uiCoordinator = new DependencyProvider(appStateProvider, regionProvider, 2);
    this.localeProvider = new ProfileProvider(sdkModule);
    this.languageProvider = un.DoubleCheck.provider(new ServiceSwitchingProvider(sdk, localeProvider, 2));
    // adsManager, the PublicationsHubViewModel factory, takes nine providers. It therefore follows
    // notificationProvider, pushHandler, routerFactory, uiCoordinator and languageProvider.
    this.adsManager = new PublicationDetailsViewModelFactory(configProvider, booksRepository, serviceProvider, userInfoProvider, notificationProvider, pushHandler, routerFactory, uiCoordinator, languageProvider);
    // ProviderFactory mode 1 returns a new CatalogViewModel on each of its own get() calls; it is
    // wrapped by un.DoubleCheck.provider before shopRouter receives it.
    this.fileCache = un.DoubleCheck.provider(new ProviderFactory(loader, 1));
    this.shopRouter = new SearchViewModelFactory(fileCache, booksRepository, configProvider, serviceProvider, 1);
    this.accountProvider = new app.model.newspaper.ProviderFactory(loader, 2);
    // Registered for app.search.SearchViewModel, not for the imported SearchViewModel.
    this.storageProvider = new StorageProvider(accountProvider, configProvider, 1);
    this.tracker = new ValueFactory(serviceProvider, 1);
    this.preferenceProvider = new ReaderConfigProvider(sdkModule);
    this.sdkProvider = un.DoubleCheck.provider(ReachabilityFactory.forNetworkChannel(contextProvider, preferenceProvider));
    this.subscriptionProvider = new PresenterFactory(sdkProvider, serviceProvider, configProvider, serviceManagerProvider, 1);
    // The second BookOpenViewModelFactory, registered under the imported SearchViewModel key.
    this.ratingTracker = new BookOpenViewModelFactory(booksRepository, serviceProvider, configProvider, 1);
    this.cookieJar = un.DoubleCheck.provider(ConnectivityFactory.create(configProvider));
    // imageLoader wraps cookieJar, so cookieJar is assigned just before it.
    this.imageLoader = un.DoubleCheck.provider(ReachabilityFactory.forReachabilityService(cookieJar, serviceManagerProvider));
    this.mediaProvider = new SessionStoreProvider(sdkModule);
    this.drawerPresenter = un.DoubleCheck.provider(com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory.ofAccount(this.mediaProvider));
    this.stringProvider = un.DoubleCheck.provider(ServiceSubscriptionCacheFactory.InstanceHolder.INSTANCE);
    this.ratingsProvider = un.DoubleCheck.provider(SubscriptionConverterFactory.InstanceHolder.instance);
    // Needs drawerPresenter, stringProvider and ratingsProvider from the three statements above,
    // plus regionProvider and configProvider.
    this.articleLoader = un.DoubleCheck.provider(SubscriptionRepositoryFactory.create(drawerPresenter, stringProvider, regionProvider, ratingsProvider, configProvider));
    this.fontProvider = new SettingsProvider(sdkModule);
    // Unlike its neighbours, this field is not wrapped, but paywallProvider, which is built from
    // it, is wrapped.
    this.thumbnailProvider = ReachabilityFactory.forContextGson(contextProvider, gsonProvider);
    this.paywallProvider = un.DoubleCheck.provider(app.model.newspaper.ProviderFactory.ofStorage(thumbnailProvider));
    this.offerProvider = un.DoubleCheck.provider(app.model.newspaper.ProviderFactory.ofService(publicationsProvider));
    // Needs paywallProvider and offerProvider; dialogFactory then takes it along with nine other
    // providers.
    this.subscriptionOffers = un.DoubleCheck.provider(PresenterFactory.create(serviceManagerProvider, paywallProvider, configProvider, offerProvider));
    // The OrderViewModel factory, and the last one built before the map.
    this.dialogFactory = new CatalogViewModelFactory(imageLoader, serviceManagerProvider, articleLoader, appStateProvider, fontProvider, subscriptionOffers, localeProvider, navigatorProvider, configProvider, analyticsConfigProvider);
    // The capacity of 17 equals the number of put calls that follow.
    un.MapProviderFactory.Builder injectorMapBuilder = new un.MapProviderFactory.Builder<>(17);
    injectorMapBuilder.put(DeviceManagementViewModel.class, dispatcher);
    // Entries mix factories built above from this component's fields with static holder instances,
    // such as this one, that take no providers from here.
    injectorMapBuilder.put(FlowController.class, FlowControllerFactory.Holder.instance);
    injectorMapBuilder.put(NewspaperPagesViewModel.class, interceptorFactory);
    injectorMapBuilder.put(AccountViewModel.class, AccountViewModelFactory.InstanceHolder.INSTANCE);
    injectorMapBuilder.put(AboutViewModel.class, navigationFactory);
    injectorMapBuilder.put(IssueInfoState.class, StateProvider.SingletonHolder.INSTANCE);
    injectorMapBuilder.put(CommentsViewModel.class, cacheFactory);
    injectorMapBuilder.put(MyLibraryViewModel.class, syncManager);
    injectorMapBuilder.put(BookOpenViewModel.class, eventTracker);
    injectorMapBuilder.put(DownloadsViewModel.class, ModelFactory.InstanceHolder.INSTANCE);
    injectorMapBuilder.put(PublicationsHubViewModel.class, adsManager);
    injectorMapBuilder.put(CombinedSearchViewModel.class, shopRouter);
    // This one is fully qualified because the imported SearchViewModel is the app.publications.hub
    // class, which is registered below with ratingTracker. These are two separate keys, distinct
    // from CombinedSearchViewModel.
    injectorMapBuilder.put(app.search.SearchViewModel.class, storageProvider);
    injectorMapBuilder.put(HubViewModel.class, tracker);
    injectorMapBuilder.put(PublicationDetailsViewModel.class, subscriptionProvider);
    injectorMapBuilder.put(SearchViewModel.class, ratingTracker);
    injectorMapBuilder.put(OrderViewModel.class, dialogFactory);
    // The map must be complete before viewModelFactoryProvider is built from it on the next
    // statement.
    this.injectorMap = injectorMapBuilder.build();
    this.viewModelFactoryProvider = un.DoubleCheck.provider(com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory.ofMap(injectorMap));
    // Backed by a static holder instance, so it draws on nothing else in this component.
    this.pageInfoProvider = un.DoubleCheck.provider(app.core.ProviderFactory.InstanceHolder.INSTANCE);
  }

  /**
   * Every call builds a new BookOpener from booksRepository's current result and from the
   * ServiceRepository read straight from graph, not through serviceManagerProvider.
   */
  public final BookOpener createNavigator() {
    BookRepository bookRepository = booksRepository.get();
    ServiceRepository serviceRepository = graph.getComponentRegistry();
    // booksRepository.get() has already run by the time this check can fail, so a null registry
    // throws NullPointerException only after the repository has been obtained.
    Objects.requireNonNull(serviceRepository, "Cannot return null from a non-@Nullable component method");
    return new BookOpener(bookRepository, serviceRepository);
  }

  /**
   * Adapts graph.getBillingClient() to un.Factory<AnalyticsManager>. Like every adapter below, it
   * calls the getter again on each get() and throws NullPointerException if the getter returns
   * null.
   */
  public static final class AccountProvider implements un.Factory<AnalyticsManager> {
    public final AppComponent graph;

    public AccountProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final AnalyticsManager get() {
      return Objects.requireNonNull(graph.getBillingClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ConfigProvider implements un.Factory<AppConfiguration> {
    public final AppComponent graph;

    public ConfigProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final AppConfiguration get() {
      return Objects.requireNonNull(graph.getAppConfiguration(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ContextProvider implements un.Factory<Context> {
    public final AppComponent graph;

    public ContextProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final Context get() {
      return Objects.requireNonNull(graph.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PublicationProvider implements un.Factory<AppDataSource> {
    public final AppComponent graph;

    public PublicationProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final AppDataSource get() {
      return Objects.requireNonNull(graph.getDatabaseHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ServiceClient from graph.getServiceBinder(); through mediaProvider its only consumer
   * is drawerPresenter.
   */
  public static final class SessionStoreProvider implements un.Factory<ServiceClient> {
    public final AppComponent graph;

    public SessionStoreProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final ServiceClient get() {
      return Objects.requireNonNull(graph.getServiceBinder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class GeneralInfoProvider implements un.Factory<ReadingHistory> {
    public final AppComponent graph;

    public GeneralInfoProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final ReadingHistory get() {
      return Objects.requireNonNull(graph.getDatabaseConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ProfileProvider implements un.Factory<HotspotManager> {
    public final AppComponent graph;

    public ProfileProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final HotspotManager get() {
      return Objects.requireNonNull(graph.getHotspotController(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies IssueFetcher from graph.getAuthenticator(); through fontProvider its only consumer is
   * dialogFactory.
   */
  public static final class SettingsProvider implements un.Factory<IssueFetcher> {
    public final AppComponent graph;

    public SettingsProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final IssueFetcher get() {
      return Objects.requireNonNull(graph.getAuthenticator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PreferencesProvider implements un.Factory<MyLibraryCatalog> {
    public final AppComponent graph;

    public PreferencesProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final MyLibraryCatalog get() {
      return Objects.requireNonNull(graph.getPlayerController(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies NotificationPermissions from graph.getEventBus(); through userInfoProvider it feeds
   * routerFactory and adsManager.
   */
  public static final class LoggerProvider implements un.Factory<NotificationPermissions> {
    public final AppComponent graph;

    public LoggerProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final NotificationPermissions get() {
      return Objects.requireNonNull(graph.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class CacheProvider implements un.Factory<ResourceReader> {
    public final AppComponent graph;

    public CacheProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final ResourceReader get() {
      return Objects.requireNonNull(graph.getContextHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ServiceManagerProvider implements un.Factory<ServiceRepository> {
    public final AppComponent graph;

    public ServiceManagerProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final ServiceRepository get() {
      return Objects.requireNonNull(graph.getComponentRegistry(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ServiceStateCache from graph.getStorage(); through preferenceProvider its only
   * consumer is sdkProvider.
   */
  public static final class ReaderConfigProvider implements un.Factory<ServiceStateCache> {
    public final AppComponent graph;

    public ReaderConfigProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final ServiceStateCache get() {
      return Objects.requireNonNull(graph.getStorage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ServiceProvider implements un.Factory<TrialEligibilityApi> {
    public final AppComponent graph;

    public ServiceProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final TrialEligibilityApi get() {
      return Objects.requireNonNull(graph.getHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class NetworkProvider implements un.Factory<UserSettings> {
    public final AppComponent graph;

    public NetworkProvider(AppComponent sdkModule) {
      this.graph = sdkModule;
    }

    @Override
    public final UserSettings get() {
      return Objects.requireNonNull(graph.getAppSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
