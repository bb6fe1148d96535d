/*
 * Sets up the app's analytics stack when the process starts, and refreshes configuration when the
 * device configuration changes. onCreate first makes sure an AppInitializer exists. It then reads
 * the shared app configuration from AppContainer. For each analytics service whose key or flag is
 * set, it starts that SDK and passes a matching tracker to the container's analyticsManager
 * through setPermissionState. The Firebase tracker and the Compass tracking listener are passed
 * over with no such check. The Firebase topic subscription and LifecycleListener.init() run last.
 */
package com.evsanor.pressreader.android.app_oem

import android.app.Application
import android.content.res.Configuration
import network.NetworkMonitor
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.BrazeDeeplinkHandler
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService
import actimize.ActimizeClient
import analytics.AnalyticsConfigLoader
import compass.sdk.CompassSdk
import compassconfig.PageTechnologies
import compassstorage.DeleteBeforeTask
import compassstorage.LastTimestampQuery
import compasstracking.CompassTracking
import config.Config
import app.core.locator.AppContainer
import coroutines.CoroutineBuilders
import app.navigation.ReturnListener
import initializer.InitializerOptions
import app.config.AnalyticsActionListener
import app.config.KymAnalyticsConfigRepository
import lifecycle.LifecycleListener
import logging.Logger
import nolsdk.NolSdkLogging
import app.service.ServiceWrapper
import offlinestore.ApiOfflineStore
import spoor.SpoorAnalytics
import spoor.SpoorSettings
import app.di2.AppInitializer
import trackers.ActimizeTracker
import app.analytics.AnalyticsTracker
import app.analytics.BrazeEventTracker
import trackers.CompassPageTracker
import app.analytics.CompassTrackingListener
import app.analytics.FirebaseAnalyticsTracker
import trackers.NielsenTracker

class App : Application() {

