/*
 * Interface through which the locator classes reach application-wide objects; each method takes no
 * arguments and returns one instance. Several getter names do not match the type they return
 * (getBillingClient returns an AnalyticsManager, for instance), so go by the return type. The
 * nested providers in AppComponentImpl and ProfileComponentImpl call getContext, getContextHelper,
 * getAppConfiguration, getDatabaseConfig, getComponentRegistry and getServiceBinder on every get,
 * and they throw NullPointerException if the result is null.
 */
package app.core.locator;

import android.content.Context;

import app.ads.AdManager;

import app.di4.AutoTranslationRepository;

import app.ads.AdvertisementViewBuilder;

import app.books.SignInManager;

import app.mirovik.HotspotManager;

import app.auth.ServiceAuthorizer;

import app.navigation.AnalyticsManager;
import app.api.TrialEligibilityApi;

import app.navigation2.AppNavigator;

import app.resources.VersionChecker;

import app.books.ServiceStateCache;

import account.IssueFetcher;

import appinfo.AppInfo;

import app.library.MyLibraryCatalog;

import requests.ServiceClient;
import mapping.ServiceMapper;

import config.AppConfiguration;
import config.ReadingHistory;
import settings.UserSettings;

import app.notifications.NotificationPermissions;

import layout.ArticleLayoutManager;

import app.core.AppDataSource;
import app.core.ContextHolder;
import app.core.ResourceReader;
import app.core.ServiceRepository;

public interface AppComponent {

    AdManager getAdManager();

    AppDataSource getDatabaseHelper();

    /**
     * Returns a ResourceReader; AppComponentImpl.ServerPathProvider forwards it into the provider
     * behind the NewspaperPagesViewModel entry.
     */
    ResourceReader getContextHelper();

    MyLibraryCatalog getPlayerController();

    AppNavigator getDownloadQueue();

    AdvertisementViewBuilder getCache();

    AppConfiguration getAppConfiguration();

    AnalyticsManager getBillingClient();

    HotspotManager getHotspotController();

    VersionChecker getSubscriptionManager();
    IssueFetcher getAuthenticator();
    UserSettings getAppSettings();
    ContextHolder getConnectivityMonitor();
    ArticleLayoutManager getImageLoader();
    Context getContext();
    NotificationPermissions getEventBus();
    /**
     * Returns a ReadingHistory; AppComponentImpl.SettingsProvider supplies it to the factory
     * behind the AboutViewModel entry.
     */
    ReadingHistory getDatabaseConfig();
    ServiceAuthorizer getUserSession();
    AutoTranslationRepository getNetworkClient();
    ServiceStateCache getStorage();
    TrialEligibilityApi getHttpClient();
    SignInManager getFileStorage();
    AppInfo getPreferenceStore();
    ServiceClient getServiceBinder();
    ServiceRepository getComponentRegistry();
    ServiceMapper getServerConfig();
}
