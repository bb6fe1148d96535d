/*
 * Builds a view-model dependency graph on top of an AppComponent. Each nested provider class wraps
 * one AppComponent getter and rejects null. The constructor chains these providers into
 * repositories and view-model factories, then collects ten factories into a class-keyed map that
 * backs viewModelFactory. buildPresenter assembles an IssuesViewModel on demand from two component
 * getters and the book repository provider. Construction order matters: each factory reads the
 * provider fields when it is created, so a provider must be assigned before any line that passes
 * it on.
 */
package app.di2;

import android.content.Context;

import ad.ConfigRouter;

import app.registration.UserInfoConverter;
import app.registration.UserInfoConverterProvider;
import app.registration.UpdateCcDataConverter;
import app.registration.UpdateCcDataConverterFactory;
import app.registration.RegistrationConfigConverter;
import app.registration.RegistrationConfigConverterProvider;
import app.registration.SubscriptionMapper;
import app.registration.SubscriptionConverterFactory;

import app.issues.IssuesViewModel;

import storage.StorageModule;

import app.books.BookRepository;
import app.books.ServiceStateCache;
import app.books.SignInManager;

import app.collection.CollectionViewModel;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory;

import account.IssueFetcher;
import account.UserProfileRepository;
import account.UserProfileRepositoryFactory;
import account.SubscriptionRepository;
import account.SubscriptionRepositoryFactory;

import app.ui.collections.CollectionsFactory;
import app.ui.collections.CollectionsViewModel;

import app.ui.handlers.ServiceEventViewModel;

import app.payment.PaymentViewModelFactory;
import app.payment.PaymentViewModel;

import java.util.Objects;

import utils.ContextUtils;

import books.BooksRepositoryOwner;

import app.hub.HubViewModel;

import app.notifications.NotificationPermissions;

import app.account.CombinedFactory;

import appinfo.AppInfo;

import app.library.MyLibraryCatalog;

import app.bundles.SubscriptionManager;

import requests.ServiceClient;

import app.newspapers.PublicationsViewModel;

import app.account2.ViewModelFactory;
import app.account2.ComponentFactory;

import ug.InteractorFactory;
import ug.InteractorKey;

import un.DoubleCheck;
import un.MapProviderFactory;
import javax.inject.Provider;

import config.AppConfiguration;
import config.ReadingHistory;
import settings.UserSettings;

import app.api.TrialEligibilityApi;

import app.core.locator.AppComponent;

import app.purchase2.PurchaseVerifier;
import app.purchase2.PurchaseHistoryApi;
import app.purchase2.PurchaseRequests;

import app.config2.ConfigViewModel;

import request.cache.RequestCache;
import request.cache.RequestCacheFactory;
import request.cache.ServiceSubscriptionCache;
import request.cache.ServiceSubscriptionCacheFactory;

import notifications.SettingsFactory;

import app.di7.AnalyticsFactory;

import app.payment3.BundlePaymentFactory;
import app.payment3.BundlePaymentViewModel;

import app.core.ReachabilityFactory;
import app.core.ResourceReader;
import app.core.ServiceRepository;

