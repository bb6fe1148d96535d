/*
 * Sends app navigation, reading, account, search and purchase callbacks to Braze as custom events,
 * and keeps the Braze user profile in step with the active service. The constructor does the
 * wiring: it registers a push listener with the current Firebase token, syncs the current service
 * once, and subscribes to service, feed-refresh and profile events and to appConfig changes so
 * that syncUser and syncLinkedServices run again. Profile attributes go through
 * PrefsUpdater.updateIfChanged, which keeps the last value sent in the "BrazeStorage" preferences,
 * so Braze is called only when a value changes. Every event goes through logEvent, which checks
 * the "braze" entry of eventConfigs, and toProperties turns the parameter map into
 * BrazeProperties.
 */
package app.analytics

import app.core.ServiceRepository
import analytics.AnalyticsConfigLoader
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import app.api.AccountRequests
import app.api.SubscriptionApi
import config.AppConfiguration
import app.article2.Article
import app.bus.EventBus as RxEventBus
import app.model.newspaper.Publication
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.messaging.FirebaseMessaging
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.push.GcmListener
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.view.model.UserInfo
import app.events.FeedRefreshedEvent
import events.ProfileUpdatedEvent
import app.events.ServiceEvent
import app.mirovik.HotspotManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.HashMap
import app.library.LibraryItem
import tracking.AccountTracker
import app.navigation.Navigator as AnalyticsTracker
import app.navigation.Navigator.DialogAction as BannerAction
import app.navigation.Navigator.ProductFeature as BannerCard
import app.navigation.Navigator.NavigationTab as BannerContext
import app.navigation.Navigator.DownloadTrigger as FlowType
import app.navigation.Navigator.PermissionStatus as PermissionAction
import app.navigation.Navigator.PurchaseItem as PurchaseInfo
import tracking.SearchTracker.SearchContext
import app.navigation.Navigator.ShareContentType as ShareContent
import tracking.ReadingTracker
import tracking.SearchTracker

/**
 * One instance serves four tracker interfaces, so every tracked callback from navigation, reading,
 * account and search reaches the same Braze instance and preference cache.
 */
