/*
 * Holds the app's feature configuration as one object of public sections, most of them small
 * classes of switches whose field initialisers are the shipped defaults. The constructor records
 * itself in current and calls reload. reload restores the JSON snapshot kept under state in the
 * app_configuration preferences, then overwrites the values that come from the package
 * preferences, the package info and the resources. update merges a JSON tree, or any object Gson
 * can turn into one, through apply, which replaces whole sections by reflection over the public
 * fields. save writes the whole object back as JSON. Static and transient fields are neither saved
 * nor applied, so reload rebuilds them each time.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import au.com.pacificmags.digital.diabeticliving.R;

import logging.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What this build of the app offers: one section per feature area, each with its switches. The
 * defaults describe the app as shipped; deep links and remote configuration change them at run
 * time, save() keeps the state and reload() reads it back with the switches that depend on the
 * device's resources.
 */
public class AppConfiguration {

    public enum AccessType { Free, RequiresLogin, RequiresSubscription }

    /**
     * None is the starting value in every section that holds one: features, home, hub, layout and
     * search settings.
     */
    public enum CollectionType { None, Bookmarks, PublicationsRSSFeed }

    public enum HeaderMode { Fixed, Sticky }

    public enum HomeLayoutMode { SINGLE, MULTIPLE_RSS_ONLY_HAMBURGER }

    public enum OnlineViewPlacement { None, More, About }

    public enum SectionHeaderMode { Fixed, Sticky }

    public enum AccessLevel { Free, Registered, Subscribed }

    /** Who may open articles of channel feeds; the remote configuration gives it by ordinal. */
    public enum ChannelFeedAccessMode {
        /**
         * Order matters here: fromValue maps the remote number to the constant at that position,
         * so inserting or reordering constants changes what each number means.
         */
        All, Registered, Subscribed;

        public static ChannelFeedAccessMode fromValue(int value) {
            // Any value outside the constants, whether negative or too large, falls back to All: 1
            // gives Registered, while 3 and -1 give All.
            return value >= 0 && value < values().length ? values()[value] : All;
        }
    }

    public enum StartDestination { Home, Library, Catalog }

    public enum ViewMode {
        /**
         * Gson stores these by constant name, so renaming a constant breaks reading back home
         * settings saved under the old name.
         */
        SINGLE, MULTIPLE, MULTIPLE_RSS_ONLY_TABS, Sticky;

        /**
         * A static instance of a nested class, called as ViewMode.Companion.isRssMode(mode).
         */
        public static final Companion Companion = new Companion();

        public static final class Companion {
            /** The home screen shows several RSS feeds. */
            public boolean isRssMode(ViewMode mode) {
                // SINGLE and Sticky are not RSS modes.
                return mode == MULTIPLE || mode == MULTIPLE_RSS_ONLY_TABS;
            }
        }
    }

    /**
     * A default Gson instance: it skips static and transient fields and reads enums by constant
     * name. That is why save never writes context, version, themeMode, the home aliases or the
     * preferences store, and why apply, which honours the same modifiers, never sets them.
     */
    private static final Gson GSON = new Gson();

    /**
     * Static, so it is outside the saved state. It names both the database and the preferences
     * file that holds debug_mode.
     */
    public static String appName = "app";

    public static final DatabaseConfig databaseConfig = new DatabaseConfig();

    public static class DatabaseConfig {
        /**
         * Reads appName on each call, so the database name follows any later change to it.
         */
        public String getDatabaseName() {
            return appName;
        }
    }

    /**
     * Toggle has no no-argument constructor, so Gson builds it without running one. A toggle
     * section read by apply without an enabled key therefore becomes false whatever its initial
     * value: {comments: {}} turns comments.enabled off although the field starts true.
     */
    public static class Toggle {
        /**
         * Public and read by Gson directly; getEnabled only returns it.
         */
        public boolean enabled;