public final class DaggerAppComponent implements DependencyGraph {
    /**
     * This is the only final field. Every nested provider below holds this same instance and calls
     * one getter on it.
     */
    public final AppComponent appComponent;
    /**
     * The remaining fields are assigned once, in the constructor. Factories built there keep the
     * provider objects they were given, so reassigning one of these public fields later does not
     * reach them.
     */
    public AppConfigurationProvider appConfigurationProvider;
    public UserSettingsProvider userSettingsProvider;
    public ServiceRepositoryProvider serviceRepositoryProvider;
    public InteractorFactory interactorFactory;
    public IssueFetcherProvider issueFetcherProvider;
    public ContextProvider contextProvider;
    /**
     * Holds an AnalyticsFactory built from appModule and contextProvider. It is passed to
     * paymentDependencyFactory, paymentViewModelFactory and bundlePaymentViewModelFactory.
     */
    public AnalyticsFactory contextModuleFactory;
    public ServiceClientProvider serviceClientProvider;
    public Provider<PurchaseRequests> purchaseSourceProvider;
    public ResourceReaderProvider resourceReaderProvider;
    public ServiceStateCacheProvider serviceStateCacheProvider;
    public Provider<SubscriptionManager> purchaseStoreProvider;
    public Provider<PurchaseHistoryApi> profileSourceProvider;
    public Provider<ServiceSubscriptionCache> profileCacheProvider;
    public TrialEligibilityApiProvider trialEligibilityApiProvider;
    public Provider<SubscriptionMapper> profileConverterProvider;
    public Provider<SubscriptionRepository> profileRepositoryProvider;
    public AppInfoProvider appInfoProvider;
    public Provider<PurchaseVerifier> offerSourceProvider;
    public Provider<RequestCache> offerCacheProvider;
    public Provider<UserInfoConverter> offerConverterProvider;
    public Provider<RegistrationConfigConverter> priceConverterProvider;
    public Provider<UpdateCcDataConverter> periodConverterProvider;
    public Provider<UserProfileRepository> offerRepositoryProvider;
    public PaymentViewModelFactory paymentDependencyFactory;
    public PaymentViewModelFactory paymentViewModelFactory;
    public ViewModelFactory publicationsViewModelFactory;
    public NotificationPermissionsProvider notificationPermissionsProvider;
    public SettingsFactory notificationFactory;
    public CombinedFactory hubViewModelFactory;
    public ViewModelFactory collectionViewModelFactory;
    public CollectionsFactory collectionsViewModelFactory;
    public BundlePaymentFactory bundlePaymentViewModelFactory;
    public SignInManagerProvider signInManagerProvider;
    public ReadingHistoryProvider readingHistoryProvider;
    public ConfigRouter configViewModelFactory;
    public ReachabilityFactory serviceEventViewModelFactory;
    /**
     * Built from the ten put calls in the constructor. It is the only input to viewModelFactory.
     */
    public MapProviderFactory viewModelMapFactory;
    public Provider<app.core.locator.ViewModelFactory> viewModelFactory;
    /**
     * Within this class, only buildPresenter reads it.
     */
    public Provider<BookRepository> bookRepositoryProvider;

