/*
 * Wires the providers behind the payment view models out of a CoreComponent and a ContextUtils
 * scope. Nested adapter classes expose single CoreComponent getters as Factory objects. The
 * constructor feeds them, with factories from other packages, into repositories, converters, two
 * differently built PaymentViewModelFactory instances and an app.payment2 factory. The finished
 * view model factories are keyed by class in a map, and that map is the input to viewModelFactory.
 * All work happens in the constructor, and each step may use only fields assigned above it.
 */
package app.di3;

import android.content.Context;

import account.SubscriptionRepository;
import account.SubscriptionRepositoryFactory;
import account.UserProfileRepository;
import account.UserProfileRepositoryFactory;
import app.account2.ComponentFactory;
import app.api.TrialEligibilityApi;
import app.books.ServiceStateCache;
import app.bundles.SubscriptionManager;
import config.AppConfiguration;
import settings.UserSettings;
import app.core.AppDataSource;
import app.core.ReachabilityFactory;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.core.locator.CoreComponent;
import app.core.locator.ProviderFactory;
import app.core.locator.ViewModelFactory;
import app.data.NewspaperDbAdapter;
import app.data.NewspaperGroupDao;
import app.data.PresenterFactory;
import app.di7.AnalyticsFactory;
import app.account.DependencyProvider;
import appinfo.AppInfo;
import app.model.newspaper.PublicationCache;
import app.navigation.AnalyticsManager;
import app.payment.PaymentViewModel;
import app.payment.PaymentViewModelFactory;
import account.IssueFetcher;
import app.purchase2.PurchaseHistoryApi;
import app.purchase2.PurchaseRequests;
import app.registration.UpdateCcDataConverter;
import app.registration.UpdateCcDataConverterFactory;
import app.registration.RegistrationConfigConverter;
import app.registration.RegistrationConfigConverterProvider;
import app.registration.SubscriptionMapper;
import app.registration.SubscriptionConverterFactory;
import app.registration.UserInfoConverter;
import app.registration.UserInfoConverterProvider;
import requests.ServiceClient;
import utils.ContextUtils;
import request.cache.RequestCache;
import request.cache.RequestCacheFactory;
import request.cache.ServiceSubscriptionCache;
import request.cache.ServiceSubscriptionCacheFactory;
import un.DoubleCheck;
import un.MapProviderFactory;
import un.Factory;

import java.util.Objects;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory;

/**
 * Implements Defaults, which supplies the initialValue constant; apart from that, all behaviour
 * comes from the constructor and the nested adapters.
 */
public final class AppComponent implements Defaults {

    /**
     * The single source every nested adapter reads from; it is final, while all the provider
     * fields below are public and can be reassigned.
     */
    public final CoreComponent parentComponent;

    /**
     * Reassigning any of these fields after construction does not affect objects already built
     * from the old value, because the constructor passed them the reference it held at that
     * moment.
     */
    public ResourceProvider resourceProvider;
    public ContextProvider contextProvider;
    public AnalyticsFactory configStore;
    public StorageProvider storageProvider;
    public ExecutorProvider executorProvider;
    /**
     * Supplies PurchaseRequests through ComponentFactory over executorProvider, wrapped by
     * DoubleCheck.provider; pageLoader and navigator both receive it.
     */
    public Factory<PurchaseRequests> articleCache;
    public RepositoryProvider repositoryProvider;
    public DatabaseProvider databaseProvider;
    public PreferencesProvider preferencesProvider;
    public Factory<SubscriptionManager> sessionStore;
    public Factory<PurchaseHistoryApi> syncClient;
    public Factory<ServiceSubscriptionCache> parserFactory;
    public DispatcherProvider dispatcherProvider;
    public Factory<SubscriptionMapper> subscriptionConverterProvider;
    public Factory<SubscriptionRepository> subscriptionRepositoryProvider;
    public NetworkProvider networkProvider;
    public Factory<app.purchase2.PurchaseVerifier> issueFetcherProvider;
    public Factory<RequestCache> parserRegistry;
    public Factory<UpdateCcDataConverter> profileConverterProvider;
    public Factory<UserInfoConverter> sessionFactory;
    public Factory<RegistrationConfigConverter> featureFlags;
    public Factory<UserProfileRepository> userProfileRepositoryProvider;
    /**
     * articleLoader and pageLoader share a type but take different argument lists, ending in 0 and
     * 1; articleLoader is itself an input to pageLoader and navigator.
     */
    public PaymentViewModelFactory articleLoader;
    public PaymentViewModelFactory pageLoader;
    public AnalyticsProvider analyticsProvider;
    public SessionProvider sessionProvider;
    public ProviderFactory appConfig;
    public ReachabilityFactory sharedPrefs;
    public Factory<PublicationCache> userRepository;
    public SettingsProvider settingsProvider;
    public Factory<NewspaperGroupDao> feedFactory;
    public Factory<NewspaperDbAdapter> authService;
    /**
     * A different class from pageLoader's, from the app.payment2 package; it is the factory bound
     * to app.payment2.PaymentViewModel.
     */
    public app.payment2.PaymentViewModelFactory navigator;
    /**
     * Class-keyed map holding the two view model factory bindings; viewModelFactory is built from
     * it.
     */
    public MapProviderFactory bindingMap;
    public Factory<ViewModelFactory> viewModelFactory;

