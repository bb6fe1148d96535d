/*
 * Builds the app's dependency graph once, in the constructor, from an
 * app.core.locator.AppComponent. Each nested provider asks that component for one dependency on
 * every get() and throws NullPointerException on null. The constructor feeds those providers into
 * view-model factories and registers six of them by view-model class in a map, which
 * ServiceFactory.ofMap turns into viewModelFactoryProvider. It then builds the repository
 * providers that userProfileRepositoryProvider depends on. The statements run in dependency order,
 * so a factory can only go below the providers it takes.
 */
package componentgraph;

import account.UserProfileRepository;
import account.UserProfileRepositoryFactory;

import app.dispatch.AccountViewModel;

import app.navigation.AnalyticsManager;

import app.api.TrialEligibilityApi;
import app.auth.ServiceAuthorizer;
import app.books.ServiceStateCache;
import app.books.SignInManager;

import app.core.ReachabilityFactory;
import app.core.ServiceRepository;
import app.core.ServiceReachability;
import app.core.locator.ViewModelFactory;
import app.registration2.RegistrationPresenter;
import app.registration2.DependencyProvider;

import requests.ServiceClient;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory;

import config.AppConfiguration;
import config.ReadingHistory;
import config.ConnectivityFactory;
import settings.UserSettings;

import app.dispatch.SwitchingProvider;

import appinfo.AppInfo;

import app.account.AuthViewModel;
import app.account.OptionsViewModel;
import app.accounts.AccountsViewModelFactory;

import java.util.Objects;

import app.api.ConnectivityChecker;

import app.registration.UserInfoConverter;
import app.registration.UserInfoConverterProvider;
import app.registration.RegistrationConfigConverter;
import app.registration.RegistrationEvent;
import app.registration.RegistrationEventProvider;
import app.registration.AccountDetailsEventProvider;
import app.registration.RegistrationConfigConverterProvider;
import app.registration.UpdateCcDataConverter;
import app.registration.UpdateCcDataConverterFactory;

import request.cache.RequestCache;
import request.cache.RequestCacheFactory;

import app.purchase2.PurchaseVerifier;

import app.account2.ComponentFactory;

public final class AppComponent implements ComponentAccessor {
    /**
     * The component passed in. Each nested provider keeps its own reference to this same object.
     */
    public final app.core.locator.AppComponent appContext;
    public AnalyticsTrackerProvider analyticsTrackerProvider;
    public AppConfigurationProvider appConfigurationProvider;
    public UserSettingsProvider userSettingsProvider;
    public ServiceManagerProvider serviceManagerProvider;
    public ConnectivityCheckerProvider connectivityCheckerProvider;
    public UserPreferencesProvider userPreferencesProvider;
    public app.account.ViewModelFactory issuesViewModelFactory;
    public app.account.DependencyProvider issueDetailsViewModelFactory;
    public ReadingHistoryProvider readingHistoryProvider;
    public DependencyProvider registrationViewModelFactory;
    public SwitchingProvider downloadsViewModelFactory;
    public un.Factory<ConnectivityChecker> serviceStatusRepositoryProvider;
    public un.Factory<ServiceReachability> serviceSessionProvider;
    public NetworkApiProvider networkApiProvider;
    public SwitchingProvider accountViewModelFactory;
    public app.account2.ViewModelFactory profileUseCaseFactory;
    public ComponentFactory profileInteractorFactory;
    public SettingsRepositoryProvider settingsRepositoryProvider;
    public AccountsViewModelFactory profileViewModelFactory;
    /**
     * Six entries keyed by view-model class. viewModelFactoryProvider is built from it.
     */
    public un.MapProviderFactory viewModelMap;
    public un.Factory<ViewModelFactory> viewModelFactoryProvider;
    public un.Factory<RegistrationEvent> connectionStateProvider;
    public ServiceClientProvider serviceClientProvider;
    public AppInfoProvider appInfoProvider;
    public un.Factory<PurchaseVerifier> subscriptionRepositoryProvider;
    public un.Factory<RequestCache> purchaseRepositoryProvider;
    public un.Factory<UserInfoConverter> offerRepositoryProvider;
    public un.Factory<RegistrationConfigConverter> promoRepositoryProvider;
    public un.Factory<UpdateCcDataConverter> trialRepositoryProvider;
    public un.Factory<UserProfileRepository> userProfileRepositoryProvider;