class BrazeEventTracker(
    val context: Context,
    val accountSource: ServiceRepository,
    val appConfig: HotspotManager,
    val eventConfigs: AnalyticsConfigLoader,
    val settings: AppConfiguration
) : AnalyticsTracker, ReadingTracker, AccountTracker, SearchTracker {
    val braze = Braze.getInstance(context)
    /**
     * Holds the last value sent for each profile attribute and the "userWasChange" flag; clearing
     * it makes every attribute count as changed on the next sync.
     */
    val prefs = context.getSharedPreferences("BrazeStorage", Context.MODE_PRIVATE)

    init {
        Single.fromCallable { braze.deviceId }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }

        // The listener is added to GcmListener before the token request, and it receives the token
        // only when the Firebase request succeeds; a failed request passes nothing to it.
        val pushListener = BrazePushListener(context, prefs)
        GcmListener.listeners.add(pushListener)
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token -> pushListener.onNewToken(token) }

        // Covers a service that is already active at construction; later changes arrive through
        // the bus subscriptions below.
        accountSource.currentService?.let(::syncUser)

        // ServiceEvents without a service are dropped here, but the subscription at 78 reacts to
        // every ServiceEvent, so linked services are resent even when the event carries no
        // service.
        RxEventBus.instance.listen(ServiceEvent::class.java)
            .filter { it.service != null }
            .subscribe { event -> event.service?.let(::syncUser) }

        RxEventBus.instance.listen(ServiceEvent::class.java)
            .subscribe { syncLinkedServices() }

        // Only feed refreshes flagged as refreshed trigger a resend of linked service names.
        RxEventBus.instance.listen(FeedRefreshedEvent::class.java)
            .filter { it.refreshed }
            .subscribe { syncLinkedServices() }

        // A profile update syncs the current service again, which fetches user info and
        // subscriptions anew.
        RxEventBus.instance.listen(ProfileUpdatedEvent::class.java)
            .subscribe { accountSource.currentService?.let(::syncUser) }

        appConfig.observe { syncLinkedServices() }
    }

    /**
     * Picks a user id, switches the Braze user if needed, then pushes linked services, profile
     * fields and subscriptions. Each push is skipped when its cached value is unchanged.
     */
    fun syncUser(service: Service) {
        // The id comes from the service's user id or from its numeric id, as the analytics setting
        // chooses; a null id blocks the user switch below but not the syncs after it.
        val userId = if (settings.analytics.useServiceUserId) {
            service.getUserId()
        } else {
            service.id.toString()
        }

        // The Braze user is switched only for authorized services or once a switch has already happened
        val isSignIn = service.isAuthorized || prefs.getBoolean("userWasChange", false)
        // Example: on a fresh install with an unauthorized service, isSignIn is false and Braze
        // keeps its user even if the ids differ. After one switch the flag stays true, so later
        // services switch the user whether authorized or not.
        if (userId != null && braze.currentUser?.userId != userId && isSignIn) {
            braze.changeUser(userId)

            // Clearing wipes the cached attribute values, so the new Braze user receives every
            // attribute again. The flag is written after clear() so that it survives.
            prefs.edit {
                clear()
                putBoolean("userWasChange", true)
            }
        }

        // Runs whether or not the user changed, so linked services are checked on every sync.
        syncLinkedServices()
        // Captures the Braze user current at call time; both async results are written to that
        // user. Errors from either request go to empty handlers and nothing is sent.
        braze.currentUser?.let { currentUser ->
            AccountRequests.getUserInfo(service).observeOn(AndroidSchedulers.mainThread()).subscribe({ info ->
                updateUserProfile(currentUser, info)
            }, { })

            // No observeOn is applied here, so the callback runs on whichever thread
            // fetchSubscriptions emits on.
            SubscriptionApi.fetchSubscriptions(service).subscribe({ subscriptions ->
                PrefsUpdater.updateIfChanged(prefs, "subscriptions", subscriptions.toString()) {
                    currentUser.setCustomUserAttribute("subscriptions", subscriptions.toString())
                }
            }, { })
        }
    }

    /**
     * Sends the names of all services in accountSource as one array attribute. The cache key holds
     * the names joined by commas, e.g. services "A" and "B" give "A,B", so "B,A" counts as a
     * change.
     */
    fun syncLinkedServices() {
        braze.currentUser?.let { currentUser ->
            val linkedServices = accountSource.services
                .map { it.name }
                .toMutableList()

            PrefsUpdater.updateIfChanged(prefs, "LinkedServices", linkedServices.joinToString(separator = ",")) {
                currentUser.setCustomAttributeArray("LinkedServices", linkedServices.toTypedArray())
            }
        }
    }

    /**
     * Does nothing when info is null; each field is cached and compared on its own, so only the
     * changed fields reach Braze.
     */
    fun updateUserProfile(it: BrazeUser, info: UserInfo?) {
        info?.run {
            PrefsUpdater.updateIfChanged(prefs, "firstName", firstName) {
                it.setFirstName(firstName)
            }
            PrefsUpdater.updateIfChanged(prefs, "lastName", lastName) {
                it.setLastName(lastName)
            }
            PrefsUpdater.updateIfChanged(prefs, "email", email) {
                it.setEmail(email)
            }
            // Compared as a string but sent to Braze as the raw casl value.
            PrefsUpdater.updateIfChanged(prefs, "casl", casl.toString()) {
                it.setCustomUserAttribute("casl", casl)
            }
            // Push counts as on only when app notifications are enabled and, on Android O and
            // later, the named channel's importance is not IMPORTANCE_NONE. Below O only the
            // app-level switch is checked.
            val isPushOn = NotificationManagerCompat.from(context).areNotificationsEnabled() &&
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val importance =
                            notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel").importance
                        importance != NotificationManager.IMPORTANCE_NONE
                    } else {
                        true
                    }
            // Cached as "true" or "false", so Braze is updated only when the state flips, e.g. the
            // user blocks the channel.
            PrefsUpdater.updateIfChanged(prefs, "push_enabled", isPushOn.toString()) {
                it.setPushNotificationSubscriptionType(
                    if (isPushOn) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED
                )
            }
        }
    }

    override fun openUrl(url: String?) {
        logEvent("PR_Main_Menu", hashMapOf("selection" to url))
    }

    override fun signUp(method: String?) {
        logEvent("PR_Signed_Up", hashMapOf("method" to method))
    }

    override fun startService(method: String, service: Service) {
        logEvent("PR_Signed_In", hashMapOf("method" to method, "service" to service.name))
    }

    override fun deleteAccount(result: Boolean) {
        logEvent("PR_Account_Delete", hashMapOf("result" to result))
    }

    override fun openArticleReader(context: Activity, article: Article) {
        logEvent(
            "PR_Article_Text",
            hashMapOf(
                "title" to article.issue?.title,
                "date" to article.date,
                "headline" to (article.getTitle(true)?.text ?: "")
            )
        )
    }

    override fun openIssueFlow(context: Activity, newspaper: LibraryItem) {
        logEvent(
            "PR_Issue_Flow",
            hashMapOf("title" to newspaper.issue.title, "type" to newspaper.type?.toString())
        )
    }

    override fun openIssueLink(activity: Activity?, newspaper: LibraryItem) {
        // For documents the title gets a prefix: mirovikName when mirovikId is non-empty, else an
        // empty prefix. Example: empty id and title "Report" give "-Report". Other types use the
        // issue title.
        val issueTitle = if (newspaper.type == Publication.PublicationType.Document) {
            "${if (appConfig.currentState.mirovikId.isNullOrEmpty()) "" else appConfig.currentState.mirovikName}-${newspaper.getTitle()}"
        } else {
            newspaper.issue.title
        }

        // A null or empty id or industry is sent as "0", the same rule that orIfEmpty applies.
        val hotspotID = appConfig.currentState.mirovikId.takeIf { !it.isNullOrEmpty() } ?: "0"
        val industry = appConfig.currentState.mirovikIndustry.takeIf { !it.isNullOrEmpty() } ?: "0"
        logEvent(
            "PR_Replica",
            hashMapOf(
                "title" to issueTitle,
                "type" to newspaper.type?.toString(),
                "hotspotID" to hotspotID,
                "industry" to industry
            )
        )
    }

    /**
     * Callbacks with empty bodies, here and below, send nothing to Braze.
     */
    override fun setNotificationsEnabled(switchOn: Boolean) {}

    override fun setIssueDownloaded(publication: Publication, switchOn: Boolean) {
        // The switch state becomes a word: true is "added", false is "removed".
        val state = if (switchOn) "added" else "removed"
        logEvent("PR_AutoDownload_Switched", hashMapOf("title" to publication.title, "action" to state))
    }

    override fun refreshFeed() {}

    override fun openIssueFromTab(activity: Activity?, newspaper: Publication) {
        logEvent(
            "PR_Issue_Order",
            hashMapOf("title" to newspaper.title, "type" to newspaper.type?.toString())
        )
    }

    override fun openIssueViewer(context: Activity, publication: Publication) {
        logEvent(
            "PR_Listen",
            hashMapOf("title" to publication.title, "date" to publication.issueDate.toString())
        )
    }

    override fun reloadContent() {}

    override fun openHome() {}

    override fun openSearch() {}

    override fun openLogin(activity: Activity?) {}

    override fun openMenu() {}

    /**
     * Sponsor events use the keys "Title", "ListPosition" and "HotspotID" with capitals, unlike
     * the other events; missing hotspot values are sent as "0".
     */
    override fun trackSponsorWelcome(position: Int, title: String) {
        val index = position.toString()
        val hotspotID = appConfig.currentState.mirovikId.orIfEmpty("0")
        val ind = appConfig.currentState.mirovikIndustry.orIfEmpty("0")
        logEvent(
            "PR_Sponsor_tap_WelcomeMessage", hashMapOf(
                "Title" to title,
                "ListPosition" to index,
                "HotspotID" to hotspotID,
                "industry" to ind
            )
        )
    }

    override fun showSponsorCarousel(activity: Activity?, position: Int, title: String) {
        val index = position.toString()
        val hotspotID = appConfig.currentState.mirovikId.orIfEmpty("0")
        val ind = appConfig.currentState.mirovikIndustry.orIfEmpty("0")
        logEvent(
            "PR_Sponsor_tap_Carousel", hashMapOf(
                "Title" to title,
                "ListPosition" to index,
                "HotspotID" to hotspotID,
                "industry" to ind
            )
        )
    }

    override fun selectTab(tab: Int) {
        // The tab index is sent as a string under "age", e.g. tab 2 gives "2".
        val index = tab.toString()
        logEvent("PR_Issue_Date_Changed", hashMapOf("age" to index))
    }

    override fun setPermissionState(action: PermissionAction) {}

    override fun onReturnToApp() {}

    override fun onReturn() {}

    override fun showLoading() {}

    override fun openCollection(activity: Activity?, collection: Collection) {
        logEvent("PR_Bookmarks", hashMapOf("label" to collection.name))
    }

    override fun dismissDialog() {}

    override fun goBack() {
        // A null map makes logEvent pass null properties, so the event carries no parameters.
        logEvent("PR_Signin_Form", null)
    }

    override fun openAccount(activity: Activity?, path: String?) {
        logEvent("PR_Catalog", hashMapOf("path" to path))
    }

    override fun openFeedback() {
        logEvent("PR_Accounts", null)
    }

    override fun showAccountScreen(activity: Activity?) {}

    override fun removeIssue(publication: Publication) {
        logEvent("PR_Favorite_Removed", hashMapOf("title" to publication.title))
    }

    override fun onSessionEnd() {

    }

    override fun openArticleDetails(item: LibraryItem?) {

    }

    override fun openSettings(activity: Activity?) {
        logEvent("PR_Downloaded", null)
    }

    override fun openSection(section: String) {
        logEvent("PR_Settings", hashMapOf("section" to section))
    }

    override fun openCategory(copy: String) {
    }

    override fun openNotifications() {


    }

    override fun setFeatureEnabled(featureKey: String?, isEnabled: Boolean) {

    }

    override fun shareLink(url: String?, title: String?) {

    }

    override fun openSubscriptionPage(activity: Activity?) {

    }

    override fun openSubscriptionOptions() {
        logEvent("PR_Signup_Form", null)
    }

    override fun closeScreen() {
    }

    override fun trackSearchBookTab() {
        logEvent("PR_SearchBookTabClick", null)
    }

    override fun trackSearchBookClick(premium: Boolean) {
        logEvent("PR_SearchBookClick", null)
    }

    override fun trackSearchBookSeeAll() {
        logEvent("PR_SearchBookSeeAllClick", null)
    }

    override fun trackShare(content: ShareContent, title: String) {
        logEvent("PR_Shared", hashMapOf("content" to content.name, "title" to title))
    }

    override fun trackSearch(activity: Activity?, term: String?, contextName: SearchContext) {
        logEvent("PR_Search", hashMapOf("term" to term, "scope" to contextName.value))
    }

    override fun openCampaign(context: Activity, term: String) {
        logEvent("PR_Search_Activated", hashMapOf("term" to term))
    }

    override fun openOnboarding() {
    }

    override fun openPaywall(activity: Activity?) {

    }

    override fun openSubscriptionPage2() {
    }

    override fun showOnboarding() {
    }

    override fun openProfile(context: Activity?) {
    }

    override fun trackRevenue(price: Double, currency: String) {
        logEvent("PR_Paid", hashMapOf("price" to price, "currency" to currency))
    }

    override fun openWelcome(context: Activity?) {}

    override fun trackFunnel(card: BannerCard, action: BannerAction, context: BannerContext) {
        logEvent(
            "PR_Banner", hashMapOf(
                "card" to card.value,
                "action" to action.value,
                "context" to context.value
            )
        )
    }

    override fun translate(from: String, to: String) {
        logEvent("PR_Translate", hashMapOf("from" to from, "to" to to))
    }

    override fun logPurchase(purchase: PurchaseInfo, publication: Publication?) {
        // All values are strings. Price and value use two decimals in the default locale, e.g. 4.5
        // gives "4.50"; the separator may be a comma in some locales.
        val params: Array<Pair<String, String?>> = arrayOf(
            "item_id" to purchase.itemId,
            "item_name" to purchase.itemName,
            "item_category" to purchase.itemCategory.value,
            "price" to String.format("%.2f", purchase.price),
            "currency" to purchase.currency,
            "quantity" to purchase.quantity.toString(),
            "value" to String.format("%.2f", purchase.value),
            "content_id" to publication?.cid,
            "content_name" to publication?.title,
            "content_category" to publication?.publicationType?.analyticsName
        )
        // With a null publication the three content entries hold null, and toProperties sends each
        // as an empty string.
        logEvent("PR_Payment_Selected", hashMapOf(*params))
    }

    override fun openCoupon() {
        logEvent("PR_All_Payment_Options", null)
    }

    override fun openFavorite(publication: Publication) {
        logEvent("PR_Favorite_Added", hashMapOf("title" to publication.title))
    }

    override fun onDismiss() {
    }

    override fun openPremiumPage(activity: Activity?) {

    }

    override fun trackEvent(action: String?, context: String?, category: String?, label: String?) {

    }

    override fun onRetry() {
        logEvent("PR_BookLimitMessage", null)
    }

    override fun showPurchaseOutcome(
        success: Boolean,
        context: String?,
        message: String?,
        flowType: FlowType
    ) {
    }

    override fun openArticle(item: LibraryItem?) {

    }

    override fun openArticleComments(article: Article) {
        logEvent("PR_Translate", hashMapOf("title" to article.title, "action" to "added"))
    }

    override fun openArticleLink(context: Activity, article: Article) {
        logEvent(
            "PR_Comments",
            hashMapOf(
                "title" to article.issue?.title,
                "date" to article.date,
                "headline" to (article.getTitle(true)?.text ?: "")
            )
        )
    }

    override fun openExternalLink(context: Activity, type: String?, term: String) {
        logEvent("PR_Search_Dropdown_Clicked", hashMapOf("term" to term, "type" to type))
    }

    override fun openTopic(item: LibraryItem?) {

    }

    override fun openTabFromSource(source: String?, category: String?, flowType: FlowType?) {

    }

    override fun openDownloads(activity: Activity?) {

    }

    override fun openAbout(activity: Activity?) {
    }

    override fun openLibrary() {
    }

    override fun openNewsFeed() {
    }

    override fun setDownloadOverWifiOnly(enabled: Boolean) {
    }

    override fun setNightMode(enabled: Boolean) {
    }

    override fun onPageSelected(page: Int, userInitiated: Boolean) {
    }

    override fun openPublicationFilter(
        id: String?,
        incidentDate: String?,
        article: Article?,
        firstArticle: Article?,
        firstRalraRo: Boolean
    ) {

    }

    override fun setOfflineMode(value: Boolean) {

    }

    /**
     * Decides whether Braze receives the event from the "braze" service configuration, then
     * converts the values and logs it.
     */
    fun logEvent(name: String, values: HashMap<String, *>?) {
        val disableAnalyticsConfig = eventConfigs.serviceConfigurations[BRAZE]
        // An event-level enabled flag wins; if there is none, the service-level flag applies; if
        // that is missing too, the event is sent. Example: service enabled=false with event
        // enabled=true sends the event, and enabled=false for the event alone blocks it.
        val enableEvent =
            eventConfigs.serviceConfigurations[BRAZE]?.events?.get(name)?.enabled
                ?: if (disableAnalyticsConfig != null) disableAnalyticsConfig.enabled ?: true else true
        if (enableEvent) {
            braze.logCustomEvent(name, values?.toProperties())
        }
    }

    /**
     * The companion is named PrefsUpdater, which is how the calls above reach updateIfChanged;
     * BRAZE is the key looked up in serviceConfigurations.
     */
    companion object PrefsUpdater {
        const val BRAZE = "braze"

        // Stores the value and runs the action only when it differs from the stored one
        fun updateIfChanged(storage: SharedPreferences, key: String?, value: String?, action: () -> Unit) {
            // A missing key reads as null, so a null value never fires the action, even on the
            // first sync. The value is written before the action runs.
            if (storage.getString(key, null) != value) {
                storage.edit {
                    putString(key, value)
                }
                action()
            }
        }
    }
}

/**
 * Strings, Ints, Booleans, Doubles, Dates and Longs keep their types. Any other value is sent as
 * its toString(), and null as "", e.g. a Float 1.5 becomes "1.5".
 */
internal fun HashMap<String, *>.toProperties(): BrazeProperties {
    val bProps = BrazeProperties()

    for ((key, value) in entries) {
        when (value) {
            is String -> bProps.addProperty(key, value)
            is Int -> bProps.addProperty(key, value)
            is Boolean -> bProps.addProperty(key, value)
            is Double -> bProps.addProperty(key, value)
            is Date -> bProps.addProperty(key, value)
            is Long -> bProps.addProperty(key, value)
            else -> bProps.addProperty(key, (value ?: "").toString())
        }
    }

    return bProps
}

/**
 * Returns the fallback for both null and "", e.g. "" with fallback "0" gives "0", while "12" stays
 * "12".
 */
internal fun String?.orIfEmpty(value: String) =
    takeIf { !it.isNullOrEmpty() } ?: value