    /**
     * appModule is used only for contextModuleFactory, and dispatcherModule only for
     * bookRepositoryProvider; every other input comes from appComponent. Statements run in
     * dependency order, so moving a line above the assignment of a provider it reads would hand a
     * null to that factory.
     */
    public DaggerAppComponent(ContextUtils appModule, StorageModule dispatcherModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.appConfigurationProvider = new AppConfigurationProvider(appComponent);
        this.userSettingsProvider = new UserSettingsProvider(appComponent);
        this.serviceRepositoryProvider = new ServiceRepositoryProvider(appComponent);
        // Needs configuration, settings and the service repository. It is registered under
        // InteractorKey.class, not under a view-model class.
        this.interactorFactory = new InteractorFactory(this.appConfigurationProvider, this.userSettingsProvider, this.serviceRepositoryProvider);
        this.issueFetcherProvider = new IssueFetcherProvider(appComponent);
        this.contextProvider = new ContextProvider(appComponent);
        this.contextModuleFactory = AnalyticsFactory.create(appModule, this.contextProvider);
        this.serviceClientProvider = new ServiceClientProvider(appComponent);
        // ComponentFactory is built here with the service client and 3, and at the end with
        // dispatcherModule and 6. Each number goes with its argument, so keep the pairs together.
        // This source feeds paymentViewModelFactory and bundlePaymentViewModelFactory.
        this.purchaseSourceProvider = DoubleCheck.provider(new ComponentFactory(this.serviceClientProvider, 3));
        this.resourceReaderProvider = new ResourceReaderProvider(appComponent);
        this.serviceStateCacheProvider = new ServiceStateCacheProvider(appComponent);
        // A single SubscriptionManager instance is shared by the payment dependency factory and the
        // bundle payment factory.
        this.purchaseStoreProvider = DoubleCheck.provider(ReachabilityFactory.forNetworkChannel(this.contextProvider, this.serviceStateCacheProvider));
        // Start of the account-side chain: source, cache, trial eligibility and converter all feed
        // profileRepositoryProvider.
        this.profileSourceProvider = DoubleCheck.provider(ServiceFactory.ofAccount(this.serviceClientProvider));
        // Cache and converter start from static holder instances, so every graph built this way
        // wraps the same underlying objects.
        this.profileCacheProvider = DoubleCheck.provider(ServiceSubscriptionCacheFactory.InstanceHolder.INSTANCE);
        this.trialEligibilityApiProvider = new TrialEligibilityApiProvider(appComponent);
        this.profileConverterProvider = DoubleCheck.provider(SubscriptionConverterFactory.InstanceHolder.instance);
        // All five inputs must already be assigned here. The resulting repository goes only to
        // paymentDependencyFactory.
        this.profileRepositoryProvider = DoubleCheck.provider(SubscriptionRepositoryFactory.create(this.profileSourceProvider, this.profileCacheProvider, this.trialEligibilityApiProvider, this.profileConverterProvider, this.appConfigurationProvider));
        this.appInfoProvider = new AppInfoProvider(appComponent);
        // Start of the offer-side chain, parallel to the account side: one source built from the
        // service client and app info, one cache and three converters.
        this.offerSourceProvider = DoubleCheck.provider(CombinedFactory.createOfferSource(this.serviceClientProvider, this.appInfoProvider));
        this.offerCacheProvider = DoubleCheck.provider(RequestCacheFactory.InstanceHolder.INSTANCE);
        this.offerConverterProvider = DoubleCheck.provider(UserInfoConverterProvider.InstanceHolder.INSTANCE);
        this.priceConverterProvider = DoubleCheck.provider(RegistrationConfigConverterProvider.InstanceHolder.INSTANCE);
        this.periodConverterProvider = DoubleCheck.provider(UpdateCcDataConverterFactory.InstanceHolder.INSTANCE);
        // Takes the five offer-side providers in the order source, cache, then the three
        // converters. Only paymentDependencyFactory consumes it.
        this.offerRepositoryProvider = DoubleCheck.provider(UserProfileRepositoryFactory.create(this.offerSourceProvider, this.offerCacheProvider, this.offerConverterProvider, this.priceConverterProvider, this.periodConverterProvider));
        // paymentDependencyFactory is not registered in the view-model map. It is an input to both
        // paymentViewModelFactory and bundlePaymentViewModelFactory. PaymentViewModelFactory is used with
        // two different argument sets, told apart by the trailing 0 and 1. Keep each number with
        // its own argument list.
        this.paymentDependencyFactory = new PaymentViewModelFactory(this.purchaseStoreProvider, this.profileRepositoryProvider, this.trialEligibilityApiProvider, this.contextModuleFactory, this.appConfigurationProvider, this.offerRepositoryProvider, this.userSettingsProvider, 0);
        this.paymentViewModelFactory = new PaymentViewModelFactory(this.issueFetcherProvider, this.contextModuleFactory, this.appConfigurationProvider, this.purchaseSourceProvider, this.resourceReaderProvider, this.userSettingsProvider, this.paymentDependencyFactory, 1);
        // publicationsViewModelFactory and collectionViewModelFactory are the same class with the
        // same resource reader. Only the trailing 3 and 2 tell them apart, so each number must
        // stay with its map key.
        this.publicationsViewModelFactory = new ViewModelFactory(this.resourceReaderProvider, 3);
        this.notificationPermissionsProvider = new NotificationPermissionsProvider(appComponent);
        // notificationFactory is not registered in the map; hubViewModelFactory is its only
        // consumer.
        this.notificationFactory = new SettingsFactory(this.userSettingsProvider, this.notificationPermissionsProvider, 0);
        this.hubViewModelFactory = new CombinedFactory(this.resourceReaderProvider, this.notificationFactory, 4);
        this.collectionViewModelFactory = new ViewModelFactory(this.resourceReaderProvider, 2);
        this.collectionsViewModelFactory = new CollectionsFactory(this.resourceReaderProvider, this.appConfigurationProvider, 0);
        // Takes eight inputs, the last being paymentDependencyFactory, so it must come after that
        // assignment.
        this.bundlePaymentViewModelFactory = new BundlePaymentFactory(this.purchaseStoreProvider, this.resourceReaderProvider, this.issueFetcherProvider, this.contextModuleFactory, this.appConfigurationProvider, this.purchaseSourceProvider, this.userSettingsProvider, this.paymentDependencyFactory);
        this.signInManagerProvider = new SignInManagerProvider(appComponent);
        this.readingHistoryProvider = new ReadingHistoryProvider(appComponent);
        // ConfigRouter and ReachabilityFactory are reused here as view-model factories with
        // trailing numbers 1 and 3. ReachabilityFactory was also used above, through
        // forNetworkChannel, for the purchase store.
        this.configViewModelFactory = new ConfigRouter(this.signInManagerProvider, this.serviceRepositoryProvider, this.readingHistoryProvider, 1);
        this.serviceEventViewModelFactory = new ReachabilityFactory(this.serviceRepositoryProvider, this.appConfigurationProvider, 3);
        // The 10 matches the ten put calls below. Adding or removing a view model means updating
        // both.
        MapProviderFactory.Builder builder = new MapProviderFactory.Builder<>(10);
        builder.put(InteractorKey.class, this.interactorFactory);
        builder.put(PaymentViewModel.class, this.paymentViewModelFactory);
        builder.put(PublicationsViewModel.class, this.publicationsViewModelFactory);
        builder.put(HubViewModel.class, this.hubViewModelFactory);
        builder.put(CollectionViewModel.class, this.collectionViewModelFactory);
        builder.put(CollectionsViewModel.class, this.collectionsViewModelFactory);
        builder.put(BundlePaymentViewModel.class, this.bundlePaymentViewModelFactory);
        builder.put(ConfigViewModel.class, this.configViewModelFactory);
        builder.put(ServiceEventViewModel.class, this.serviceEventViewModelFactory);
        // MainViewModel takes no graph dependencies. Through the constructor reference, each get()
        // builds a fresh instance with its no-argument constructor.
        builder.put(main.MainViewModel.class, (Provider<main.MainViewModel>) main.MainViewModel::new);
        // build() runs after every put, so the map holds all ten entries. viewModelFactory is then
        // derived from it.
        this.viewModelMapFactory = builder.build();
        this.viewModelFactory = DoubleCheck.provider(ServiceFactory.ofMap(this.viewModelMapFactory));
        // This is the last assignment. It depends only on dispatcherModule, not on the component.
        this.bookRepositoryProvider = DoubleCheck.provider(new ComponentFactory(dispatcherModule, 6));
    }