    /**
     * Field names often differ from the types they hold or the classes they serve. The put calls
     * and the nested get methods show what each one really is.
     */
    public AppComponent(app.core.locator.AppComponent component) {
        appContext = component;
        // The seven lookup providers are created first, because every factory built below takes
        // some of them.
        AnalyticsTrackerProvider analyticsTracker = new AnalyticsTrackerProvider(component);
        analyticsTrackerProvider = analyticsTracker;
        AppConfigurationProvider appConfiguration = new AppConfigurationProvider(component);
        appConfigurationProvider = appConfiguration;
        UserSettingsProvider userSettings = new UserSettingsProvider(component);
        userSettingsProvider = userSettings;
        ServiceManagerProvider serviceManager = new ServiceManagerProvider(component);
        serviceManagerProvider = serviceManager;
        ConnectivityCheckerProvider connectivityChecker = new ConnectivityCheckerProvider(component);
        connectivityCheckerProvider = connectivityChecker;
        UserPreferencesProvider userPreferences = new UserPreferencesProvider(component);
        userPreferencesProvider = userPreferences;
        ReadingHistoryProvider readingHistory = readingHistoryProvider = new ReadingHistoryProvider(component);
        // Needs analytics, configuration, reading history, service manager, connectivity checker
        // and user preferences. It is registered for AuthViewModel.
        issuesViewModelFactory = new app.account.ViewModelFactory(analyticsTracker, appConfiguration, readingHistory, serviceManager, connectivityChecker, userPreferences);
        // This field holds an app.account.DependencyProvider, registered below for OptionsViewModel.
        issueDetailsViewModelFactory = new app.account.DependencyProvider(serviceManager, analyticsTracker, 0);
        // Registered for RegistrationPresenter. It shares analytics, configuration, reading
        // history and service manager with the issues factory, and it also takes user settings.
        registrationViewModelFactory = new DependencyProvider(analyticsTracker, appConfiguration, readingHistory, userSettings, serviceManager, 0);
        // A fixed singleton from AccountDetailsEventProvider's InstanceHolder, not a provider
        // built from the component.
        AccountDetailsEventProvider schedulerFactory = AccountDetailsEventProvider.InstanceHolder.INSTANCE;
        // The trailing 0 here and the 1 for accountViewModelFactory are the only differences in
        // form between the two SwitchingProvider uses, apart from their dependencies.
        downloadsViewModelFactory = new SwitchingProvider(connectivityChecker, appConfiguration, analyticsTracker, schedulerFactory, userPreferences, 0);
        // serviceStatusRepositoryProvider is assigned inside this expression, before it is passed
        // to ReachabilityFactory. The session is therefore built from the status repository and
        // the service manager.
        un.Factory serviceSession = un.DoubleCheck.provider(ReachabilityFactory.forReachabilityService(serviceStatusRepositoryProvider = un.DoubleCheck.provider(ConnectivityFactory.create(appConfiguration)), serviceManagerProvider));
        // serviceSession is shared by accountViewModelFactory, profileUseCaseFactory and
        // profileViewModelFactory below.
        serviceSessionProvider = serviceSession;
        NetworkApiProvider networkApi = networkApiProvider = new NetworkApiProvider(component);
        // These re-read fields set above and hold the same instances as the earlier locals.
        AnalyticsTrackerProvider analyticsTracker1 = analyticsTrackerProvider;
        ConnectivityCheckerProvider connectivityChecker1 = connectivityCheckerProvider;
        UserPreferencesProvider userPreferences1 = userPreferencesProvider;
        // Registered for accounts.AccountsViewModel. It is the only factory here that takes
        // networkApi.
        accountViewModelFactory = new SwitchingProvider(serviceSession, networkApi, analyticsTracker1, connectivityChecker1, userPreferences1, 1);
        // The chain serviceSession to profileUseCase to profileInteractor exists only to feed
        // profileViewModelFactory.
        app.account2.ViewModelFactory profileUseCase = profileUseCaseFactory = new app.account2.ViewModelFactory(serviceSession, 0);
        ComponentFactory profileInteractor = profileInteractorFactory = new ComponentFactory(profileUseCase, 0);
        SettingsRepositoryProvider settingsRepository = settingsRepositoryProvider = new SettingsRepositoryProvider(component);
        UserSettingsProvider userSettings1 = userSettingsProvider;
        ServiceManagerProvider serviceManager1 = serviceManagerProvider;
        // Registered for app.accounts.AccountsViewModel. It takes settingsRepository and reuses
        // serviceSession and analytics.
        profileViewModelFactory = new AccountsViewModelFactory(profileInteractor, userSettings1, serviceManager1, settingsRepository, serviceSession, analyticsTracker1);
        // Sized for six, matching the six put calls that follow.
        un.MapProviderFactory.Builder mapBuilder = new un.MapProviderFactory.Builder<>(6);
        // issuesViewModelFactory serves AuthViewModel, issueDetailsViewModelFactory serves
        // OptionsViewModel, and downloadsViewModelFactory serves AccountViewModel.
        mapBuilder.put(AuthViewModel.class, issuesViewModelFactory);
        mapBuilder.put(OptionsViewModel.class, issueDetailsViewModelFactory);
        mapBuilder.put(RegistrationPresenter.class, registrationViewModelFactory);
        mapBuilder.put(AccountViewModel.class, downloadsViewModelFactory);
        // accounts.AccountsViewModel and app.accounts.AccountsViewModel are different classes, so
        // they are two separate keys.
        mapBuilder.put(accounts.AccountsViewModel.class, accountViewModelFactory);
        mapBuilder.put(app.accounts.AccountsViewModel.class, profileViewModelFactory);
        // viewModelMap is assigned inline, so the field is set before it is handed to
        // ServiceFactory.ofMap.
        viewModelFactoryProvider = un.DoubleCheck.provider(ServiceFactory.ofMap(viewModelMap = mapBuilder.build()));
        // Built from a fixed InstanceHolder singleton, so it needs nothing from the component.
        connectionStateProvider = un.DoubleCheck.provider(RegistrationEventProvider.InstanceHolder.INSTANCE);
        // serviceClientProvider and appInfoProvider are assigned inline as arguments. They are the
        // only users of ServiceClient and AppInfo in this graph.
        subscriptionRepositoryProvider = un.DoubleCheck.provider(app.account.DependencyProvider.create(serviceClientProvider = new ServiceClientProvider(component), appInfoProvider = new AppInfoProvider(component)));
        // These four come from fixed InstanceHolder singletons and are independent of each other.
        purchaseRepositoryProvider = un.DoubleCheck.provider(RequestCacheFactory.InstanceHolder.INSTANCE);
        offerRepositoryProvider = un.DoubleCheck.provider(UserInfoConverterProvider.InstanceHolder.INSTANCE);
        promoRepositoryProvider = un.DoubleCheck.provider(RegistrationConfigConverterProvider.InstanceHolder.INSTANCE);
        un.Factory trialRepository = trialRepositoryProvider = un.DoubleCheck.provider(UpdateCcDataConverterFactory.InstanceHolder.INSTANCE);
        // Takes the five providers above in this order, so it must stay last.
        userProfileRepositoryProvider = un.DoubleCheck.provider(UserProfileRepositoryFactory.create(subscriptionRepositoryProvider, purchaseRepositoryProvider, offerRepositoryProvider, promoRepositoryProvider, trialRepository));
    }

