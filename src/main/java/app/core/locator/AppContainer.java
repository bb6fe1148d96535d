/*
 * Acts as the app-wide service locator, with one instance stored in a static field by
 * getInstance(Context). Its constructor sets up process-wide state in a fixed order: logging,
 * crash and Rx error handlers, the app name, storage and connectivity receivers, server paths, the
 * TLS provider and event-bus subscriptions. After that it hands out shared objects. Many getters
 * are aliases that resolve one Lazy field or return a plain field. Some build a new object on
 * every call, and a few build one on first use under the instance lock. Every static accessor
 * returns null until the constructor has finished once.
 */
package app.core.locator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import au.com.pacificmags.digital.diabeticliving.R;

import app.ads.AdManager;
import app.ads.AdvertisementViewBuilder;
import app.api.TextFields;
import app.auth.ServiceAuthorizer;
import app.authorization.AuthManager;
import app.startup.SyncManager;
import com.evsanor.pressreader.android.core.Service;
import app.books.ServiceStateCache;
import app.books.SignInManager;
import app.bus.EventBus;
import events.AppEvent;
import app.busevents.AppStateEvent;
import app.callbacks3.ActionConsumer;
import app.callbacks3.IdleTimeoutActivity;
import app.callbacks3.MixedEventConsumer;
import config.AppConfiguration;
import app.config.FeatureSettings;
import app.config.PreferencesHolder;
import app.config.ReadingSettings;
import settings.UserSettings;
import app.crashlytics.ErrorReporter;
import app.data.NewspaperGroupDao;
import newspapers.NewspaperRepository;
import app.data.Notifications;
import app.di4.NetworkHelper;
import app.downloads.HttpClient;
import app.events.GlobalSubscriptions;
import config.ReadingHistory;
import app.mirovik.HotspotManager;
import layout.ArticleLayoutManager;
import app.library.IssueLoader;
import app.logging.AppLogTree;
import app.model.newspaper.CatalogManagerRegistry;
import app.library.MyLibraryCatalog;
import app.navigation.AnalyticsManager;
import app.navigation2.AppNavigator;
import app.navigation2.ButtonTracker;
import account.UserProfileRepository;
import app.reporting.ReportingHelper;
import app.resources.VersionChecker;
import app.search.SearchEngine;
import app.threading.HandlerHolder;
import app.util2.ErrorMapper;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ArticleProfileTracker;

import com.google.android.gms.security.ProviderInstaller;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLContext;

import app.core.AppDataSource;
import app.core.ConnectivityReceiver;
import app.core.InterestCellBinder;
import app.core.NetworkUtils;
import app.core.NotificationHelper;
import app.core.OrderHelper;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.data.EditionDaoHolder;
import app.data.IssueInfoDao;
import app.data.NewspaperDbAdapter;
import account.Session;
import config.ConfigLoader;
import device.DeviceInfo;
import state.RuntimeState;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender;
import app.core.StorageHelper;
import app.core.ScheduleReceiver;