    /**
     * Creates a new IssuesViewModel on every call. The library catalog comes from
     * getPlayerController, and the service repository comes straight from getComponentRegistry,
     * the same getter ServiceRepositoryProvider uses. If either is null, a NullPointerException is
     * thrown before the book repository is requested. The book repository is wrapped in a fresh
     * BooksRepositoryOwner on each call.
     */
    public final IssuesViewModel buildPresenter() {
        MyLibraryCatalog libraryCatalog = this.appComponent.getPlayerController();
        Objects.requireNonNull(libraryCatalog, "Cannot return null from a non-@Nullable component method");
        ServiceRepository serviceRepository = this.appComponent.getComponentRegistry();
        Objects.requireNonNull(serviceRepository, "Cannot return null from a non-@Nullable component method");
        BookRepository bookRepository = this.bookRepositoryProvider.get();
        BooksRepositoryOwner booksRepositoryOwner = new BooksRepositoryOwner(bookRepository);
        return new IssuesViewModel(libraryCatalog, serviceRepository, booksRepositoryOwner);
    }

    /**
     * Supplies ReadingHistory from the component's getDatabaseConfig. It is used by
     * configViewModelFactory.
     */
    public static final class ReadingHistoryProvider implements Provider<ReadingHistory> {
        public final AppComponent appComponent;

        public ReadingHistoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Keeps no copy, so each get() asks the component again. A null result throws
         * NullPointerException at the first get(), not when the provider is built; the same
         * pattern holds for every provider below.
         */
        @Override
        public final ReadingHistory get() {
            ReadingHistory readingHistory = this.appComponent.getDatabaseConfig();
            Objects.requireNonNull(readingHistory, "Cannot return null from a non-@Nullable component method");
            return readingHistory;
        }
    }

    /**
     * Supplies SignInManager from getFileStorage. Its only consumer is configViewModelFactory.
     */
    public static final class SignInManagerProvider implements Provider<SignInManager> {
        public final AppComponent appComponent;

        public SignInManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final SignInManager get() {
            SignInManager signInManager = this.appComponent.getFileStorage();
            Objects.requireNonNull(signInManager, "Cannot return null from a non-@Nullable component method");
            return signInManager;
        }
    }

    /**
     * Supplies NotificationPermissions from getEventBus. It is read only by notificationFactory.
     */
    public static final class NotificationPermissionsProvider implements Provider<NotificationPermissions> {
        public final AppComponent appComponent;

        public NotificationPermissionsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final NotificationPermissions get() {
            NotificationPermissions notificationPermissions = this.appComponent.getEventBus();
            Objects.requireNonNull(notificationPermissions, "Cannot return null from a non-@Nullable component method");
            return notificationPermissions;
        }
    }

    /**
     * Supplies AppInfo from getPreferenceStore. It is used only to build the offer source.
     */
    public static final class AppInfoProvider implements Provider<AppInfo> {
        public final AppComponent appComponent;

        public AppInfoProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final AppInfo get() {
            AppInfo appInfo = this.appComponent.getPreferenceStore();
            Objects.requireNonNull(appInfo, "Cannot return null from a non-@Nullable component method");
            return appInfo;
        }
    }