    /**
     * Looks up AppInfo through getPreferenceStore on every get(), for
     * subscriptionRepositoryProvider. A null result throws NullPointerException.
     */
    public static final class AppInfoProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public AppInfoProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AppInfo appInfo = component.getPreferenceStore();
            Objects.requireNonNull(appInfo, "Cannot return null from a non-@Nullable component method");
            return appInfo;
        }
    }

    /**
     * Looks up ServiceClient through getServiceBinder on every get(), for
     * subscriptionRepositoryProvider. A null result throws NullPointerException.
     */
    public static final class ServiceClientProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public ServiceClientProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceClient serviceClient = component.getServiceBinder();
            Objects.requireNonNull(serviceClient, "Cannot return null from a non-@Nullable component method");
            return serviceClient;
        }
    }

    /**
     * Looks up ServiceStateCache on every get(), for profileViewModelFactory. A null result
     * throws NullPointerException.
     */
    public static final class SettingsRepositoryProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public SettingsRepositoryProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceStateCache settingsRepository = component.getStorage();
            Objects.requireNonNull(settingsRepository, "Cannot return null from a non-@Nullable component method");
            return settingsRepository;
        }
    }

    /**
     * Looks up TrialEligibilityApi on every get(), for accountViewModelFactory. A null result throws
     * NullPointerException.
     */
    public static final class NetworkApiProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public NetworkApiProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            TrialEligibilityApi networkApi = component.getHttpClient();
            Objects.requireNonNull(networkApi, "Cannot return null from a non-@Nullable component method");
            return networkApi;
        }
    }

    /**
     * Looks up ReadingHistory through getDatabaseConfig on every get(), for the issues and
     * registration factories. A null result throws NullPointerException.
     */
    public static final class ReadingHistoryProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public ReadingHistoryProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ReadingHistory readingHistory = component.getDatabaseConfig();
            Objects.requireNonNull(readingHistory, "Cannot return null from a non-@Nullable component method");
            return readingHistory;
        }
    }

    /**
     * Looks up SignInManager on every get(), for the issues, downloads and account factories. A
     * null result throws NullPointerException.
     */
    public static final class UserPreferencesProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public UserPreferencesProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            SignInManager userPreferences = component.getFileStorage();
            Objects.requireNonNull(userPreferences, "Cannot return null from a non-@Nullable component method");
            return userPreferences;
        }
    }

    /**
     * Looks up ServiceAuthorizer on every get(), for the issues, downloads and account
     * factories. A null result throws NullPointerException.
     */
    public static final class ConnectivityCheckerProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public ConnectivityCheckerProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceAuthorizer connectivityChecker = component.getUserSession();
            Objects.requireNonNull(connectivityChecker, "Cannot return null from a non-@Nullable component method");
            return connectivityChecker;
        }
    }

    /**
     * Looks up ServiceRepository through getComponentRegistry on every get(). The issues,
     * issue-details, registration, reachability and profile factories use it. A null result throws
     * NullPointerException.
     */
    public static final class ServiceManagerProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public ServiceManagerProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceRepository serviceManager = component.getComponentRegistry();
            Objects.requireNonNull(serviceManager, "Cannot return null from a non-@Nullable component method");
            return serviceManager;
        }
    }

    /**
     * Looks up UserSettings through getAppSettings on every get(), for the registration and
     * profile factories. A null result throws NullPointerException.
     */
    public static final class UserSettingsProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public UserSettingsProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            UserSettings userSettings = component.getAppSettings();
            Objects.requireNonNull(userSettings, "Cannot return null from a non-@Nullable component method");
            return userSettings;
        }
    }

    /**
     * Looks up AppConfiguration through getAppConfiguration on every get(), for the issues,
     * registration and downloads factories and for ConnectivityFactory.create. A null result
     * throws NullPointerException.
     */
    public static final class AppConfigurationProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public AppConfigurationProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AppConfiguration appConfiguration = component.getAppConfiguration();
            Objects.requireNonNull(appConfiguration, "Cannot return null from a non-@Nullable component method");
            return appConfiguration;
        }
    }

    /**
     * Looks up AnalyticsManager on every get(). Six of the view model factories depend on it. A
     * null result throws NullPointerException.
     */
    public static final class AnalyticsTrackerProvider implements un.Factory {
        public final app.core.locator.AppComponent component;

        public AnalyticsTrackerProvider(app.core.locator.AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AnalyticsManager analyticsTracker = component.getBillingClient();
            Objects.requireNonNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
            return analyticsTracker;
        }
    }
}