    /**
     * Assignment order is dependency order: each call receives only fields set on earlier lines,
     * so moving a line above one of its inputs would pass null instead. For example,
     * subscriptionRepositoryProvider needs syncClient, parserFactory, dispatcherProvider,
     * subscriptionConverterProvider and storageProvider, all assigned before it.
     */
    public AppComponent(final ContextUtils scope, final CoreComponent parentComponent) {
        this.parentComponent = parentComponent;
        resourceProvider = new ResourceProvider(parentComponent);
        contextProvider = new ContextProvider(parentComponent);
        // configStore is built from the scope argument and contextProvider; it then goes to
        // articleLoader, pageLoader and navigator.
        configStore = AnalyticsFactory.create(scope, contextProvider);
        storageProvider = new StorageProvider(parentComponent);
        executorProvider = new ExecutorProvider(parentComponent);
        articleCache = DoubleCheck.provider(new ComponentFactory(executorProvider, 3));
        repositoryProvider = new RepositoryProvider(parentComponent);
        databaseProvider = new DatabaseProvider(parentComponent);
        preferencesProvider = new PreferencesProvider(parentComponent);
        // Combines contextProvider with the ServiceStateCache from preferencesProvider; only
        // articleLoader consumes sessionStore.
        sessionStore = DoubleCheck.provider(ReachabilityFactory.forNetworkChannel(contextProvider, preferencesProvider));
        syncClient = DoubleCheck.provider(ServiceFactory.ofAccount(executorProvider));
        // parserFactory, subscriptionConverterProvider, parserRegistry, sessionFactory,
        // featureFlags and profileConverterProvider each wrap a static InstanceHolder instance
        // rather than a newly built factory.
        parserFactory = DoubleCheck.provider(ServiceSubscriptionCacheFactory.InstanceHolder.INSTANCE);
        dispatcherProvider = new DispatcherProvider(parentComponent);
        subscriptionConverterProvider = DoubleCheck.provider(SubscriptionConverterFactory.InstanceHolder.instance);
        subscriptionRepositoryProvider = DoubleCheck.provider(SubscriptionRepositoryFactory.create(syncClient, parserFactory, dispatcherProvider, subscriptionConverterProvider, storageProvider));
        networkProvider = new NetworkProvider(parentComponent);
        // Built from executorProvider and networkProvider, then passed with the four converters
        // below into userProfileRepositoryProvider.
        issueFetcherProvider = DoubleCheck.provider(DependencyProvider.create(executorProvider, networkProvider));
        parserRegistry = DoubleCheck.provider(RequestCacheFactory.InstanceHolder.INSTANCE);
        // sessionFactory, featureFlags and profileConverterProvider are assigned in a different
        // order from their field declarations; only the assignment order matters, and all three
        // are set before userProfileRepositoryProvider uses them.
        sessionFactory = DoubleCheck.provider(UserInfoConverterProvider.InstanceHolder.INSTANCE);
        featureFlags = DoubleCheck.provider(RegistrationConfigConverterProvider.InstanceHolder.INSTANCE);
        profileConverterProvider = DoubleCheck.provider(UpdateCcDataConverterFactory.InstanceHolder.INSTANCE);
        userProfileRepositoryProvider = DoubleCheck.provider(UserProfileRepositoryFactory.create(issueFetcherProvider, parserRegistry, sessionFactory, featureFlags, profileConverterProvider));
        // articleLoader gathers both repositories built above with sessionStore and the
        // configuration sources; it must exist before pageLoader and navigator, which each take it
        // as their last factory argument.
        articleLoader = new PaymentViewModelFactory(sessionStore, subscriptionRepositoryProvider, dispatcherProvider, configStore, storageProvider, userProfileRepositoryProvider, databaseProvider, 0);
        // pageLoader begins with resourceProvider, configStore, storageProvider, articleCache and
        // repositoryProvider, the same five leading inputs navigator takes.
        pageLoader = new PaymentViewModelFactory(resourceProvider, configStore, storageProvider, articleCache, repositoryProvider, databaseProvider, articleLoader, 1);
        analyticsProvider = new AnalyticsProvider(parentComponent);
        sessionProvider = new SessionProvider(parentComponent);
        // appConfig comes from the scope alone, and sharedPrefs combines it with contextProvider;
        // the chain continues into userRepository and then authService.
        appConfig = ProviderFactory.createGsonProvider(scope);
        sharedPrefs = ReachabilityFactory.forContextGson(contextProvider, appConfig);
        userRepository = DoubleCheck.provider(app.model.newspaper.ProviderFactory.ofStorage(sharedPrefs));
        settingsProvider = new SettingsProvider(parentComponent);
        // feedFactory depends only on settingsProvider, so that adapter has to be created just
        // above it.
        feedFactory = DoubleCheck.provider(app.model.newspaper.ProviderFactory.ofService(settingsProvider));
        // authService needs sessionProvider, userRepository, storageProvider and feedFactory, so
        // it is the last value built before navigator, its only consumer.
        authService = DoubleCheck.provider(PresenterFactory.create(sessionProvider, userRepository, storageProvider, feedFactory));
        // navigator shares pageLoader's first five inputs and adds the analytics, session and
        // authService providers before articleLoader.
        navigator = new app.payment2.PaymentViewModelFactory(
            resourceProvider,
            configStore,
            storageProvider,
            articleCache,
            repositoryProvider,
            analyticsProvider,
            sessionProvider,
            authService,
            articleLoader
        );
        // Maps each view model class to the factory that builds it.
        MapProviderFactory.Builder builder = new MapProviderFactory.Builder<>(2);
        // The builder is sized for these two entries; the keys are two distinct PaymentViewModel
        // classes from different packages, so they stay separate keys.
        builder.put(PaymentViewModel.class, pageLoader);
        builder.put(app.payment2.PaymentViewModel.class, navigator);
        bindingMap = builder.build();
        // This is built from the finished map, so it must come after builder.build().
        viewModelFactory = DoubleCheck.provider(ServiceFactory.ofMap(bindingMap));
    }