    /**
     * Reloads the shared configuration, re-applies its locale and pushes its settings into Config.
     * Values read through Config afterwards then reflect the new device configuration, such as a
     * changed locale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val appConfig = AppContainer.get().appConfiguration()
        appConfig.reload()
        appConfig.applyLocale()
        Config.applySettings(appConfig.settings)
    }

    override fun onCreate() {
        super.onCreate()

        // The initializer is created only when none exists yet. This happens before the first
        // AppContainer access below.
        if (AppInitializer.instance == null) {
            AppInitializer.instance = AppInitializer(this, InitializerOptions())
        }

        val appContainer = AppContainer.get()
        val appConfig = appContainer.appConfiguration()
        // The Braze lifecycle callbacks and deeplink handler are registered only when a Braze API
        // key is set. The BrazeEventTracker further down is added under the same check.
        if (appConfig.analytics.brazeApiKey.isNotEmpty()) {
            registerActivityLifecycleCallbacks(
                BrazeActivityLifecycleCallbackListener(true, true)
            )
            BrazeDeeplinkHandler.setBrazeDeeplinkHandler(ReturnListener())
        }

        appConfig.analytics.compassApiKey.let { apiId ->
            if (apiId.isNotEmpty()) {
                // Startup fails with IllegalArgumentException when page technology 11 is not in
                // PageTechnologies.supported. The same value is assigned to the tracker a few
                // lines below.
                require(11 in PageTechnologies.supported) { "Page technology value should be greater than 100" }
                CompassSdk.appContext = applicationContext
                // The Compass tracker is configured only once
                if (!CompassTracking.isInitialized()) {
                    CompassTracking.tracker().accountId = apiId
                    CompassTracking.tracker().pageTechnology = 11
                    val tracker = CompassTracking.tracker()
                    val session = tracker.currentSession()
                    val storage = tracker.storage
                    // Blocks the calling thread until the storage query returns. The result is
                    // read as a nullable Long, and with null no cleanup is scheduled.
                    val lastTimestamp = CoroutineBuilders.runBlocking(LastTimestampQuery(storage, null)) as Long?
                    if (lastTimestamp != null) {
                        // DeleteBeforeTask is launched in the storage's own scope only when the
                        // current session started after the last stored timestamp. For example, a
                        // session start of 2000 with a last timestamp of 1500 launches it, while
                        // 1500 against 2000 does not.
                        if (session.startTime > lastTimestamp) {
                            val sessionStorage = tracker.storage
                            CoroutineBuilders.launch(
                                sessionStorage.scope,
                                null,
                                null,
                                DeleteBeforeTask(sessionStorage, lastTimestamp, null),
                                3
                            )
                        }
                    }
                    // The session read above is assigned back to the tracker whether or not the
                    // cleanup task was launched.
                    tracker.session = session
                }
                appContainer.analyticsManager.setPermissionState(
                    CompassPageTracker(appContainer.serviceManager(), appConfig)
                )
            }
        }

        appConfig.analytics.actimizeEnabled.let {
            if (it) {
                val context = appContainer.context
                // Locking on the class around the null check keeps two callers that take the same
                // lock from both creating a client. SpoorAnalytics below uses the same pattern.
                synchronized(ActimizeClient::class.java) {
                    if (ActimizeClient.instance == null) {
                        ActimizeClient.instance = ActimizeClient(context)
                    }
                }
                appContainer.analyticsManager.setPermissionState(
                    ActimizeTracker(appContainer.context, appContainer.generalInfo, appContainer.serviceManager())
                )
            }
        }

        // The comScore publisher client is added to the configuration before Analytics.start is
        // called. The tracker is registered only after the SDK has started.
        if (appConfig.analytics.comscoreId.isNotEmpty()) {
            val publisherConfiguration = PublisherConfiguration.Builder()
                .publisherId(appConfig.analytics.comscoreId)
                .build()
            Analytics.getConfiguration().addClient(publisherConfiguration)
            Analytics.getConfiguration().enableImplementationValidationMode()
            Analytics.start(applicationContext)
            appContainer.analyticsManager.setPermissionState(AnalyticsTracker())
        }

        // The SpoorAnalytics instance is created once under a class lock. autoUpdate and
        // trackingName are set before configure() and start(). initVideo and initImpression are
        // set after start().
        if (appConfig.analytics.neilsenId.isNotEmpty()) {
            SpoorSettings.instanceName = "demoapp"
            NolSdkLogging.enableLogging()
            val context = appContainer.context
            val neilsenId = appConfig.analytics.neilsenId
            synchronized(SpoorAnalytics::class.java) {
                if (SpoorAnalytics.instance == null) {
                    SpoorAnalytics.instance = SpoorAnalytics(context, neilsenId)
                }
            }
            SpoorAnalytics.getInstance().autoUpdate(appConfig.analytics.neilsenAutoupdateActive)
            SpoorAnalytics.getInstance().trackingName = appConfig.analytics.neilsenTrackingName
            SpoorAnalytics.getInstance().configure()
            SpoorAnalytics.getInstance().start()
            SpoorAnalytics.getInstance().initVideo = true
            SpoorAnalytics.getInstance().initImpression = true
            appContainer.analyticsManager.setPermissionState(
                NielsenTracker(appContainer.context, appConfig.analytics.neilsenTrackingName)
            )
        }
        // These two registrations have no configuration check. The Compass tracking listener is
        // therefore added even when no Compass key is set.
        appContainer.analyticsManager.setPermissionState(FirebaseAnalyticsTracker(FirebaseAnalytics.getInstance(this), appConfig))
        appContainer.analyticsManager.setPermissionState(
            CompassTrackingListener(
                appContainer.serviceManager(),
                appConfig
            )
        )
        // The listener and the data service share one KymAnalyticsConfigRepository. The data
        // service queues offline payloads through an ApiOfflineStore that wraps the container's
        // database helper.
        if (appConfig.kym.enabled) {
            val configRepository = KymAnalyticsConfigRepository(
                this,
                NetworkMonitor(appContainer.serviceManager()),
                appConfig
            )
            appContainer.analyticsManager.setPermissionState(AnalyticsActionListener(
                configRepository,
                KymAnalyticsDataService(
                    configRepository,
                    appContainer.generalInfo,
                    appContainer.serviceManager(),
                    offlineStore = ApiOfflineStore(ServiceWrapper(appContainer.databaseHelper))
                ))
            )

        }

        if (appConfig.analytics.brazeApiKey.isNotEmpty()) {
            appContainer.analyticsManager.setPermissionState(
                BrazeEventTracker(
                    appContainer.context,
                    appContainer.serviceManager(),
                    appContainer.hotspotManager(),
                    AnalyticsConfigLoader(appContainer.getSignInManager()),
                    appConfig
                )
            )
        }

        appConfig.analytics.uuid.let {
            if (it.isNotEmpty()) {
                try {
                    // Exceptions here are logged and not rethrown. This lets onCreate go on to
                    // LifecycleListener.init().
                    FirebaseMessaging.getInstance().subscribeToTopic(it)
                } catch (e: Exception) {
                    Logger.d(e)
                }
            }
        }

        LifecycleListener.init()
    }
}
