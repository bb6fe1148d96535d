/*
 * Assembles a dependency graph on top of a single CoreComponent. Eleven nested factory classes
 * each read one object from that component on every get() call and reject null with a
 * NullPointerException. The constructor chains these into DependencyProvider, ServiceFactory and
 * DebugSettingsControllerFactory, wraps those three with DoubleCheck.provider, and feeds the
 * results into three view-model factories. Those factories go into a class-keyed map. A
 * ServiceFactory built from that map, again wrapped by DoubleCheck.provider, becomes
 * viewModelFactory. All wiring happens once, inside the constructor, and every field is public.
 */
package app.di5;


import app.auth.ServiceAuthorizer;
import app.autotranslate.AutoTranslationViewModel;
import config.AppConfiguration;
import config.ReadingHistory;
import settings.UserSettings;
import app.core.ReachabilityFactory;
import app.core.ServiceRepository;
import app.core.locator.CoreComponent;
import app.core.locator.ViewModelFactory;
import app.data.PresenterFactory;
import app.di4.AutoTranslationRepository;
import app.mirovik.HotspotManager;
import app.library.MyLibraryCatalog;
import app.navigation.AnalyticsManager;
import app.registration2.DependencyProvider;
import app.resources.VersionChecker;
import mapping.ServiceMapper;
import app.settings2.AppSettings;
import app.settings2.DebugSettings;
import app.settings2.DebugSettingsControllerFactory;
import app.settings2.MirovikConsent;
import app.settings3.SectionPresenter;
import app.settings4.SettingsViewModel;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory;
import java.util.Objects;

public final class AppComponent implements ComponentAccess {
    public ProfileProvider profileProvider;

    public ServiceFactory profileRepositoryProvider;

    public un.Factory<MirovikConsent> repositoryProvider;

    public TrackerProvider trackerProvider;

    public CacheProvider cacheProvider;

    public un.Factory<AppSettings> sessionProvider;

    /**
     * Filled in the constructor with exactly three class-to-factory entries.
     */
    public un.MapProviderFactory factoryMap;

    public PresenterFactory presenterProvider;

    public ReachabilityFactory viewModelProvider;

    public app.account2.ViewModelFactory bookmarkProvider;

    /**
     * Assigned last in the constructor, because it depends on the completed factoryMap.
     */
    public un.Factory<ViewModelFactory> viewModelFactory;

    public DependencyProvider downloadManager;

    public DebugSettingsControllerFactory sectionRepository;

    public un.Factory<DebugSettings> sectionRepositoryProvider;

    /**
     * The only final field; every nested provider built below receives this same instance.
     */
    public final CoreComponent component;

    public PreferencesProvider preferencesProvider;

    public ThemeProvider themeProvider;

    public ClockProvider clockProvider;

    public AppConfigProvider appConfigProvider;

    public NetworkProvider networkProvider;

    public AnalyticsProvider analyticsProvider;

    public StoreProvider storeProvider;

    public ReaderStateProvider readerSettingsProvider;

    /**
     * Steps run in dependency order. Each provider field is assigned before any factory receives
     * it, because Java passes the field's current value; moving a line earlier would hand that
     * factory null.
     */
    public AppComponent(CoreComponent component) {
        this.component = component;
        this.profileProvider = new ProfileProvider(component);
        this.analyticsProvider = new AnalyticsProvider(component);
        this.appConfigProvider = new AppConfigProvider(component);
        this.cacheProvider = new CacheProvider(component);
        this.networkProvider = new NetworkProvider(component);
        // Receives the providers for UserSettings, AppConfiguration, MyLibraryCatalog,
        // AutoTranslationRepository and ReadingHistory, in that order, as the get() methods below
        // show.
        this.downloadManager = new DependencyProvider(this.profileProvider, this.analyticsProvider, this.appConfigProvider, this.cacheProvider, this.networkProvider, 1);
        // PresenterFactory and the account2 ViewModelFactory both receive this wrapper rather than
        // downloadManager itself, so they hold the same provider object.
        this.sessionProvider = un.DoubleCheck.provider(downloadManager);
        this.trackerProvider = new TrackerProvider(component);
        this.preferencesProvider = new PreferencesProvider(component);
        // Built from preferencesProvider alone, which yields the HotspotManager from
        // getHotspotController().
        this.profileRepositoryProvider = new ServiceFactory(this.preferencesProvider, 4);
        this.repositoryProvider = un.DoubleCheck.provider(profileRepositoryProvider);
        this.clockProvider = new ClockProvider(component);
        this.themeProvider = new ThemeProvider(component);
        this.storeProvider = new StoreProvider(component);
        this.readerSettingsProvider = new ReaderStateProvider(component);
        // Takes the providers yielding UserSettings, ServiceMapper, VersionChecker,
        // ServiceAuthorizer and ServiceRepository.
        this.sectionRepository = new DebugSettingsControllerFactory(this.profileProvider, this.clockProvider, this.themeProvider, this.storeProvider, this.readerSettingsProvider);
        this.sectionRepositoryProvider = un.DoubleCheck.provider(sectionRepository);
        // Mixes three DoubleCheck wrappers with the raw trackerProvider, whose get() asks the
        // component for the AnalyticsManager on each call.
        this.presenterProvider = new PresenterFactory(this.sessionProvider, this.trackerProvider, this.repositoryProvider, this.sectionRepositoryProvider, 2);
        // Uses only component-backed providers: the AutoTranslationRepository and AnalyticsManager
        // sources.
        this.viewModelProvider = new ReachabilityFactory(this.cacheProvider, this.trackerProvider, 4);
        this.bookmarkProvider = new app.account2.ViewModelFactory(this.sessionProvider, 4);
        // Sized for the three entries that follow; each entry ties a view-model or presenter class
        // to the factory registered for it.
        un.MapProviderFactory.Builder builder = new un.MapProviderFactory.Builder<>(3);
        builder.put(SettingsViewModel.class, presenterProvider);
        builder.put(AutoTranslationViewModel.class, viewModelProvider);
        builder.put(SectionPresenter.class, bookmarkProvider);
        this.factoryMap = builder.build();
        // Built last because it reads factoryMap, which must already hold all three entries.
        this.viewModelFactory = un.DoubleCheck.provider(ServiceFactory.ofMap(factoryMap));
    }