public final class AppContainer {
    /**
     * Assigned only by getInstance(Context); null until then.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppContainer instance;
    /**
     * Among the Lazy fields, only appConfiguration is assigned in this class. Getters that call
     * get() on any other Lazy field throw NullPointerException until that field is set.
     */
    public tn.Lazy<HotspotManager> hotspotManager;
    public NetworkHelper networkHelper;
    public tn.Lazy<ReportingHelper> reportingHelper;
    public tn.Lazy<UserProfileRepository> userProfileRepository;
    public ServiceAuthorizer serviceAuthorizer;
    public ServiceStateCache serviceStateCache;
    public SignInManager signInHelper;
    public tn.Lazy<SignInManager> signInManager;
    public tn.Lazy<ReadingSettings> readingSettings;
    public tn.Lazy<FeatureSettings> featureSettings;
    public tn.Lazy<AdvertisementViewBuilder> advertisementViewBuilder;
    public HttpClient httpClient;
    public HandlerHolder handlerHolder;
    public Context context, appContext;
    public tn.Lazy<UserSettings> userSettings;
    /**
     * All five names are set to the same AppDataSource in the constructor.
     */
    public AppDataSource appDataSource, databaseHelper, dataSource, dbHelper, database;
    public tn.Lazy<NewspaperDbAdapter> catalog;
    public tn.Lazy<MyLibraryCatalog> myLibraryCatalog;
    public tn.Lazy<VersionChecker> versionChecker;
    public tn.Lazy<NotificationHelper> notificationHelper;
    public tn.Lazy<AppConfiguration> appConfiguration;
    public AppConfiguration configuration;
    private search.SearchRepository searchRepository;
    private search.SearchDatabase searchDatabase;
    public tn.Lazy<NewspaperRepository> newspaperRepository;
    public tn.Lazy<account.IssueFetcher> issueRepository;
    public tn.Lazy<AppNavigator> appNavigator;
    public tn.Lazy<ButtonTracker> buttonTracker;
    public tn.Lazy<Notifications> notifications;
    public tn.Lazy<NewspaperGroupDao> newspaperGroupDao;
    public tn.Lazy<SearchEngine> searchEngine;
    public AnalyticsManager analytics, analyticsManager, tracker, searchAnalytics, navigator;
    public AdManager adManager;
    public tn.Lazy<ArticleProfileTracker> articleProfileTracker;
    public tn.Lazy<ArticleLayoutManager> articleLayoutManager;
    public tn.Lazy<CatalogManagerRegistry> catalogManagerRegistry;
    /**
     * All five names refer to the same ReadingHistory once the constructor runs.
     */
    public ReadingHistory readingHistory, settings, generalInfo, buildInfo, clientInfo;
    public PreferencesHolder preferencesHolder, preferences;
    public app.radio.RadioPreferences radioPreferences;
    public tn.Lazy<ServiceRepository> serviceManager;
    public tn.Lazy<ServiceReachability> serviceReachability;
    public ArrayList pendingTasks = new ArrayList<>();
    /**
     * errorReporter and crashReporter start as the same ErrorMapper object. Assigning a new value
     * to one does not change the other.
     */
    public ErrorReporter errorReporter = new ErrorMapper();
    public ErrorReporter crashReporter = errorReporter;
    public tn.Lazy<NewspaperDbAdapter> newspaperDbAdapter;
    /**
     * These final objects are created by field initializers, which Java runs before the
     * constructor body.
     */
    public final IssueInfoDao issueInfoDao = new IssueInfoDao();
    public final gk.CollectionCache collectionCache = new gk.CollectionCache();
    public final app.article2.BlockFactory blockFactory = new app.article2.BlockFactory();
    public tn.Lazy<ConfigLoader> configLoader;
    public ServiceStateCache serviceStates;
    public KymWebLinkExtender linkExtender;
    public RuntimeState runtimeState;
    public DeviceInfo deviceInfo;
    public account.IssueFetcher issueFetcher;
    public requests.ServiceClient serviceClient;
    public final Routes routes = new Routes();
    public TranslationComponent translation;
    public app.di4.PagerFragment translationController;
    public final remote.RemoteSettings remoteSettings = new remote.RemoteSettings();
    public final app.cache.Cache cache = new app.cache.Cache();
    public final consent.ConsentDialogs consentDialogs = new consent.ConsentDialogs();
    public final el.PurchaseStore purchaseStore = new el.PurchaseStore();
    public final app.books.BookManager bookManager = new app.books.BookManager();
    public final app.overlay.AppOverlay overlay = new app.overlay.AppOverlay();
    public final app.data.DataManager dataManager = new app.data.DataManager();