    /**
     * Exposes getDatabaseHelper as an AppDataSource; only feedFactory receives it.
     */
    public static final class SettingsProvider implements Factory {

        public final CoreComponent component;

        public SettingsProvider(CoreComponent component) {
            this.component = component;
        }

        /**
         * Every call goes back to the component; the adapter stores no copy of the result.
         */
        @Override public final AppDataSource get() {
            AppDataSource appDataSource = component.getDatabaseHelper();
            // requireNonNull turns a null from the component into a NullPointerException carrying
            // this message, so a missing dependency fails at lookup; every adapter below follows
            // the same pattern.
            Objects.requireNonNull(appDataSource, "Cannot return null from a non-@Nullable component method");
            return appDataSource;
        }
    }

    /**
     * Exposes getComponentRegistry as a ServiceRepository for authService and navigator.
     */
    public static final class SessionProvider implements Factory {

        public final CoreComponent component;

        public SessionProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final ServiceRepository get() {
            ServiceRepository serviceRepository = component.getComponentRegistry();
            Objects.requireNonNull(serviceRepository, "Cannot return null from a non-@Nullable component method");
            return serviceRepository;
        }
    }

    /**
     * Exposes getBillingClient as an AnalyticsManager; navigator is its only consumer.
     */
    public static final class AnalyticsProvider implements Factory {

        public final CoreComponent component;