    /**
     * Supplies the component's getAppConfiguration() result. The raw Factory type means callers
     * receive Object and must cast, and a null result raises NullPointerException.
     */
    public static final class AnalyticsProvider implements un.Factory {
        public final CoreComponent component;

        public AnalyticsProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AppConfiguration appConfiguration = this.component.getAppConfiguration();
            Objects.requireNonNull(appConfiguration, "Cannot return null from a non-@Nullable component method");
            return appConfiguration;
        }
    }

    /**
     * Supplies the MyLibraryCatalog returned by getPlayerController(), read again from the
     * component on each get() and never null on return.
     */
    public static final class AppConfigProvider implements un.Factory {
        public final CoreComponent component;

        public AppConfigProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            MyLibraryCatalog catalog = this.component.getPlayerController();
            Objects.requireNonNull(catalog, "Cannot return null from a non-@Nullable component method");
            return catalog;
        }
    }

    /**
     * Supplies the AutoTranslationRepository from getNetworkClient(); a null from the component
     * fails here instead of reaching the factories above.
     */
    public static final class CacheProvider implements un.Factory {
        public final CoreComponent component;

        public CacheProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AutoTranslationRepository repository = this.component.getNetworkClient();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Supplies the ServiceMapper from getServerConfig(), handed to DebugSettingsControllerFactory
     * as its second provider.
     */
    public static final class ClockProvider implements un.Factory {
        public final CoreComponent component;

        public ClockProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceMapper serviceMapper = this.component.getServerConfig();
            Objects.requireNonNull(serviceMapper, "Cannot return null from a non-@Nullable component method");
            return serviceMapper;
        }
    }

    /**
     * Supplies the ReadingHistory from getDatabaseConfig(); it is the last provider passed to
     * DependencyProvider.
     */
    public static final class NetworkProvider implements un.Factory {
        public final CoreComponent component;

        public NetworkProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ReadingHistory readingHistory = this.component.getDatabaseConfig();
            Objects.requireNonNull(readingHistory, "Cannot return null from a non-@Nullable component method");
            return readingHistory;
        }
    }

    /**
     * Supplies the HotspotManager from getHotspotController(); ServiceFactory is its only consumer
     * in the constructor.
     */
    public static final class PreferencesProvider implements un.Factory {
        public final CoreComponent component;

        public PreferencesProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            HotspotManager hotspotManager = this.component.getHotspotController();
            Objects.requireNonNull(hotspotManager, "Cannot return null from a non-@Nullable component method");
            return hotspotManager;
        }
    }

    /**
     * Supplies the UserSettings from getAppSettings(); both DependencyProvider and
     * DebugSettingsControllerFactory take it as their first provider.
     */
    public static final class ProfileProvider implements un.Factory {
        public final CoreComponent component;

        public ProfileProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            UserSettings userSettings = this.component.getAppSettings();
            Objects.requireNonNull(userSettings, "Cannot return null from a non-@Nullable component method");
            return userSettings;
        }
    }

    /**
     * Supplies the ServiceRepository from getComponentRegistry(), the fifth provider of
     * DebugSettingsControllerFactory.
     */
    public static final class ReaderStateProvider implements un.Factory {
        public final CoreComponent component;

        public ReaderStateProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceRepository serviceRepository = this.component.getComponentRegistry();
            Objects.requireNonNull(serviceRepository, "Cannot return null from a non-@Nullable component method");
            return serviceRepository;
        }
    }

    /**
     * Supplies the ServiceAuthorizer from getUserSession(), the fourth provider of
     * DebugSettingsControllerFactory.
     */
    public static final class StoreProvider implements un.Factory {
        public final CoreComponent component;

        public StoreProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceAuthorizer serviceAuthorizer = this.component.getUserSession();
            Objects.requireNonNull(serviceAuthorizer, "Cannot return null from a non-@Nullable component method");
            return serviceAuthorizer;
        }
    }

    /**
     * Supplies the VersionChecker from getSubscriptionManager(), the third provider of
     * DebugSettingsControllerFactory.
     */
    public static final class ThemeProvider implements un.Factory {
        public final CoreComponent component;

        public ThemeProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            VersionChecker versionChecker = this.component.getSubscriptionManager();
            Objects.requireNonNull(versionChecker, "Cannot return null from a non-@Nullable component method");
            return versionChecker;
        }
    }

    /**
     * Supplies the AnalyticsManager from getBillingClient(); PresenterFactory and
     * ReachabilityFactory both take this same instance.
     */
    public static final class TrackerProvider implements un.Factory {
        public final CoreComponent component;

        public TrackerProvider(CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AnalyticsManager analyticsManager = this.component.getBillingClient();
            Objects.requireNonNull(analyticsManager, "Cannot return null from a non-@Nullable component method");
            return analyticsManager;
        }
    }
}