    /**
     * Supplies TrialEligibilityApi from getHttpClient. It goes to profileRepositoryProvider and to
     * paymentDependencyFactory.
     */
    public static final class TrialEligibilityApiProvider implements Provider<TrialEligibilityApi> {
        public final AppComponent appComponent;

        public TrialEligibilityApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final TrialEligibilityApi get() {
            TrialEligibilityApi trialEligibilityApi = this.appComponent.getHttpClient();
            Objects.requireNonNull(trialEligibilityApi, "Cannot return null from a non-@Nullable component method");
            return trialEligibilityApi;
        }
    }

    /**
     * Supplies ServiceStateCache from getStorage. Its only consumer is purchaseStoreProvider.
     */
    public static final class ServiceStateCacheProvider implements Provider<ServiceStateCache> {
        public final AppComponent appComponent;

        public ServiceStateCacheProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final ServiceStateCache get() {
            ServiceStateCache serviceStateCache = this.appComponent.getStorage();
            Objects.requireNonNull(serviceStateCache, "Cannot return null from a non-@Nullable component method");
            return serviceStateCache;
        }
    }

    /**
     * Supplies ResourceReader from getContextHelper. It is the most shared input, reaching the
     * payment, publications, hub, collection, collections and bundle payment factories.
     */
    public static final class ResourceReaderProvider implements Provider<ResourceReader> {
        public final AppComponent appComponent;

        public ResourceReaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final ResourceReader get() {
            ResourceReader resourceReader = this.appComponent.getContextHelper();
            Objects.requireNonNull(resourceReader, "Cannot return null from a non-@Nullable component method");
            return resourceReader;
        }
    }

    /**
     * Supplies ServiceClient from getServiceBinder. It feeds the purchase source, the account
     * source and the offer source.
     */
    public static final class ServiceClientProvider implements Provider<ServiceClient> {
        public final AppComponent appComponent;

        public ServiceClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final ServiceClient get() {
            ServiceClient serviceClient = this.appComponent.getServiceBinder();
            Objects.requireNonNull(serviceClient, "Cannot return null from a non-@Nullable component method");
            return serviceClient;
        }
    }

    /**
     * Supplies Context from getContext. It feeds contextModuleFactory and purchaseStoreProvider.
     */
    public static final class ContextProvider implements Provider<Context> {
        public final AppComponent appComponent;

        public ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final Context get() {
            Context context = this.appComponent.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Supplies IssueFetcher from getAuthenticator. It is used by paymentViewModelFactory and
     * bundlePaymentViewModelFactory.
     */
    public static final class IssueFetcherProvider implements Provider<IssueFetcher> {
        public final AppComponent appComponent;

        public IssueFetcherProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final IssueFetcher get() {
            IssueFetcher issueFetcher = this.appComponent.getAuthenticator();
            Objects.requireNonNull(issueFetcher, "Cannot return null from a non-@Nullable component method");
            return issueFetcher;
        }
    }

    /**
     * Supplies ServiceRepository from getComponentRegistry. It is used by interactorFactory,
     * configViewModelFactory and serviceEventViewModelFactory.
     */
    public static final class ServiceRepositoryProvider implements Provider<ServiceRepository> {
        public final AppComponent appComponent;

        public ServiceRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final ServiceRepository get() {
            ServiceRepository serviceRepository = this.appComponent.getComponentRegistry();
            Objects.requireNonNull(serviceRepository, "Cannot return null from a non-@Nullable component method");
            return serviceRepository;
        }
    }

    /**
     * Supplies UserSettings from getAppSettings. It reaches interactorFactory, both payment
     * factories, notificationFactory and bundlePaymentViewModelFactory.
     */
    public static final class UserSettingsProvider implements Provider<UserSettings> {
        public final AppComponent appComponent;

        public UserSettingsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final UserSettings get() {
            UserSettings userSettings = this.appComponent.getAppSettings();
            Objects.requireNonNull(userSettings, "Cannot return null from a non-@Nullable component method");
            return userSettings;
        }
    }

    /**
     * Supplies AppConfiguration from getAppConfiguration. It reaches most repository and
     * view-model factories in the constructor.
     */
    public static final class AppConfigurationProvider implements Provider<AppConfiguration> {
        public final AppComponent appComponent;

        public AppConfigurationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final AppConfiguration get() {
            AppConfiguration appConfiguration = this.appComponent.getAppConfiguration();
            Objects.requireNonNull(appConfiguration, "Cannot return null from a non-@Nullable component method");
            return appConfiguration;
        }
    }
}