        Toggle(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    public static class AccessPolicy {
        public boolean restricted;
    }

    public static class Account {
        public boolean fullVersion = true;
        public boolean signInEnabled = true;
        public boolean showExternalSystems;
        public boolean showSubscriptions = true;
        public boolean showBundles = true;
        public AccessLevel subscriptionLevel = AccessLevel.Free;
        /** A trial account is shown its remaining credits before an issue loads. */
        public boolean showCreditsDialog = true;
    }

    public static class AccountSettings {
        public boolean isChangePasswordEnabled = true;
        public boolean isSingleTitleMode;
    }

    public static class ExternalAccounts {
        public boolean externalOnly;
    }

    public static class AuthState {
        public boolean keepState;
    }

    /**
     * Adds the guest and external-login switches to the disabled flag inherited from Disabling.
     */
    public static class Authorization extends Disabling {
        /** Whether the app can be used without signing in. */
        public boolean guestAccessEnabled = true;
        public boolean useExternalUrl;
        public String externalUrl = "";
        public boolean skipRegistrationOverlay;
    }

    public static class Restriction {
        public boolean restricted;
    }

    public static class CustomerServiceConfig {
        public boolean enabled;
        public String email = "";
        public String phoneNumber = "";
    }

    public static class DebugSettings {
        public boolean shouldLogGlobalPerformance;
    }

    public static class Permissions {
        public boolean settingsAllowed = true;
        public boolean signInAllowed = true;
    }

    public static class Info {
        public boolean enabled = true;
        public boolean visibleForGuests = true;
        public String customerServiceUrl = "";
        public String ishelpcenterUrl = "";
    }

    public static class KymConfig {
        public boolean isEnabled;
    }

    public static class Navigation {
        public boolean drawerLockMode;
    }

    public static class NavigationMobile {
        public boolean isShowLogo;
    }

    public static class NewOrder {
        public boolean useAlternativeScreen;
    }

    public static class Payment {
        public boolean isDisabled;
    }

    public static class Push {
        public boolean useAppScheme;
    }

    public static class Search extends Toggle {
        public boolean iconOnly;
        /** Article search beside publication search; on like search itself. */
        public boolean articlesEnabled = true;

        /**
         * Gson can call this no-argument constructor, so a search section read from JSON without
         * an enabled key still starts enabled, unlike a plain Toggle.
         */
        Search() {
            super(true);
        }
    }

    public static class ServiceScreen {
        public boolean hideBackButton;
        public String recoveryUrl = "";
    }

    public static class StartupSettings {
        public boolean showStartup;
    }

    public static class WelcomeScreen {
        public boolean isShown;
    }

    /**
     * The declared type of the account field, so Gson builds this subclass, which adds nothing to
     * Account.
     */
    public static class AccountConfig extends Account {
    }

    public static class Advertising {
        public boolean hidden;
        public boolean webViewBanners;
    }

    public static class Analytics {
        public boolean enabled = true;
        public boolean customUserIdEnabled;
        public boolean useServiceUserId;
        public boolean actimizeEnabled;
        public boolean neilsenAutoupdateActive;
        public String brazeApiKey = "";
        public String compassApiKey = "";
        public String comscoreId = "";
        public String neilsenId = "";
        public String neilsenTrackingName = "";
        public String uuid = "";
        public boolean enableGoogleAnalytics;
        public String enableGoogleAnalyticsWebId;
        public boolean sendUserIdAsUserProperty;
    }

    public static class Article {
        public AccessType access = AccessType.Free;
        /** Articles of an issue layout with no more text characters than this are left out. */
        public int minTextLength;
        public boolean hashtagPrefix = true;
        public boolean hashtags;
        public boolean newspaperHashtags;
        public boolean newspaperNavigationPanelEnabled = true;
        public boolean paywall;
        public boolean showMoreArticles = true;
        public boolean sourceForPosts;
        public boolean enabled;
        public boolean addCornerPagemenu;
        public boolean articleHashsymbolInHashtagEnable;
        public boolean articleOnlineShowByline;
        public boolean articleShowSectionForNewspaper;
        public boolean articleToolbarCopyEnable;
        public boolean articleToolbarListenButtonEnable;
        public boolean articleToolbarPageviewButtonEnable;
        public int bodyTextDefaultSize;
        public int bookLocationDivider;
        public ChannelFeedAccessMode channelFeedArticleAccessMode = ChannelFeedAccessMode.All;
        public boolean enableWatermarks;
        public int minArticleLength;
        public boolean newsfeedApiEnableTrial;
        public boolean newspaperViewTipsEnabled;
        public boolean offlineActionsSupported;
        public boolean openArticleSeparateView;
        public int pageviewImpressionThreshold;
        public boolean readingLocalttsDefault;
        public boolean settingsSingleTapZoomDefault;
        public boolean settingsZoomInOnPageViewSwitchEnable;
        public boolean showBookmarkSection;
        public boolean showLongtapForPage;
        public boolean showSection;
        public boolean showSimilarArticle;
        public int textScalingStep;
        public String watermarkFormat;
    }

    public static class ArticleFeatures {
        public boolean collectionsEnabled = true;
        public boolean popupToolsEnabled = true;
    }

    public static class AppMode {
        public boolean isWhiteLabel;
    }

    public static class Environment {
        public boolean debug;
    }

    public static class Piano {
        public String endpoint = "";
        public String siteId = "";
    }

    public static class Social {
        public String facebook = "";
        public String twitter = "";
        public String instagram = "";
        public String youtube = "";
    }

    public static class Brand {
        public boolean oemExplorer;
    }

    public static class Feed {
        public SectionHeaderMode sectionHeaderMode = SectionHeaderMode.Fixed;
    }

    public static class Publications {
        public boolean limitedDialogEnabled;
        public boolean freeAccess;
    }

    public static class ReaderSettings {
        public boolean keepBookmarks = true;
        public boolean autoTranslate;
    }

    public static class ToolbarConfig {
        public boolean compactTitle;
    }

    public static class Onboarding {
        public boolean enabled;
        public boolean onboardingSupported = true;
        public List<String> onboardingInterestPlaceholdersOrder;
        public List<String> onboardingPublicationPlaceholdersOrder;
    }

    public static class NewspaperSettings {
        public boolean booksEnabled;
        public int booksResetInterval;
        public int defaultAppPanel;
        public int issueBalanceAlert;
        public boolean issueOpenOrderAllowDirectOpen;
        public boolean issueOpenOrderIfNotDownloaded;
        public boolean nonContextualSearchEnabled;
        public boolean presentIssueAsExemplar;
        public String privSortCids;
        public boolean showTrialAlert;
        public boolean usePublicationDetailsOrderView;
    }

    public static class AdvertisementSettings {
        public boolean advertisementDisplayEnabled;
    }

    /** The prompt to turn on auto-download shows at most maxShowCount times, intervalDays apart. */
    public static class AutoDownloadPrompt {
        public int maxShowCount = 3;
        public int intervalDays = 7;
    }

    public static class HotspotMap {
        public boolean hotspotMapEnable;
        public boolean isHelpEnabled;
        public boolean isSettingsToolbarEnabled;
        public boolean settingsCatalogEnable;
    }

    public static class PubHub {
        public String pubhubBannersOrder;
    }

    public static class SocialLinks {
        public String facebookUrl;
        public String fairUsage;
        public String instagramUrl;
        public String legalUrl;
        public String privacyPolicyUrl;
        public String twitterUrl;
        public String youtubeUrl;
    }

    public static class Disabling {
        public boolean disabled;
    }

    public static class ArticleTools {
        public boolean listenEnabled = true;
        public boolean translateEnabled = true;
    }

    public static class Articles {
        public boolean similarEnabled = true;
        public boolean useGrid;
    }

    public static class Books {
        public boolean enabled;
        /** How long the cached book catalogue is kept, in milliseconds. */
        public long cacheLifetime = 24 * 60 * 60 * 1000L;
    }

    public static class Catalog {
        /**
         * Also one day in milliseconds, the same product as the books cache lifetime.
         */
        public long updateInterval = 24 * 60 * 60 * 1000L;
        public boolean enabled = true;
        public boolean booksHidden;
    }

    public static class Collections {
        public boolean enabled = true;
        public boolean editable = true;
    }

    public static class Connection {
        public boolean offlineMode;
    }

    public static class DeepLinks {
        public boolean purchases;
        public boolean shared;
    }

    public static class DeviceConfig {
        public boolean oemBuild;

        public boolean isOemBuild() {
            return oemBuild;
        }
    }

    public static class Display {
        public boolean largeScreen;
        public boolean shared;
        public boolean showNavigation = true;
        public String exitButton;
        public boolean wakeLock;
    }

    public static class FilterConfig {
        public boolean showSorting = true;
    }

    public static class SortConfig {
        public String sort = "Date";
    }

    public static class OnlineView {
        public OnlineViewPlacement placement = OnlineViewPlacement.None;
        public String title = "";
        public String url = "";
    }

    public static class Features {
        public boolean accountEnabled = true;
        public boolean isDeleteAccountEnabled = true;
        public boolean isSingleSignOn;
        public boolean isExternalAuthOnly;
        public boolean isManagedAccount;
        public boolean eventsEnabled;
        public boolean featuredEnabled = true;
        public boolean guestAccess = true;
        public boolean hotspotsEnabled;
        public boolean loginHostEnabled;
        public boolean menuEnabled = true;
        public boolean pianoIdEnabled;
        public boolean registrationEnabled = true;
        public boolean shared;
        public boolean enabled = true;
        public boolean allowAll = true;
        public boolean bookmarksEnabled = true;
        public boolean categoriesEnabled = true;
        public boolean collectionsEnabled = true;
        public boolean commentsEnabled = true;
        public boolean contentCards;
        public boolean exit;
        public boolean featureEnabled = true;
        public boolean hideAccount;
        public boolean home = true;
        public boolean hotSpotMapEnabled;
        public boolean hubEnabled = true;
        public boolean interests;
        public boolean licensed;
        public boolean mirovikEnabled;
        public boolean more = true;
        public boolean myLibrary = true;
        public boolean newTrialFlow;
        public boolean premiumLandingEnabled;
        public boolean search = true;
        public boolean signInEnabled = true;
        public boolean signUpEnabled = true;
        public boolean singleTitleMode;
        public boolean webView;
        public boolean keepScreenOn;
        public boolean automotive;
        public boolean calendarHidden;
        public boolean nearbyEnabled;
        public boolean showBottomTools;
        public boolean showFavorites = true;
        public boolean favouritesEnabled = true;
        public String collectionsId = "";
        public String searchHint = "";
        public CollectionType collectionType = CollectionType.None;
        /**
         * Sections nested inside features are replaced along with it, because apply swaps whole
         * top-level sections.
         */
        public FilterConfig filterConfig = new FilterConfig();
        public OnlineView onlineView = new OnlineView();
        public int autoTranslationFlows;
        public int autoTranslationPairsLimit;
        public boolean beaconsEnabled;
        public boolean brazeCardsEnabled;
        public boolean enableDirectPayment;
        public boolean enableGooglePlay;
        public boolean gigyaEnabled;
        public boolean googlePlayIapEnabled;
        public boolean hideRegister;
        public boolean hideSharing;
        public boolean hotspotsEnable;
        public boolean hyphenationDisabled;
        public boolean isBookmarksDialog;
        public boolean isBookmarksEnabled;
        public boolean isBookmarksPageset;
        public boolean isDeleteAccountAvailable;
        public boolean isIapAllowed;
        public boolean isInterestSearchEnabled;
        public boolean isPianoSignin;
        public boolean isSocialSignin;
        public boolean isUserchannel;
        public boolean newPaymentflow;
        public boolean newsfeedEnabled;
        public boolean prefFeedbackShowSupport;
        public boolean rateUsDisable;
        /**
         * Null until the configuration supplies a list.
         */
        public List<String> screenshotDisabledCids;
        public boolean showIssuesAutoCleanupOption;
        public boolean smartFlowEnabled;
        public boolean smartSearchEnabled;
        public boolean themeSwitchingEnabled;
        public boolean translateEnabled;
        public boolean useAnimatedSplashLogo;
        public boolean useSystemRateus;
        public boolean voteEnabled;
    }

    public static class Home {
        public CollectionType collectionType = CollectionType.None;
        public ViewMode viewMode = ViewMode.SINGLE;
        public ViewMode feedViewMode = ViewMode.SINGLE;
        public HeaderMode headerMode = HeaderMode.Fixed;
        public HomeLayoutMode homeLayoutMode = HomeLayoutMode.SINGLE;
        public boolean isMagazineLayout;
        public boolean isSearchEnabled = true;
        public boolean isSupportDarkMode = true;
        public boolean supportContentSearch = true;
        public boolean tintToolbarLogo;
    }

    public static class Hotspot {
        public boolean enabled;
        public String id;
        public String industry;
        public String name;
    }

    public static class Hub {
        public boolean enabled = true;
        public boolean showSearchIcon = true;
        public CollectionType mode = CollectionType.None;
        public SortConfig sortConfig = new SortConfig();
    }

    public static class HubSettings {
        public boolean showNewspapers = true;
    }

    public static class Layout {
        public boolean followEnabled = true;
        public boolean popupArticles;
        public boolean showMastheadBanner;
        public CollectionType collectionType = CollectionType.None;
        public int previewLines = 3;
    }

    public static class Login {
        public boolean required;

        public boolean isLoginRequired() {
            return required;
        }
    }

    public static class Network {
        public boolean wifiOnly;
        public boolean hideConnectionErrors;
        public boolean pingOverride;
    }

    public static class Notifications {
        public boolean disabled;
    }

    public static class Options {
        public boolean syncAvailable;
        public boolean syncEnabled;
        public boolean analyticsEnabled = true;
        public boolean archiveEnabled = true;
        public boolean audioAvailable = true;
        public boolean carouselEnabled = true;
        public boolean downloadAllowed = true;
        public boolean notificationsEnabled = true;
        public boolean paymentOptions = true;
        public boolean searchEnabled = true;
        public boolean shareEnabled = true;
        public boolean signUpHidden;
    }

    public static class Order {
        public int minimumLevel;
    }

    public static class PaymentSettings {
        public boolean subscriptionsOnly;
    }

    public static class Payments {
        public boolean enabled = true;
        public boolean inAppPurchasesEnabled = true;
    }

    /** The app's user preferences file, shared with the user settings, plus the configured ordering preference. */
    public static class Preferences implements SharedPreferences {
        /**
         * The only field of this section that save writes; the store is transient.
         */
        public boolean preferOrder;
        /**
         * Unset until reload or apply connects it. Every SharedPreferences call below forwards to
         * it, so none may run before then.
         */
        transient SharedPreferences store;

        /**
         * Each method forwards unchanged, with no copy kept here, so reads reflect whatever the
         * underlying file holds at that moment.
         */
        public Map<String, ?> getAll() { return store.getAll(); }
        public String getString(String key, String defValue) { return store.getString(key, defValue); }
        public java.util.Set<String> getStringSet(String key, java.util.Set<String> defValues) { return store.getStringSet(key, defValues); }
        public int getInt(String key, int defValue) { return store.getInt(key, defValue); }
        public long getLong(String key, long defValue) { return store.getLong(key, defValue); }
        public float getFloat(String key, float defValue) { return store.getFloat(key, defValue); }
        public boolean getBoolean(String key, boolean defValue) { return store.getBoolean(key, defValue); }
        public boolean contains(String key) { return store.contains(key); }
        /**
         * Edits go straight to the package preferences file, not into the saved state snapshot.
         */
        public Editor edit() { return store.edit(); }
        public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { store.registerOnSharedPreferenceChangeListener(listener); }
        public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { store.unregisterOnSharedPreferenceChangeListener(listener); }
    }

    public static class Reading {
        public boolean disableHyphenation;
        public boolean showCommentsCount = true;
        public boolean votingEnabled = true;
    }

    public static class Restrictions {
        public boolean active;
    }

    public static class SearchSettings {
        public boolean enabled = true;
        public boolean allowSignUp = true;
        public boolean homeEnabled = true;
        public boolean sectionsEnabled = true;
        public boolean launchRegistration;
        public boolean paymentOptionsEnabled = true;
        public String collectionId = "";
        public String collectionTitle = "";
        public String externalUrl = "";
        public String loginUrl = "";
        public String profileId = "";
        public String socialProfileId;
        public String clientId = "", domain = "", audience = "", scope = "";
        /** The shortest time the splash screen stays, in milliseconds. */
        public long minSplashDuration;
        public CollectionType collectionType = CollectionType.None;
        public ViewMode viewMode = ViewMode.SINGLE;
        public StartDestination startDestination = StartDestination.Home;
    }

    public static class Services {
        public boolean allPrimary;
    }

    public static class Settings {
        public boolean enabled = true;
        public String baseUrl = "";
        public boolean useServiceName;
        public boolean fullWidthArticles;
        /**
         * Private, so apply leaves it alone, but Gson still writes it into the saved state as part
         * of the settings section.
         */
        private final Map<String, String> values = new HashMap<>();

        /**
         * Returns the live map, so changes made by callers alter this section directly.
         */
        public Map<String, String> getValues() {
            return values;
        }
        public String prefFeedbackEmail;
        public String prefFeedbackPhoneNumber;
        public boolean radioSupport;
        public boolean settingsAccountManagementEnable;
        public int settingsAutocleanupDefault;
        public boolean settingsBackgroundUpdatesEnable;
        public boolean settingsCreditcardManagementEnable;
        public boolean settingsDataStoragePathEnable;
        public boolean settingsDeviceAccountManagementEnable;
        public boolean settingsFullscreenEnable;
        public boolean settingsFullscreenHighlightsEnable;
        public boolean settingsInfoEnable;
        public boolean settingsLocalTtsAvailable;
        public boolean settingsPostponeSleepEnable;
        public boolean settingsSmartZoomEnable;
        public boolean settingsSubscriptionChangeEnable;
        public boolean settingsTipsEnable;
        public boolean showTimeLimitedLicenseDialog;
    }

    public static class Store {
        public boolean googleStoreEnabled = true;
        public boolean nonGoogle;
    }

    public static class Subscription {
        public boolean restrictedRegion;
        public boolean trialAvailable = true;
    }

    public static class Purchases extends Toggle {
        /** Subscriptions are bought through the service's own subscription instead of the store. */
        public boolean useServiceSubscription;

        Purchases() {
            super(true);
        }
    }

    public static class Install {
        /** The install option is offered on the order screen itself. */
        public boolean inlineInstall;
        public boolean isInstalled;
    }

    public static class Premium {
        /** 0 when there is no premium product. */
        public int type;
    }

    public static class Subscriptions {
        /** How many issues a subscription may install; unlimited unless the configuration sets it. */
        public int maxIssueCount = Integer.MAX_VALUE;
        public boolean enabled = true;
        public boolean promoCodesEnabled = true;
        /**
         * Starts as an empty list. A section read from JSON keeps that list when it has no
         * products key.
         */
        public List<String> products = new ArrayList<>();
        /** The page an inactive subscription is sent to; empty gives the generic dialog. */
        public String inactiveUrl = "";
    }

    public static class Tracking {
        public int readTrackThreshold;
        public boolean enabled;
        public String trackingId;
    }

    public static class Trial {
        public boolean newApiEnabled;
    }

    public static class User {
        public boolean enabled = true;
        public boolean oneClickPaymentEnabled;
        public boolean signInFirst;
        public boolean isSubscribed;
        public boolean showStartup;
    }

    /**
     * Final and transient: apply skips it and save leaves it out, so the object keeps the context
     * it was built with.
     */
    public final transient Context context;
    public String productName = "";
    /**
     * Null by default, which makes applyLocale use the device's language.
     */
    public Locale locale;
    public AccessPolicy accessPolicy = new AccessPolicy();
    public AccountConfig account = new AccountConfig();
    /**
     * Toggle sections each hold one enabled switch, whose starting value is the constructor
     * argument.
     */
    public Toggle adBanners = new Toggle(false);
    public Advertising advertising = new Advertising();
    public Analytics analytics = new Analytics();
    public Article article = new Article();
    public ArticleTools articleTools = new ArticleTools();
    public Articles articles = new Articles();
    public Toggle billing = new Toggle(true);
    public Books books = new Books();
    public Catalog catalog = new Catalog();
    public Collections collections = new Collections();
    public Toggle comments = new Toggle(true);
    public Connection connection = new Connection();
    public DeepLinks deepLinks = new DeepLinks();
    public DeviceConfig deviceConfig = new DeviceConfig();
    public Display display = new Display();
    public Toggle externalParentService = new Toggle(false);
    public Features features = new Features();
    public Toggle flag = new Toggle(false);
    public Toggle general = new Toggle(true);
    public Toggle googleConfig = new Toggle(true);
    public Home home = new Home();
    /**
     * Aliases of home, not copies; apply points them at the new home whenever it replaces that
     * section.
     */
    public transient Home homeConfig = home;
    public transient Home homeScreenConfig = home;
    public Hotspot hotspot = new Hotspot();
    public Toggle hotspots = new Toggle(false);
    public Hub hub = new Hub();
    public HubSettings hubSettings = new HubSettings();
    public Toggle kym = new Toggle(false);
    public Layout layout = new Layout();
    public Login login = new Login();
    public Network network = new Network();
    public Notifications notifications = new Notifications();
    public Options options = new Options();
    public Order order = new Order();
    public PaymentSettings paymentSettings = new PaymentSettings();
    public Payments payments = new Payments();
    /**
     * Replaced by apply when a tree holds a preferences section; the new instance's store is then
     * reconnected.
     */
    public Preferences preferences = new Preferences();
    public Toggle purchase = new Toggle(true);
    public Purchases purchases = new Purchases();
    public Premium premium = new Premium();
    public Install install = new Install();
    public Reading reading = new Reading();
    public Restrictions restrictions = new Restrictions();
    public SearchSettings searchSettings = new SearchSettings();
    public Services services = new Services();
    public Settings settings = new Settings();
    public Store store = new Store();
    public Subscription subscription = new Subscription();
    public Subscriptions subscriptions = new Subscriptions();
    public Tracking tracking = new Tracking();
    public Trial trial = new Trial();
    public User user = new User();
    public Toggle whatsNew = new Toggle(false);
    public ArticleFeatures articleFeatures = new ArticleFeatures();
    public AppMode appMode = new AppMode();
    public Environment environment = new Environment();
    public Piano piano = new Piano();
    public Toggle onboardingExperiment = new Toggle(false);
    public Social social = new Social();
    public Brand brand = new Brand();
    public Feed feed = new Feed();
    public Publications publications = new Publications();
    public ReaderSettings readerSettings = new ReaderSettings();
    public ToolbarConfig toolbar = new ToolbarConfig();
    public Onboarding onboarding = new Onboarding();
    public Disabling profiles = new Disabling();
    public Toggle favorites = new Toggle(true);
    public Toggle mirovik = new Toggle(false);
    public Toggle tips = new Toggle(true);
    public Toggle newLibrary = new Toggle(false);
    public Toggle paywall = new Toggle(false);
    /**
     * Plain top-level switches count as sections too: apply sets them from tree keys of the same
     * name.
     */
    public boolean pageThumbnailsEnabled = true;
    public boolean pageNumbers = true;
    public boolean urlBasedArticleThumbnail;
    public boolean newOrderLayout;
    public Toggle newFlow = new Toggle(true);
    public boolean localImages;
    public boolean mobileApi = true;
    public boolean serviceFilterEnabled;
    public boolean featureEnabled = true;
    /** Seconds of idle time after which the page view lets the screen turn off; 0 keeps no idle check. */
    public int idleTimeout;
    public boolean singleTapSetting = true;
    /**
     * Not saved. reload reads it from the theme key of the package preferences each time, giving 2
     * when the key is missing.
     */
    public transient int themeMode;
    /**
     * Static, so it is not part of the saved state. Each constructor call overwrites it with the
     * newest instance.
     */
    public static AppConfiguration current;
    public NewspaperSettings newspaper = new NewspaperSettings();
    public AdvertisementSettings advertisement = new AdvertisementSettings();
    public AutoDownloadPrompt autoDownloadPrompt = new AutoDownloadPrompt();
    public HotspotMap hotspotMap = new HotspotMap();
    public PubHub pubhub = new PubHub();
    public SocialLinks socialLinks = new SocialLinks();
    public String applicationId = "";
    /** The build's own service: its accounts get offline access. */
    public String serviceName = "";
    /** The app's version name. */
    public transient String version = "";
    public String brandName = "";
    public AccountSettings accountSettings = new AccountSettings();
    public ExternalAccounts accounts = new ExternalAccounts();
    public Toggle appGate = new Toggle(false);
    public AuthState auth = new AuthState();
    public Toggle authConfig = new Toggle(true);
    public Authorization authorization = new Authorization();
    public Toggle banner = new Toggle(false);
    public Restriction config = new Restriction();
    public CustomerServiceConfig customerService = new CustomerServiceConfig();
    public DebugSettings debugSettings = new DebugSettings();
    public Permissions flags = new Permissions();
    public Info info = new Info();
    public Toggle interests = new Toggle(false);
    public Toggle kymAnalytics = new Toggle(false);
    public KymConfig kymConfig = new KymConfig();
    public Toggle listen = new Toggle(true);
    public Navigation navigation = new Navigation();
    public NavigationMobile navigationMobile = new NavigationMobile();
    public NewOrder newOrder = new NewOrder();
    public Toggle onboardingGate = new Toggle(false);
    public Payment payment = new Payment();
    public Push push = new Push();
    public Search search = new Search();
    public ServiceScreen service = new ServiceScreen();
    public Toggle signIn = new Toggle(true);
    public Disabling signUp = new Disabling();
    public Toggle translation = new Toggle(true);
    public StartupSettings userSettings = new StartupSettings();
    public WelcomeScreen welcomeScreen = new WelcomeScreen();

    /**
     * context must be non-null, because reload uses it at once for preferences, package info and
     * resources.
     */
    public AppConfiguration(Context context) {
        this.context = context;
        // Set before reload, so current points at this object even while it is still loading.
        current = this;
        reload();
    }

    /** Reads the saved state back, then the switches that come from resources (they change with the device configuration). */
    public void reload() {
        // The snapshot is applied first, so that the later steps, which read live sources,
        // override the saved copies of the same fields. With no snapshot, the shipped defaults
        // stay in place.
        String saved = preferences().getString("state", null);
        // Malformed saved text makes parseString throw, and the exception leaves reload, and any
        // constructor that called it.
        if (saved != null) apply(JsonParser.parseString(saved));
        // Connected after apply because apply may have swapped in a new preferences object from
        // the snapshot.
        preferences.store = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        themeMode = preferences.getInt("theme", 2);
        // debug_mode lives in the preferences file named by appName, not in the package
        // preferences.
        environment.debug = context.getSharedPreferences(appName, Context.MODE_PRIVATE).getBoolean("debug_mode", false);
        try {
            // On failure the error is logged and version keeps its previous value, which is empty
            // on the first load.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Logger.log(e);
        }
        Resources resources = context.getResources();
        // Resource booleans can differ per device configuration, so they are read again on each
        // reload. They win over the copies that save wrote into the snapshot.
        connection.offlineMode = resources.getBoolean(R.bool.offline_mode);
        options.paymentOptions = resources.getBoolean(R.bool.enable_purchase_options);
        // After a reload, the search section's payment switch always mirrors the resource-backed
        // option.
        searchSettings.paymentOptionsEnabled = options.paymentOptions;
    }

    /** Applies a change (a JSON tree of sections, or an object that Gson turns into one) and saves it if asked. */
    public void update(Object value, boolean persist) {
        // Other objects go through Gson's toJsonTree. An object with a field named like a section,
        // such as a Home in a field called home, replaces that section. An object that does not
        // become a JSON object, such as a string, changes nothing.
        apply(value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        // Without persist, the change lives only in memory, and the next reload applies the saved
        // snapshot over every section that snapshot holds.
        if (persist) save();
    }

    /** Keeps the current state, so the next start reads it back. */
    public void save() {
        // Writes every non-static, non-transient field, nested sections included. The editor's
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences().edit().putString("state", GSON.toJson(this)).apply();
    }

    private SharedPreferences preferences() {
        // A file kept apart from the package preferences, which hold the user settings.
        return context.getSharedPreferences("app_configuration", Context.MODE_PRIVATE);
    }

    /** Each section named in the tree is replaced by the tree's version of it. */
    private void apply(JsonElement json) {
        // A null or non-object tree is ignored.
        if (json == null || !json.isJsonObject()) return;
        JsonObject object = json.getAsJsonObject();
        // getFields lists public fields only, so no private field of this class is set here.
        // Fields of nested sections come along inside their section.
        for (Field field : AppConfiguration.class.getFields()) {
            int modifiers = field.getModifiers();
            // Left alone: static fields such as current and appName, transient ones such as the
            // home aliases, final ones such as context, and any name absent from the tree.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || Modifier.isFinal(modifiers) || !object.has(field.getName())) continue;
            try {
                // The section is replaced by a fresh object, so keys missing from its JSON take
                // the class defaults, not the current values: {home: {tintToolbarLogo: true}}
                // leaves viewMode at SINGLE even if it was MULTIPLE. A JSON null sets the field to
                // null.
                field.set(this, GSON.fromJson(object.get(field.getName()), field.getGenericType()));
            } catch (IllegalAccessException | RuntimeException e) {
                Logger.log(e);
            }
        }
        // The aliases are transient and so are skipped above; pointing them here keeps them equal
        // to home after a replacement.
        homeConfig = home;
        homeScreenConfig = home;
        // A preferences section from the tree arrives with its store unset, so it is reconnected
        // to the package preferences here.
        if (preferences.store == null && context != null) preferences.store = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Makes the chosen language (or the device's, when none is chosen) the app's. */
    public void applyLocale() {
        // The device's choice is the first locale of the system configuration, not the app's
        // possibly overridden one. getLocales needs Android 7 or later.
        Locale target = locale != null ? locale : Resources.getSystem().getConfiguration().getLocales().get(0);
        // Locale.setDefault changes the default for the whole process, so formatting elsewhere
        // follows it too.
        Locale.setDefault(target);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(target);
        // The change goes into this context's resources in place, so later lookups through them
        // use the target locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public String preferencesName() {
        // The same name as the database and the debug_mode preferences file.
        return appName;
    }

    public boolean useLocalImages() {
        return localImages;
    }

    public boolean isMobileApi() {
        return mobileApi;
    }

    public boolean isServiceFilterEnabled() {
        return serviceFilterEnabled;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public boolean isDebug() {
        // Reflects debug_mode as of the last reload; a later change to that preference is not seen
        // until the next one.
        return environment.debug;
    }

    public boolean isWifiOnlyDownload() {
        // Read from the package preferences, with false for a missing key; reload must already
        // have connected the store.
        return preferences.getBoolean("download_wifi_only", false);
    }

    public boolean isInternalStorageAllowed() {
        return preferences.getBoolean("allow_internal_storage", false);
    }

    public boolean getBoolean(String key) {
        // Any key of the package preferences, false when it is absent.
        return preferences.getBoolean(key, false);
    }

    public void setDirectiveEnabled(boolean enabled) {
        // Written in the background to the package preferences rather than the saved state, so
        // neither save nor reload touches it.
        preferences.edit().putBoolean("directive_enabled", enabled).apply();
    }

    public void setRequestUserInfo(boolean request) {
        preferences.edit().putBoolean("request_user_info", request).apply();
    }

    public boolean hasCatalog() {
        return catalog.enabled;
    }

    /** More than one title: the app is not locked to a single publication. */
    public boolean isMultiTitle() {
        // The inverse of features.singleTitleMode, which starts false, so a default configuration
        // counts as multi-title.
        return !features.singleTitleMode;
    }

    public Login getLogin() {
        return login;
    }

    public Toggle getExternalParentService() {
        return externalParentService;
    }

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }
}