        public AnalyticsProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final AnalyticsManager get() {
            AnalyticsManager analyticsManager = component.getBillingClient();
            Objects.requireNonNull(analyticsManager, "Cannot return null from a non-@Nullable component method");
            return analyticsManager;
        }
    }

    /**
     * Exposes getPreferenceStore as AppInfo for issueFetcherProvider.
     */
    public static final class NetworkProvider implements Factory {

        public final CoreComponent component;

        public NetworkProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final AppInfo get() {
            AppInfo appInfo = component.getPreferenceStore();
            Objects.requireNonNull(appInfo, "Cannot return null from a non-@Nullable component method");
            return appInfo;
        }
    }

    /**
     * Exposes getHttpClient as a TrialEligibilityApi for subscriptionRepositoryProvider and
     * articleLoader.
     */
    public static final class DispatcherProvider implements Factory {

        public final CoreComponent component;

        public DispatcherProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final TrialEligibilityApi get() {
            TrialEligibilityApi trialEligibilityApi = component.getHttpClient();
            Objects.requireNonNull(trialEligibilityApi, "Cannot return null from a non-@Nullable component method");
            return trialEligibilityApi;
        }
    }

    /**
     * Exposes getStorage as a ServiceStateCache; only sessionStore uses it.
     */
    public static final class PreferencesProvider implements Factory {

        public final CoreComponent component;

        public PreferencesProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final ServiceStateCache get() {
            ServiceStateCache serviceStateCache = component.getStorage();
            Objects.requireNonNull(serviceStateCache, "Cannot return null from a non-@Nullable component method");
            return serviceStateCache;
        }
    }

    /**
     * Exposes getAppSettings as UserSettings, shared by articleLoader and pageLoader.
     */
    public static final class DatabaseProvider implements Factory {

        public final CoreComponent component;

        public DatabaseProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final UserSettings get() {
            UserSettings userSettings = component.getAppSettings();
            Objects.requireNonNull(userSettings, "Cannot return null from a non-@Nullable component method");
            return userSettings;
        }
    }

    /**
     * Exposes getContextHelper as a ResourceReader for pageLoader and navigator.
     */
    public static final class RepositoryProvider implements Factory {

        public final CoreComponent component;

        public RepositoryProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final ResourceReader get() {
            ResourceReader resourceReader = component.getContextHelper();
            Objects.requireNonNull(resourceReader, "Cannot return null from a non-@Nullable component method");
            return resourceReader;
        }
    }

    /**
     * Exposes getServiceBinder as a ServiceClient; articleCache, syncClient and
     * issueFetcherProvider are built on it.
     */
    public static final class ExecutorProvider implements Factory {

        public final CoreComponent component;

        public ExecutorProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final ServiceClient get() {
            ServiceClient serviceClient = component.getServiceBinder();
            Objects.requireNonNull(serviceClient, "Cannot return null from a non-@Nullable component method");
            return serviceClient;
        }
    }

    /**
     * Exposes getAppConfiguration; it is the most widely used adapter, passed to
     * subscriptionRepositoryProvider, both PaymentViewModelFactory instances, authService and
     * navigator.
     */
    public static final class StorageProvider implements Factory {

        public final CoreComponent component;

        public StorageProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final AppConfiguration get() {
            AppConfiguration appConfiguration = component.getAppConfiguration();
            Objects.requireNonNull(appConfiguration, "Cannot return null from a non-@Nullable component method");
            return appConfiguration;
        }
    }

    /**
     * Exposes getContext for configStore, sessionStore and sharedPrefs.
     */
    public static final class ContextProvider implements Factory {

        public final CoreComponent component;

        public ContextProvider(CoreComponent component) {
            this.component = component;
        }

        @Override public final Context get() {
            Context context = component.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Supplies the IssueFetcher from getAuthenticator on each get(). A null result throws
     * NullPointerException.
     */
    public static final class ResourceProvider implements Factory {

        public final CoreComponent component;

        public ResourceProvider(CoreComponent component) {
            this.component = component;
        }

        /**
         * Consumed by pageLoader and navigator, which receive this adapter as their first
         * argument.
         */
        @Override public final IssueFetcher get() {
            IssueFetcher authenticator = component.getAuthenticator();
            Objects.requireNonNull(authenticator, "Cannot return null from a non-@Nullable component method");
            return authenticator;
        }
    }
}