    /**
     * The order of steps matters. AppConfiguration.appName must be set before the storage folder
     * name and the shared-preferences file name read it.
     */
    public AppContainer(Context context) {
        // Both context fields hold the same reference.
        this.context = appContext = context;
        AppLogTree logTree = new AppLogTree(context);
        mu.a_2.a.n(logTree);
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is passed to CrashReportingHandler rather than discarded.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(defaultUncaughtExceptionHandler));
        // Sets the global RxJava handler for errors that no subscriber receives.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(MixedEventConsumer.LOG_PLAIN_I);
        String packageName = context.getPackageName();
        List parts = StringsKt.split(packageName, new String[]{"."}, false, 0);
        boolean smartEdition = context.getResources().getBoolean(R.bool.smart_edition);
        // Smart editions take their name from the package name
        String appName;
        // For a smart edition with package "a.b.c.d", the parts are four, so the name is "c". With
        // package "a.b" there are only two parts, so the last one, "b", is used. Other builds get
        // the fixed name.
        if (smartEdition && parts.size() > 2) {
            appName = (String) parts.get(2);
        } else if (smartEdition) {
            appName = (String) CollectionsKt.last(parts);
        } else {
            appName = "PressReader";
        }
        AppConfiguration.appName = appName;
        // An existing main-thread handler is kept, so only the first container to run creates one.
        if (HandlerHolder.mainHandler == null) {
            HandlerHolder.mainHandler = new Handler(Looper.getMainLooper());
        }
        StorageHelper.context = context;
        StorageHelper.storageListener = new ScheduleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        // With the "file" data scheme, the receiver matches media intents that carry a file URI.
        filter.addDataScheme("file");
        // If registration fails, the error is logged under the tag "DataStorage" and construction
        // continues.
        try {
            context.registerReceiver(StorageHelper.storageListener, filter);
        } catch (Exception e) {
            mu.a_2.a_3 forest = mu.a_2.a;
            forest.o("DataStorage");
            forest.d(e);
        }
        StorageHelper.refreshMediaState();
        StorageHelper.folderName = AppConfiguration.appName;
        // A single AppDataSource serves every alias field and later backs the search repository
        // and ArticleDatabase.
        appDataSource = databaseHelper = dataSource = dbHelper = database = new AppDataSource(context);
        AppConfiguration configuration = new AppConfiguration(context);
        // The lambda always returns this one object, so every configuration getter yields the same
        // AppConfiguration.
        appConfiguration = () -> configuration;
        this.configuration = configuration;
        readingHistory = settings = generalInfo = buildInfo = clientInfo = new ReadingHistory(context);
        translation = new TranslationComponent(context);
        config.Config.init(context);
        InterestCellBinder.connectionState = new dp.b_2<>();
        InterestCellBinder.offlineMode = context.getResources().getBoolean(R.bool.offline_mode);
        InterestCellBinder.context = context;
        NetworkUtils.appContext = context;
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Unlike the storage receiver above, this registration is not in a try block, so an
        // exception here leaves the constructor and getInstance stores no instance.
        context.registerReceiver(new ConnectivityReceiver(), connectivityFilter);
        TextFields.requestQueue = k7.a_2.a(context);
        // The keys are server mode names. Only "Productive" is read from resources; the test modes
        // map to fixed relative paths.
        HashMap<String, String> serverPaths = TextFields.serverPaths;
        serverPaths.put("Productive", context.getString(R.string.server_path));
        serverPaths.put("test/dq", "test/dq/services");
        serverPaths.put("test/jsmith", "test/jsmith-dq/services");
        serverPaths.put("test/qa", "test/qa/services");
        TextFields.serverMode = "Productive";
        // In debug mode the server chosen in the settings overrides the productive one
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE);
        preferencesHolder = preferences = new PreferencesHolder(sharedPreferences);
        radioPreferences = new app.radio.RadioPreferences(sharedPreferences);
        // When debug_mode is set, the stored mode replaces "Productive". A missing stored mode
        // falls back to "Productive".
        if (sharedPreferences.getBoolean("debug_mode", false)) {
            TextFields.serverMode = sharedPreferences.getString("debug_mode.server_mode", "Productive");
        }
        // Installs an updated security provider when TLS is not available
        try {
            // Only the exception is relevant here, so the returned context is not kept.
            SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            mu.a_2.a(e);
            try {
                // ProviderInstaller comes from Google Play services. If it fails, the error is
                // logged under the tag "ProviderInstaller" and construction continues without it.
                ProviderInstaller.installIfNeeded(context);
            } catch (Exception installError) {
                mu.a_2.a_3 forest = mu.a_2.a;
                forest.o("ProviderInstaller");
                forest.l(installError);
            }
        }
        // The disposables go into the shared GlobalSubscriptions container, not into a field of
        // this object.
        io.a_2 disposables = GlobalSubscriptions.disposables;
        go.i_2 appEvents = EventBus.instance.listen(AppEvent.class);
        io.reactivex.Scheduler scheduler = cp.a_2.b;
        // The consumer receives this container before the constructor returns, and so before
        // getInstance stores it in instance.
        disposables.b(appEvents.j(scheduler).k(new app.actions2.ActionConsumer(this, 0)));
        disposables.b(EventBus.instance.listen(AppStateEvent.class).j(scheduler).k(MixedEventConsumer.NOOP));
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one container. On later
     * calls the context argument is ignored.
     */
    public static synchronized AppContainer getInstance(Context context) {
        if (instance == null) {
            instance = new AppContainer(context);
        }
        return instance;
    }

    /**
     * Returns null before the first getInstance(Context). The static aliases below, and
     * peekInstance, behave the same.
     */
    public static synchronized AppContainer getInstance() {
        return instance;
    }

    public static AppContainer get() {
        return getInstance();
    }

    public static AppContainer instance() {
        return getInstance();
    }

    public static AppContainer current() {
        return getInstance();
    }

    public static AppContainer getCurrent() {
        return getInstance();
    }

    /**
     * Identical to getInstance(Context): it creates the container only if none exists.
     */
    public static AppContainer init(Context context) {
        return getInstance(context);
    }

    public final consent.ConsentDialogs getConsentDialogs() {
        return consentDialogs;
    }

    public final AppConfiguration getAppConfiguration() {
        return appConfiguration.get();
    }

    public final AppConfiguration configuration() {
        return appConfiguration.get();
    }

    /** The local search over the catalogue's database, made on first use. */
    public final synchronized search.SearchRepository getSearchRepository() {
        if (searchRepository == null) searchRepository = new search.SearchRepository(appDataSource);
        return searchRepository;
    }

    /** The search history kept on the device. */
    public final search.SearchRepository getSearchHistory() {
        // Returns the very same object as getSearchRepository.
        return getSearchRepository();
    }

    /** The full-text index of downloaded issues, opened on first use. */
    public final synchronized search.SearchDatabase getSearchDatabase() {
        if (searchDatabase == null) searchDatabase = new search.SearchDatabase(context);
        return searchDatabase;
    }

    public final AuthManager getAuthManager() {
        // A new AuthManager on every call. serviceAuthorizer is not assigned anywhere in this
        // class.
        return new AuthManager(serviceAuthorizer);
    }

    public final SyncManager getSyncManager() {
        // A new SyncManager on every call, built from the current service repository, user profile
        // repository and user settings.
        return new SyncManager(getServiceManager(), userProfileRepository.get(), getUserSettings());
    }

    public final Accounts getAccounts() {
        // Takes the fallback service at call time, so a later change of service needs a new
        // Accounts object.
        return new Accounts(getServiceManager().getFallbackService());
    }

    public final Accounts getAccountsManager() {
        return getAccounts();
    }

    public final Accounts accounts() {
        return getAccounts();
    }

    public final Accounts getUserState() {
        return getAccounts();
    }

    /** Articles kept for reading later, in the cache of the read-later collection (see ReadLaterFactory). */
    public final ArticleDatabase articleDatabase = new ArticleDatabase();

    public final class ArticleDatabase {
        /**
         * The collection key is "collection_" plus the profile id, so profile id "p1" gives
         * "collection_p1". With no service or no user info, the key becomes "collection_null".
         * databaseHelper is read at each call, after the constructor has set it.
         */
        public boolean saveArticle(app.article2.Article article) {
            Service service = android.support.v4.media.session.d_2.d();
            String userId = service != null && service.userInfo != null ? service.userInfo.profileId : null;
            return new app.data.ServiceDao(databaseHelper).saveArticle(article, "collection_" + userId);
        }
    }

    public final AccountScreenState accountState = new AccountScreenState();

    public final AccountScreenState getAccountState() {
        return accountState;
    }

    /** Whether the account screens show the signed-in account as loaded; editing the profile clears it. */
    public static final class AccountScreenState {
        /**
         * Starts as true. One shared instance is kept per container, and setActive changes it for
         * every reader.
         */
        public boolean active = true;

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public final UiState getUiState() {
        // A new UiState on every call. hidden is the inverse of isBarVisible at the moment of the
        // call.
        return new UiState(!getUserSettings().isBarVisible());
    }

    /** The account of the service the app works with, and whether a user is signed in to it. */
    public static final class Accounts {
        public final Service current;

        Accounts(Service current) {
            this.current = current;
        }

        public boolean isActive() {
            // False when there is no service, as is isAuthorized.
            return current != null && current.isSignedIn();
        }

        public boolean isAuthorized() {
            return current != null && current.isAuthorized();
        }

        /** The signed-in user's id, or null. */
        public String currentUserId() {
            return current != null ? current.getUserId() : null;
        }
    }

    /** Whether the reading screens' bars are hidden (the user turned them off). */
    public static final class UiState {
        public final boolean hidden;

        UiState(boolean hidden) {
            this.hidden = hidden;
        }
    }

    public final AppConfiguration getConfiguration() {
        return appConfiguration.get();
    }

    public final AppConfiguration getConfig() {
        return appConfiguration.get();
    }

    public final AppConfiguration getAppConfig() {
        return appConfiguration.get();
    }

    public final AppConfiguration appConfiguration() {
        return appConfiguration.get();
    }

    public final AppConfiguration config() {
        return appConfiguration.get();
    }

    public final AppConfiguration appConfig() {
        return appConfiguration.get();
    }

    public final AppNavigator getNavigator() {
        return appNavigator.get();
    }

    public final AppNavigator navigator() {
        return appNavigator.get();
    }

    public final AppNavigator getNavigationController() {
        return appNavigator.get();
    }

    public final MyLibraryCatalog library() {
        return myLibraryCatalog.get();
    }

    public final MyLibraryCatalog getPlayerController() {
        return myLibraryCatalog.get();
    }

    public final PreferencesHolder getPreferences() {
        return preferencesHolder;
    }

    public final UserSettings getUserSettings() {
        return userSettings.get();
    }

    public final ServiceRepository getServiceRepository() {
        return serviceManager.get();
    }

    public final ServiceRepository getServiceRegistry() {
        return serviceManager.get();
    }

    public final ServiceRepository getServicesManager() {
        return serviceManager.get();
    }

    public final ServiceRepository serviceManager() {
        return serviceManager.get();
    }

    public final OrderHelper createPresenter(Activity activity) {
        // A new OrderHelper on every call. Most collaborators are resolved here, but
        // articleProfileTracker is passed as its Lazy wrapper. analytics and serviceStateCache are
        // passed as plain fields that this class does not assign.
        return new OrderHelper(activity, getNewspaperDbAdapter(), hotspotManager.get(), appConfiguration.get(), myLibraryCatalog.get(),
                appNavigator.get(), notificationHelper.get(), analytics, articleProfileTracker, getBillingManager(),
                serviceStateCache);
    }

    /** A purchase flow of its own, with its own store connection. */
    public final app.billing.PurchaseFlow createPurchaseFlow(Activity activity) {
        // Each flow gets a new BillingService bound to the given activity.
        return new app.billing.PurchaseFlow(activity, new app.billing.BillingService(new o3.b_2.a_2(activity)));
    }

    public static synchronized AppContainer peekInstance() {
        return instance;
    }

    public final AppConfiguration getSettings() {
        return appConfiguration.get();
    }

    public final ReadingSettings getReadingSettings() {
        return readingSettings.get();
    }

    /**
     * Resolves signInManager, not the separate signInHelper field.
     */
    public final SignInManager getBillingManager() {
        return signInManager.get();
    }

    public final MyLibraryCatalog getMyLibraryCatalog() {
        return myLibraryCatalog.get();
    }

    public final ArticleProfileTracker getCustomProfiles() {
        return articleProfileTracker.get();
    }

    /**
     * Returns the HotspotManager, not the AnalyticsManager fields.
     */
    public final HotspotManager getAnalytics() {
        return hotspotManager.get();
    }

    public final CatalogManagerRegistry getCatalogManagerRegistry() {
        return catalogManagerRegistry.get();
    }

    /**
     * Resolves newspaperDbAdapter, not the catalog field, which getters in this class do not read.
     */
    public final NewspaperDbAdapter getCatalog() {
        return newspaperDbAdapter.get();
    }

    public final ButtonTracker getSubscriptions() {
        return buttonTracker.get();
    }

    public final AppNavigator getPurchases() {
        return appNavigator.get();
    }

    public final Notifications getNotifications() {
        return notifications.get();
    }

    public final account.IssueFetcher getIssueRepository() {
        return issueRepository.get();
    }

    public final NewspaperRepository getReaderRepository() {
        return newspaperRepository.get();
    }

    public final NewspaperRepository getNewspaperRepository() {
        return newspaperRepository.get();
    }

    public final IssueLoader createLoader(IdleTimeoutActivity activity) {
        // The navigator is resolved now, but notificationHelper and myLibraryCatalog are passed as
        // Lazy wrappers. The aliases below all call this method.
        return new IssueLoader(activity, createPresenter(activity), appNavigator.get(), notificationHelper, myLibraryCatalog);
    }

    public final ArticleLayoutManager getArticleLayoutManager() {
        return articleLayoutManager.get();
    }

    public final SearchEngine getCacheManager() {
        return searchEngine.get();
    }

    public final ServiceRepository getServiceManager() {
        return serviceManager.get();
    }

    public final ServiceReachability getServiceHelper() {
        return serviceReachability.get();
    }

    public final NotificationHelper getSessionManager() {
        return notificationHelper.get();
    }

    public final UserSettings getSettingsStore() {
        return userSettings.get();
    }
    public static AppContainer getComponent() {
        return getInstance();
    }

    public static AppContainer component() {
        return getInstance();
    }

    public static AppContainer getAppComponent() {
        return getInstance();
    }

    public final IssueInfoDao getIssueDao() {
        return issueInfoDao;
    }

    public final EditionDaoHolder.NewspaperEditionDao getSourceDao() {
        // Returns the static field of EditionDaoHolder, so it is shared by every container.
        return EditionDaoHolder.editionDao;
    }

    public final NewspaperDbAdapter getNewspaperDbAdapter() {
        return newspaperDbAdapter.get();
    }

    public final NewspaperDbAdapter getDatabase() {
        return newspaperDbAdapter.get();
    }

    public final NewspaperDbAdapter getNewspaperProvider() {
        return newspaperDbAdapter.get();
    }

    public final NewspaperDbAdapter getPublicationsCache() {
        return newspaperDbAdapter.get();
    }

    public final NewspaperDbAdapter getPublicationRepository() {
        return newspaperDbAdapter.get();
    }

    public final NewspaperDbAdapter getPublications() {
        return getNewspaperDbAdapter();
    }

    public final NewspaperDbAdapter getPublicationsRepository() {
        return newspaperDbAdapter.get();
    }

    public final NewspaperDbAdapter getLicenseManager() {
        return newspaperDbAdapter.get();
    }

    public final NewspaperDbAdapter newspapers() {
        return newspaperDbAdapter.get();
    }

    public final MyLibraryCatalog getLibrary() {
        return myLibraryCatalog.get();
    }

    public final MyLibraryCatalog getLibraryRepository() {
        return myLibraryCatalog.get();
    }

    public final MyLibraryCatalog getDownloader() {
        return myLibraryCatalog.get();
    }

    public final MyLibraryCatalog getDownloadManager() {
        return myLibraryCatalog.get();
    }

    public final NotificationHelper getNotificationHelper() {
        return notificationHelper.get();
    }

    public final NotificationHelper getDialogFactory() {
        return notificationHelper.get();
    }

    public final NotificationHelper getDialogHelper() {
        return notificationHelper.get();
    }

    public final NotificationHelper dialogs() {
        return notificationHelper.get();
    }

    public final ServiceRepository getServices() {
        return serviceManager.get();
    }

    public final ServiceRepository services() {
        return serviceManager.get();
    }

    public final ServiceRepository serviceRepository() {
        return serviceManager.get();
    }

    public final AppNavigator userNavigator() {
        return appNavigator.get();
    }

    public final AppNavigator getRouter() {
        return appNavigator.get();
    }

    public final AppNavigator getPageController() {
        return appNavigator.get();
    }

    public final AppNavigator getIntentFactory() {
        return appNavigator.get();
    }

    public final HotspotManager getHotspotManager() {
        return hotspotManager.get();
    }

    public final HotspotManager hotspotManager() {
        return hotspotManager.get();
    }

    public final ButtonTracker buttonTracker() {
        return buttonTracker.get();
    }

    public final ButtonTracker getNavigationTracker() {
        return buttonTracker.get();
    }

    public final UserSettings settings() {
        return userSettings.get();
    }

    public final UserSettings getSleepSettings() {
        return userSettings.get();
    }

    public final UserSettings getLibrarySettings() {
        return userSettings.get();
    }

    /**
     * Returns UserSettings, not the radioPreferences field.
     */
    public final UserSettings getRadioPreferences() {
        return userSettings.get();
    }

    public final PreferencesHolder preferences() {
        return preferencesHolder;
    }

    public final PreferencesHolder getPrefsHolder() {
        return preferencesHolder;
    }

    public final FeatureSettings getFeatureSettings() {
        return featureSettings.get();
    }

    public final FeatureSettings getFeatureConfig() {
        return featureSettings.get();
    }

    public final ServiceAuthorizer getServiceAuthorizer() {
        return serviceAuthorizer;
    }

    public final ServiceReachability getServiceReachability() {
        return serviceReachability.get();
    }

    public final ServiceReachability getReachability() {
        return serviceReachability.get();
    }

    public final ServiceReachability getServiceAccess() {
        return serviceReachability.get();
    }

    public final SignInManager getSignInManager() {
        return signInManager.get();
    }

    public final ArticleProfileTracker customProfiles() {
        return articleProfileTracker.get();
    }

    private readingmap.ReadingMapSession readingMapSession;

    /**
     * Created on first call under the instance lock and reused afterwards. getSpeechService works
     * the same way with the container's context.
     */
    public final synchronized readingmap.ReadingMapSession readingMapSender() {
        if (readingMapSession == null) readingMapSession = new readingmap.ReadingMapSession();
        return readingMapSession;
    }

    private tts.SpeechService speechService;

    public final synchronized tts.SpeechService getSpeechService() {
        if (speechService == null) speechService = new tts.SpeechService(context);
        return speechService;
    }

    public final Session getSession() {
        return Session.instance();
    }

    public final Session session() {
        return Session.instance();
    }

    public final IssueLoader issueLoader(IdleTimeoutActivity activity) {
        return createLoader(activity);
    }

    public final IssueLoader newIssueLoader(IdleTimeoutActivity activity) {
        return createLoader(activity);
    }

    public final IssueLoader createIssueLoader(IdleTimeoutActivity activity) {
        return createLoader(activity);
    }

    public final app.data.DataManager getDataManager() {
        return dataManager;
    }

    /** The bindings of the feature modules the app starts with. */
    public static final class Routes {
        /**
         * register appends without checking, so the same binding can be added twice. The list is
         * not synchronized.
         */
        public final ArrayList<Object> bindings = new ArrayList<>();

        public void register(Object binding) {
            bindings.add(binding);
        }
    }
}
