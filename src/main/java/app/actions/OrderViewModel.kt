/*
 * Drives the order screen for one title: the cid, service, issue date, download and supplement
 * flags live in orderModel.mResult, and every method reads and mutates that one shared OrderModel.
 * Views call onAction, which maps each input to a CatalogAction and feeds handleEvent. Loaders for
 * newspapers, issue dates, purchase status and the masthead finish by calling the update methods,
 * and these fold their results into NewOrderUiState. Each update copies the latest state.value, so
 * a later copy keeps the fields an earlier one set, and one-shot work goes out through sendEffect
 * or viewState. loadOrder starts the loaders, and onCleared disposes every request still held.
 */
package app.actions

import account.IssuesMapper
import app.data.NewspaperDbAdapter as NewspaperAdapter
import app.device.NetworkMonitor as AdIdPreferences
import app.navigation.AnalyticsManager as AnalyticsTracker
import android.text.TextUtils
import app.purchase2.PurchaseManager
import au.com.pacificmags.digital.diabeticliving.R
import app.billing.BillingService
import app.bus.EventBus as RxBus
import app.model.newspaper.Publication as Newspaper
import app.model.newspaper.PublicationFilterKt
import cloud.CloudIssueStore
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import config.AppConfiguration as ApplicationConfiguration
import settings.UserSettings
import app.core.ServiceRepository
import app.core.ServiceReachability
import app.core.locator.AppContainer
import app.subscriptions2.SubscriptionRepository
import app.events.DownloadEvent
import favorites.FavoritesRepository
import app.mirovik.HotspotManager as MirovikController
import app.library.MyLibraryCatalog
import library.LocalIssueStatus
import masthead.MastheadLoader
import app.viewmodel.BaseViewModel
import app.viewmodel.UiEvent
import app.viewmodel.UiState
import order.OrderModel
import app.catalog.IssueDatesLoader
import app.catalog.LatestIssuesRepository as PageCache
import app.core.OrderHelper.OrderCallback
import profile.ProfileLoader
import purchase.PurchaseState
import account.IssueFetcher as IssueRepository
import account.SubscriptionRepository as SubscriptionsRepository
import request.ServiceRequest as ApiRequest
import requests.ServiceClient as RequestExecutor
import app.events.LibraryChangedEvent
import app.events.ServiceChangedEvent
import app.events.SubscriptionEvent
import app.events.UserSignedInEvent
import java.util.LinkedList

/**
 * ViewModel for the order screen.
 */
class OrderViewModel(
    val serviceReachability: ServiceReachability,
    @JvmField val serviceManager: ServiceRepository,
    val subscriptionsRepository: SubscriptionsRepository,
    val billingService: BillingService,
    val issueRepository: IssueRepository,
    @JvmField val newspaperAdapter: NewspaperAdapter,
    val mirovikController: MirovikController,
    val analyticsTracker: AnalyticsTracker,
    val applicationConfiguration: ApplicationConfiguration,
    val userSettings: UserSettings
) : BaseViewModel() {

    // ===== State =====

    var favoriteDisposable: no.f? = null
    /**
     * Holds the pending masthead request; each new OnMastheadLoad and onCleared pass it to the
     * dispose call before anything else.
     */
    var mastheadDisposable: no.g_2<*>? = null
    /**
     * The DownloadEvent listener from subscribeToEvents. A favorite toggle drops it while its
     * request runs, and both outcomes of that request build a new listener.
     */
    var eventDisposable: io.reactivex.disposables.Disposable? = null
    var orderCallback: OrderCallback? = null
    /**
     * Three states: null while loadPurchaseStatus runs, which makes updateDownloadState show
     * isPurchaseLoading; the isSubscribed result once loaded; false after a load error.
     * OpenPaymentAction skips its server check when this is true.
     */
    var purchaseStatus: Boolean? = null
    /**
     * Set true by loadPurchaseStatus when the repository returns any subscription.
     * updateDownloadState uses it as the starting value of hasSubscription.
     */
    var purchaseOverride: Boolean? = null
    /**
     * The PurchaseState built from the last billing product list. It is read by
     * updateDownloadState and showPaywall and stays null until the first load reaches that step.
     */
    var purchaseState: PurchaseState? = null
    /**
     * The running newspaper lookup from loadNewspapers; it is disposed before a new lookup starts
     * and in onCleared.
     */
    var issuesDisposable: no.f? = null
    var purchaseStatusDisposable: no.g_2<*>? = null
    /**
     * The library catalog is fetched from AppContainer on the first getIssueManager call and then
     * reused.
     */
    val issueManagerLazy = lazy { AppContainer.get().getMyLibraryCatalog() }
    /**
     * Used as the cap in buildSubItems; at Int.MAX_VALUE it lets every other issue date into the
     * list.
     */
    val maxIssues = Int.MAX_VALUE
    /**
     * Shared by payment, confirm, radio favorites, profile and mirovik requests, and disposed only
     * in onCleared.
     */
    val disposables = io.a_2()
    /**
     * Holds only the issue-dates load; loadLatestIssues calls d() on it before adding the next
     * one.
     */
    val issueDisposables = io.a_2()
    /**
     * Built once on the first getPageCache call and passed to every IssueDatesLoader.
     */
    val pageCacheLazy = lazy { PageCache(0, 3) }
    /**
     * Keys are the cid followed by the issue date formatted with CloudIssueStore.dateFormat.
     * updateDownloadState reports Cloud when the key of the current issue is present and the
     * library has no copy.
     */
    val cloudIssueKeys = HashSet<String>()
    /**
     * The shared model behind the whole screen. mResult carries cid, service, issueDate, download,
     * includeSupplements and status, and most methods read it without null checks.
     */
    @JvmField var orderModel = OrderModel()
    @JvmField var searchQuery: String = ""

    /**
     * Every UiEvent is cast to CatalogAction, so any other event type throws ClassCastException.
     * Each branch mutates orderModel first and then pushes state or effects.
     */
    override fun handleEvent(event: UiEvent) {
        val catalogAction = event as CatalogAction
        when (catalogAction) {
            CatalogAction.FavoritesAction.INSTANCE -> {
                // Drops an earlier favorite request, so a late result from it cannot revert the
                // star set by this toggle.
                favoriteDisposable?.let { ko.b_2.dispose(it) }
                // Download events are ignored while the request runs; both callbacks below restore
                // the listener through subscribeToEvents.
                eventDisposable?.dispose()
                val newspaper = orderModel.mSelectedNewspaper
                // The flag and the UI change before the server call, so the star flips at once. The
                // error branch turns it back if the call fails.
                val isFavorite = !newspaper.favorite
                newspaper.favorite = isFavorite
                mutableState.value = (state.value as NewOrderUiState).copy(isFavorite = isFavorite)
                val repository = FavoritesRepository(1)
                val service = orderModel.mResult.service
                // newspaper.favorite was already flipped, so the server receives the new value.
                val completable = repository.setFavorite(service, newspaper.cid, newspaper.favorite)
                    .u(cp.a_2.c).o(ho.a_2.a())
                // Only the first lambda touches state. The second just resubscribes, because on
                // success the flag and UI already show the new value.
                val observer = no.f(
                    { _ ->
                        newspaper.favorite = !isFavorite
                        mutableState.value = (state.value as NewOrderUiState).copy(isFavorite = !isFavorite)
                        subscribeToEvents()
                    },
                    { subscribeToEvents() }
                )
                completable.a(observer)
                // Kept so the next toggle and onCleared can dispose this request.
                favoriteDisposable = observer
            }

            is CatalogAction.ShowMessage -> {
                sendEffect(OrderCommand.ShowMessage(catalogAction.message))
            }

            // Finds the current issue in mIssueDates by equality and steps to the entry before it.
            // Example: dates [A, B, C] with B selected: B is at index 1, so A at index 0 is
            // chosen. At index 0, on a null or empty list, or when the date is not found, nothing
            // happens.
            CatalogAction.PreviousIssue.INSTANCE -> {
                val issueDates = orderModel.mIssueDates
                if (issueDates != null && !issueDates.isEmpty()) {
                    val size = orderModel.mIssueDates.size
                    for (i in 0 until size) {
                        if (orderModel.mIssueDates[i] == orderModel.mResult.issueDate) {
                            val previous = i - 1
                            if (previous >= 0) {
                                val info = orderModel.mIssueDates[previous]
                                // The clone carries the chosen date, so the selected newspaper
                                // describes that issue.
                                orderModel.mSelectedNewspaper = newspaperForIssue(info)
                                selectIssue(info, true)
                                // Leaves handleEvent at once; otherwise the loop would go on
                                // comparing against the issue just selected.
                                return
                            }
                        }
                    }
                }
            }

            // Same search as PreviousIssue, but it steps to index i + 1. On the last index nothing
            // happens. Example: with B at 1 in [A, B, C], C is chosen.
            CatalogAction.NextIssue.INSTANCE -> {
                val issueDates = orderModel.mIssueDates
                if (issueDates != null && !issueDates.isEmpty()) {
                    val size = orderModel.mIssueDates.size
                    for (i in 0 until size) {
                        if (orderModel.mIssueDates[i] == orderModel.mResult.issueDate) {
                            val next = i + 1
                            if (next < orderModel.mIssueDates.size) {
                                val info = orderModel.mIssueDates[next]
                                orderModel.mSelectedNewspaper = newspaperForIssue(info)
                                selectIssue(info, true)
                                return
                            }
                        }
                    }
                }
            }

            is CatalogAction.OnDateSelected -> {
                selectIssue(catalogAction.issueInfo, catalogAction.openOnSelectedDate)
            }

            is CatalogAction.OnSetIncludeSupplements -> {
                // The flag is always stored and the download state recomputed. The server is only
                // told when auto-download (mResult.download) is on, and SupplementsOptionCallback
                // receives the requested value.
                val enabled = catalogAction.isChecked
                orderModel.mResult.includeSupplements = enabled
                updateDownloadState()
                if (orderModel.mResult.download) {
                    sendEffect(OrderCommand.LoadingAction)
                    val result = orderModel.mResult
                    val includeSupplements = result.includeSupplements
                    SubscriptionRepository.refreshSubscriptions(
                        result.cid,
                        !includeSupplements,
                        true,
                        includeSupplements,
                        result.service,
                        SupplementsOptionCallback(this, enabled)
                    )
                }
            }

            is CatalogAction.OnSetSubscription -> {
                // mResult.download is set before it is read back, so refreshSubscriptions receives
                // the new value. Analytics are only sent when a newspaper is selected.
                val enabled = catalogAction.isChecked
                sendEffect(OrderCommand.LoadingAction)
                val model = orderModel
                model.mResult.download = enabled
                val newspaper = model.mSelectedNewspaper
                if (newspaper != null) {
                    analyticsTracker.trackAutoDownload(newspaper, enabled)
                }
                val result = orderModel.mResult
                val includeSupplements = result.includeSupplements
                SubscriptionRepository.refreshSubscriptions(
                    result.cid,
                    includeSupplements,
                    result.download,
                    includeSupplements,
                    result.service,
                    AutoDownloadOptionCallback(this, enabled)
                )
            }

            is CatalogAction.DownloadStateChanged -> {
                // A null flag leaves mIsDownloading as it was, but the state is still recomputed.
                // CancelAction relies on this branch to clear the flag.
                val isDownloading = catalogAction.isDownloading
                if (isDownloading != null) {
                    orderModel.mIsDownloading = isDownloading
                }
                updateDownloadState()
            }

            is CatalogAction.OnMastheadLoad -> {
                val width = catalogAction.height
                // Offline loads nothing and only clears the image.
                val hideMasthead = catalogAction.isOffline
                val white = catalogAction.isForceDark
                // A masthead load still in flight is dropped, so its late result cannot overwrite
                // this one.
                mastheadDisposable?.let { ko.b_2.dispose(it) }
                val newspaper = orderModel.mSelectedNewspaper
                // Without a selected newspaper the state is left untouched.
                if (newspaper != null) {
                    val title = newspaper.title ?: ""
                    if (!hideMasthead) {
                        val masthead = newspaper.masthead
                        if (masthead != null) {
                            // The white or color image id is chosen by isForceDark.
                            val single = MastheadInfo.loadImageUrl(
                                if (white) masthead.whiteImageId else masthead.colorImageId,
                                width
                            )
                            val observer = no.g_2<String>(
                                { url ->
                                    mutableState.value =
                                        (state.value as NewOrderUiState).copy(mastheadImage = url, title = title)
                                },
                                {
                                    // On failure the image is cleared, but the title is still set.
                                    mutableState.value =
                                        (state.value as NewOrderUiState).copy(mastheadImage = "", title = title)
                                }
                            )
                            single.d(observer)
                            mastheadDisposable = observer
                        } else {
                            // Without masthead data on the newspaper, it is loaded from
                            // serviceManager's current service, not the order's, and
                            // MastheadUrlMapper turns it into a URL with the same white and width
                            // choices.
                            val service = serviceManager.getCurrentService()
                            val single = MastheadLoader.load(service, newspaper.cid)
                            val mapped = to.m_2(single, MastheadUrlMapper(newspaper, white, width))
                            val observer = no.g_2<String>(
                                { url ->
                                    mutableState.value =
                                        (state.value as NewOrderUiState).copy(mastheadImage = url, title = title)
                                },
                                {
                                    mutableState.value =
                                        (state.value as NewOrderUiState).copy(mastheadImage = "", title = title)
                                }
                            )
                            mapped.d(observer)
                            mastheadDisposable = observer
                        }
                    } else {
                        // In the offline case the title is still pushed, with an empty image.
                        mutableState.value = (state.value as NewOrderUiState).copy(mastheadImage = "", title = title)
                    }
                }
            }

            is CatalogAction.OnSetNewspaper -> {
                // The same cid as the order only moves to the latest issue. A different cid resets
                // the order to the new title and reloads its issue dates.
                val newspaper = catalogAction.newspaper
                val model = orderModel
                model.mSelectedNewspaper = newspaper
                if (newspaper.cid == model.mResult.cid) {
                    val latestIssueDate = orderModel.mSelectedNewspaper.latestIssueDate
                    // mIssueDates can be null before loadLatestIssues finishes; the safe call then
                    // yields null and a fresh IssueDateInfo is built from latestIssueDate.
                    val issueDate = orderModel.mIssueDates?.firstOrNull { it.date == latestIssueDate }
                    if (issueDate != null) {
                        selectIssue(issueDate, true)
                    } else {
                        selectIssue(IssueDateInfo(latestIssueDate), true)
                    }
                } else {
                    sendEffect(OrderCommand.NewspaperChanged(newspaper))
                    val current = orderModel
                    val selected = current.mSelectedNewspaper
                    // The cid is switched before the date is set, so the purchase status load in
                    // setSelectedDate already queries the new title.
                    current.mResult.cid = selected.cid
                    setSelectedDate(IssueDateInfo(selected))
                    // Cleared so buildSubItems and the issue navigation do not list the previous
                    // title's dates until loadLatestIssues refills them.
                    orderModel.mIssueDates = null
                    refreshState()
                    loadLatestIssues()
                }
                // Sent in both branches, with whatever issue date mResult now holds.
                sendEffect(OrderCommand.IssueSelected(newspaper, orderModel.mResult.issueDate))
            }

            is CatalogAction.SelectSource -> {
                val service = catalogAction.service
                val result = orderModel.mResult
                // Choosing the service already in use does nothing.
                if (result.service.id != service.id) {
                    result.service = service
                    // Saved per cid under the key initServices reads, so the choice comes back
                    // when this title is ordered again.
                    userSettings.preferences.edit()
                        .putLong("Order-PreferService-" + orderModel.mResult.cid, service.id)
                        .apply()
                    updateServiceOptions()
                    loadLatestIssues()
                    loadPurchaseStatus(null)
                }
            }

            CatalogAction.EmptyReloadMarker.INSTANCE -> {
                loadLatestIssues()
            }

            is CatalogAction.ButtonsStateUpdate -> {
                // The profile image is only loaded when the status reports at least one issue; its
                // completion reruns updateInstallState.
                updateIssueStatus()
                updateDownloadState()
                val subscriptionInfo = orderModel.mResult.status
                if (subscriptionInfo != null && subscriptionInfo.issueCount > 0) {
                    loadServiceImage()
                }
            }

            // The stored service list counts as unchanged only when it is non-null and matches
            // serviceManager's list in both size and hashCode. If it is unchanged, services reload
            // only when the fixed mService is no longer offered. Example: a stored list [a, b]
            // against a current [a] differs in size, so loadServices runs.
            CatalogAction.ServicesChanged.INSTANCE -> {
                val services = orderModel.mServices
                var unchanged = true
                val current = serviceManager.getServices()
                if (services == null || services.size != current.size || services.hashCode() != current.hashCode()) {
                    unchanged = false
                }
                if (unchanged) {
                    if (orderModel.mService != null) {
                        val list = serviceManager.getServices()
                        val service = orderModel.mService
                        if (!list.contains(service)) {
                            loadServices()
                        }
                    }
                } else {
                    loadServices()
                }
                // These run whether or not services were reloaded; loadServices itself only starts
                // an asynchronous newspaper load.
                updateDownloadState()
                updateRadioState()
                updateIssueStatus()
            }

            is CatalogAction.UpdateAdapter -> {
                newspaperAdapter.updatePublication(catalogAction.item.id, orderModel.mResult.service, catalogAction.item.visible)
            }

            CatalogAction.LoadNewspapers.INSTANCE -> {
                loadNewspapers()
            }

            is CatalogAction.OpenPaymentAction -> {
                // With purchaseStatus true or a restricted current service, the paywall opens at
                // once. Otherwise, if the order has a service, the server is asked for the issue
                // first and the paywall opens after a successful reply.
                val service = orderModel.mResult.service
                if (purchaseStatus != true && AppContainer.get().getServiceManager().getCurrentService()?.isRestricted() != true) {
                    if (service != null) {
                        sendEffect(OrderCommand.LoadingAction)
                        val disposables = this.disposables
                        val repository = issueRepository
                        val cid = orderModel.mResult.cid
                        val date = orderModel.mResult.issueDate.date
                        val api = repository.dataSource
                        // For cid "X1" the body begins "<CID>X1</CID><issueDate>", then the date
                        // formatted by PurchaseManager.DateFormatHolder.createDateFormat() and "</issueDate>".
                        val requestBody = StringBuilder()
                        requestBody.append(
                            "<CID>" + cid + "</CID><issueDate>" + PurchaseManager.DateFormatHolder.createDateFormat().format(date) + "</issueDate>"
                        )
                        // 0 here against 1 in ConfirmAction is the only difference between the two
                        // request bodies.
                        requestBody.append("<enable-purchase-confirmed>0</enable-purchase-confirmed>")
                        // Device identifiers are only added for services whose sendsDeviceIds is
                        // true.
                        if (service.sendsDeviceIds()) {
                            requestBody.append("<advertising-id>" + api.generalInfo.advertisingId + "</advertising-id>")
                            requestBody.append("<vendor-id>" + api.generalInfo.vendorId + "</vendor-id>")
                            val context = api.context
                            val adIdPreferences = AdIdPreferences(context)
                            // The force tag is added once and then marked as sent, so later
                            // requests leave it out until shouldForceUpdateIds is true again.
                            if (adIdPreferences.shouldForceUpdateIds()) {
                                requestBody.append("<force-update-ids>1</force-update-ids>")
                                adIdPreferences.markUpdated()
                            }
                        }
                        val connection = service.getConnection()
                        val body = requestBody.toString()
                        val request = ApiRequest(connection, "get-issues", body)
                        val response = RequestExecutor.execute(api.requestHelper, request)
                        val parsed = to.r(response, IssuesMapper(repository, date, service, false)).u(cp.a_2.c)
                        // The parsed value is ignored; success opens the paywall tagged with the
                        // action's tag, and failure shows message 0.
                        val observer = no.g_2<Any>(
                            { showPaywall(catalogAction.tag) },
                            { sendEffect(OrderCommand.ShowMessage(0)) }
                        )
                        parsed.d(observer)
                        tp.h_2.q0(disposables, observer)
                    } else {
                        showPaywall(catalogAction.tag)
                    }
                } else {
                    showPaywall(catalogAction.tag)
                }
            }

            is CatalogAction.ConfirmAction -> {
                // Sends the same get-issues body with enable-purchase-confirmed set to 1. Success
                // reloads the purchase status, so updateDownloadState can switch the button once
                // the purchase is seen.
                sendEffect(OrderCommand.LoadingAction)
                val disposables = this.disposables
                val repository = issueRepository
                val cid = orderModel.mResult.cid
                val date = orderModel.mResult.issueDate.date
                val service = orderModel.mResult.service
                val api = repository.dataSource
                val requestBody = StringBuilder()
                requestBody.append(
                    "<CID>" + cid + "</CID><issueDate>" + PurchaseManager.DateFormatHolder.createDateFormat().format(date) + "</issueDate>"
                )
                requestBody.append("<enable-purchase-confirmed>1</enable-purchase-confirmed>")
                if (service.sendsDeviceIds()) {
                    requestBody.append("<advertising-id>" + api.generalInfo.advertisingId + "</advertising-id>")
                    requestBody.append("<vendor-id>" + api.generalInfo.vendorId + "</vendor-id>")
                    val context = api.context
                    val adIdPreferences = AdIdPreferences(context)
                    if (adIdPreferences.shouldForceUpdateIds()) {
                        requestBody.append("<force-update-ids>1</force-update-ids>")
                        adIdPreferences.markUpdated()
                    }
                }
                val connection = service.getConnection()
                val body = requestBody.toString()
                val request = ApiRequest(connection, "get-issues", body)
                val response = RequestExecutor.execute(api.requestHelper, request)
                val parsed = to.r(response, IssuesMapper(repository, date, service, false)).u(cp.a_2.c)
                val observer = no.g_2<Any>(
                    { loadPurchaseStatus(null) },
                    { sendEffect(OrderCommand.ShowMessage(0)) }
                )
                parsed.d(observer)
                tp.h_2.q0(disposables, observer)
            }
        }
    }

    // ===== Screen wiring =====

    /** One-shot effects run by OrderStateEventHandler; a resume does not handle the latest again. */
    val viewState = kotlinx.coroutines.flow.MutableStateFlow<OrderViewState>(OrderViewState.Loaded)
    /**
     * Set by the screen; nothing here reads it.
     */
    var mirovikObserver: MirovikController.HotspotObserver? = null
    /** Recently opened titles; null until the first load for this view model. */
    var recentItems: List<Newspaper>? = null
    val sessionTimer = SessionTimer()

    /**
     * Replaces the flow value; a collector that has already seen an equal value is not notified
     * again.
     */
    fun setViewState(value: OrderViewState) {
        viewState.value = value
    }

    /** Measures how long the order screen is shown; each stop logs the seconds since start. */
    inner class SessionTimer {
        /**
         * 0 means the timer is not running.
         */
        private var startedAt = 0L

        fun start() {
            startedAt = System.currentTimeMillis()
        }

        fun stop() {
            // A stop without a start, or a second stop, logs nothing.
            if (startedAt == 0L) return
            // Whole seconds, rounded down: 125,400 ms since start gives 125.
            val seconds = (System.currentTimeMillis() - startedAt) / 1000
            startedAt = 0L
            // The event is logged with the order's cid as its label.
            analyticsTracker.trackEvent("Order", "session", orderModel.mResult.cid, seconds.toString())
        }
    }

    /**
     * The service of the order: the one saved for this title by SelectSource when it is still
     * offered, else the fixed mService, else the current one.
     */
    fun initServices() {
        // With no services the order's service is left as it was and message 0 is shown.
        val services = orderModel.mServices
        if (services == null || services.isEmpty()) {
            sendEffect(OrderCommand.ShowMessage(0))
            return
        }
        // -1 means no saved choice. Example: a saved id 7 that the list no longer holds falls
        // through to mService, then to serviceManager's current service, then to the first listed
        // one.
        val preferred = userSettings.preferences.getLong("Order-PreferService-" + orderModel.mResult.cid, -1L)
        orderModel.mResult.service = services.firstOrNull { it.id == preferred }
            ?: orderModel.mService ?: serviceManager.getCurrentService() ?: services[0]
    }

    /** Loads everything the screen shows: the title, its issue dates and what may be bought. */
    fun loadOrder() {
        // The listener starts first, so downloads that begin during the loads still update the
        // state. Each loader reports through its own callback, so they finish in any order.
        subscribeToEvents()
        loadNewspapers()
        loadLatestIssues()
        loadPurchaseStatus(null)
    }

    /**
     * Stores the list and re-emits Loaded for the screen.
     */
    fun onRecentNewspapers(newspapers: List<Newspaper>) {
        recentItems = newspapers
        setViewState(OrderViewState.Loaded)
    }

    /**
     * Called when the library changes: a download or removal alters both the local issue status
     * and the button.
     */
    fun refreshMyLibrary() {
        updateIssueStatus()
        updateDownloadState()
    }

    /**
     * Routed through handleEvent, so a bus event and an explicit ServicesChanged action follow the
     * same path.
     */
    fun onServiceChanged(event: ServiceChangedEvent) = handleEvent(CatalogAction.ServicesChanged.INSTANCE)

    fun onOrderChanged(event: LibraryChangedEvent) = refreshMyLibrary()

    /**
     * Signing in can change what the user may read, so purchase status is reloaded.
     */
    fun onUserSignedIn(event: UserSignedInEvent) = loadPurchaseStatus(null)

    fun onSubscriptionEvent(event: SubscriptionEvent) = loadPurchaseStatus(null)

    /** Input from the order screen's views. */
    fun onAction(action: OrderAction) {
        // The state is read once before dispatch; OkClicked acts on the buttonAction last set by
        // updateDownloadState or updateInstallState.
        val current = state.value as NewOrderUiState
        when (action) {
            OrderAction.Follow -> handleEvent(CatalogAction.FavoritesAction.INSTANCE)
            OrderAction.Refresh -> loadOrder()
            OrderAction.ShowPaymentOptions -> handleEvent(CatalogAction.OpenPaymentAction("order_payment_options"))
            // Becomes DownloadStateChanged(false), which clears mIsDownloading and recomputes the
            // button.
            OrderAction.CancelAction -> handleEvent(CatalogAction.DownloadStateChanged(false))
            // Radio opens only when the order has an issue date.
            OrderAction.Listen -> orderModel.mResult.issueDate?.date?.let {
                sendEffect(OrderCommand.OpenRadio(orderModel.mResult.cid, it))
            }
            OrderAction.ThumbnailClicked -> setViewState(OrderViewState.OpenIssue)
            // A running download is cancelled; otherwise the issue opens.
            OrderAction.DownloadProgressClicked ->
                setViewState(if (orderModel.mIsDownloading) OrderViewState.CancelDownload else OrderViewState.OpenIssue)
            // Read, PremiumRead, InstallVersion and any other button open the issue.
            OrderAction.OkClicked -> when (current.buttonAction) {
                OrderButton.BuyIssue -> handleEvent(CatalogAction.OpenPaymentAction("order_buy_issue"))
                OrderButton.Subscribe -> setViewState(OrderViewState.Subscribe(false))
                else -> setViewState(OrderViewState.OpenIssue)
            }
            is OrderAction.ButtonsStateUpdate -> handleEvent(CatalogAction.ButtonsStateUpdate(action.enabled))
            is OrderAction.OnDateSelected -> handleEvent(CatalogAction.OnDateSelected(action.date))
            is OrderAction.SubscribeChecked -> handleEvent(CatalogAction.OnSetSubscription(action.checked))
            is OrderAction.SupplementsChecked -> handleEvent(CatalogAction.OnSetIncludeSupplements(action.checked))
        }
    }

    /**
     * Hears the hotspot state: at a mirovik hotspot its info is loaded for the order's service and
     * the mirovik panel is offered.
     */
    fun onMirovikChanged(mirovik: mirovik.Mirovik) {
        // Without an order service the hotspot change is ignored; a state without an id clears the
        // stored info.
        val service = orderModel.mResult.service ?: return
        val id = mirovik.mirovikId
        if (id == null) {
            orderModel.mMirovikInfo = null
            return
        }
        tp.h_2.q0(
            disposables,
            mirovikController.fetchMirovikInfo(service, id).u(ho.a_2.a()).A { info, _ ->
                if (info != null) {
                    // Only non-null info is stored, and updateServiceOptions then decides whether
                    // the panel opens.
                    orderModel.mMirovikInfo = info
                    updateServiceOptions()
                }
            }
        )
    }

    /**
     * A null date is stored as is. Purchase status reloads only when the order has a service, so
     * the date can be set before services are known.
     */
    fun setSelectedDate(date: IssueDateInfo?) {
        val result = orderModel.mResult
        result.issueDate = date
        if (result.service != null) {
            loadPurchaseStatus()
        }
    }

    fun subscribeToEvents() {
        // Each call replaces the previous listener, so repeated calls never stack listeners.
        eventDisposable?.dispose()
        eventDisposable = RxBus.instance.listen(DownloadEvent::class.java)
            .l({ updateDownloadState() }, { })
    }

    /**
     * One item per newspaper, in list order, all with the same selected flag and fixed remaining
     * flags; an empty list gives an empty result.
     */
    fun buildPublicationItems(
        newspapers: List<Newspaper>,
        selected: Boolean
    ): List<HubItemView<HubItem.Newspaper>> {
        return newspapers.map { newspaper ->
            HubItemView.Publication(
                HubItem.Newspaper(newspaper, selected, true, true, false)
            )
        }
    }

    /**
     * Works in three steps. findState classifies the local copy as Ready, Cloud, Downloading or
     * None. If the issue is not local, the purchase state chooses the button. Finally the running
     * download and the purchase result can override the reported state.
     */
    fun updateDownloadState() {
        var readyDownloadState: NewspaperDownloadProgress.Status = run findState@{
            val result = orderModel.mResult
            // This shortcut only applies without supplements; with supplements, every supplement
            // must be checked first.
            if (result.issueDate != null && !result.includeSupplements) {
                val issue = getIssueManager().findItem(orderModel.mResult.cid, orderModel.mResult.issueDate.date)
                if (issue != null && !issue.isRemoved) {
                    if (issue.isReady()) {
                        return@findState NewspaperDownloadProgress.Status.Ready
                    }
                    if (issue.isInCloud()) {
                        return@findState NewspaperDownloadProgress.Status.Cloud
                    }
                    return@findState NewspaperDownloadProgress.Status.Downloading
                }
                // Example: cid "X1" gives the key "X1" followed by the issue date in
                // CloudIssueStore's format.
                val key = orderModel.mResult.cid + CloudIssueStore.dateFormat.format(orderModel.mResult.issueDate.date)
                if (cloudIssueKeys.contains(key)) {
                    return@findState NewspaperDownloadProgress.Status.Cloud
                }
            }
            // Every item of every group in mSubItems, the other-issues group included, needs a
            // non-removed local copy of its latest issue. Example: two items with the second
            // missing gives None.
            if (orderModel.mResult.includeSupplements) {
                for (group in orderModel.mSubItems) {
                    for (newspaper in group.items) {
                        // An item without a latest issue date makes the whole state None.
                        val date = newspaper.latestIssueDate ?: return@findState NewspaperDownloadProgress.Status.None
                        val issue = getIssueManager().findItem(newspaper.cid, date)
                        if (issue != null && !issue.isRemoved) {
                            continue
                        }
                        return@findState NewspaperDownloadProgress.Status.None
                    }
                }
            }
            // Reached without supplements, or when every supplement is present; it classifies the
            // order's own issue.
            if (orderModel.mResult.issueDate != null) {
                val issue = getIssueManager().findItem(orderModel.mResult.cid, orderModel.mResult.issueDate.date)
                if (issue != null && !issue.isRemoved) {
                    if (issue.isReady()) {
                        NewspaperDownloadProgress.Status.Ready
                    } else if (issue.isInCloud()) {
                        NewspaperDownloadProgress.Status.Cloud
                    } else {
                        NewspaperDownloadProgress.Status.Downloading
                    }
                } else {
                    NewspaperDownloadProgress.Status.None
                }
            } else {
                NewspaperDownloadProgress.Status.None
            }
        }
        // Any local copy, even one still downloading or only in the cloud, counts as readable and
        // gives the Read button.
        val isReady = readyDownloadState == NewspaperDownloadProgress.Status.Ready ||
            readyDownloadState == NewspaperDownloadProgress.Status.Downloading ||
            readyDownloadState == NewspaperDownloadProgress.Status.Cloud
        val subscriptionInfo = orderModel.mResult.status
        val hasIssues = subscriptionInfo != null && subscriptionInfo.issueCount > 0
        val currentPurchaseState = purchaseState
        val hasFreeTrial = currentPurchaseState?.hasFreeTrial ?: false
        val freeTrialDays = currentPurchaseState?.freeTrialDays ?: 0

        if (isReady) {
            mutableState.value = (state.value as NewOrderUiState).copy(
                buttonAction = OrderButton.Read,
                buttonTitle = "menu_issue_read",
                showButton = true,
                showSubscriptionOptions = false,
                isPurchaseLoading = false
            )
        } else {
            // Until purchaseStatus arrives only the loading flag changes; the button keeps its
            // previous action.
            mutableState.value = (state.value as NewOrderUiState).copy(isPurchaseLoading = purchaseStatus == null)
            if (purchaseStatus != null) {
                var hasSubscription: Boolean = purchaseOverride ?: false
                val useServiceSubscription = applicationConfiguration.purchases.useServiceSubscription
                // Without service subscriptions, a billing product whose sku equals the status
                // productId also counts. Example: productId "p1" with a product of sku "p1" gives
                // true.
                if (!useServiceSubscription) {
                    hasSubscription = if (!hasSubscription) {
                        val products = purchaseState
                        if (products != null) {
                            val productId = subscriptionInfo?.productId
                            val product = products.products.firstOrNull { it.sku == productId }
                            product?.sku != null
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                }
                var buttonAction = OrderButton.Read
                val buttonTitle: String
                val purchases = purchaseState
                // A purchase button is only offered when the products can be bought and neither
                // service is restricted; otherwise the title is menu_issue_read.
                if (purchases != null && purchases.canPurchase && !isServiceRestricted()) {
                    if (hasSubscription) {
                        // With a subscription, premium.type 0 leads to Subscribe and any other
                        // value to PremiumRead.
                        if (applicationConfiguration.premium.type == 0) {
                            buttonAction = OrderButton.Subscribe
                            buttonTitle = "subscribe_to_read"
                        } else {
                            buttonAction = OrderButton.PremiumRead
                            buttonTitle = "menu_issue_open_with_premium"
                        }
                    } else {
                        buttonAction = OrderButton.BuyIssue
                        buttonTitle = "order_buy_this_issue"
                    }
                } else {
                    buttonTitle = "menu_issue_read"
                }
                val newspaper = orderModel.mSelectedNewspaper
                // The free-trial fields are only written for a paid title whose status has no
                // product of its own.
                if (newspaper != null && !newspaper.isFree &&
                    subscriptionInfo != null && !subscriptionInfo.hasProduct(subscriptionInfo.productId)
                ) {
                    mutableState.value = (state.value as NewOrderUiState).copy(
                        hasFreeTrial = hasFreeTrial,
                        freeTrialDays = freeTrialDays
                    )
                }
                mutableState.value = (state.value as NewOrderUiState).copy(
                    buttonAction = buttonAction,
                    buttonTitle = buttonTitle,
                    showButton = true
                )
                val productId = subscriptionInfo?.productId
                val options = purchaseState
                val hasMultipleOptions = options != null && options.products.size > 1
                // With service subscriptions, options follow hasSubscription. Otherwise they show
                // for a subscriber offered any other product, or when there is a subscription
                // product among more than one product.
                val showOptions: Boolean = if (useServiceSubscription) {
                    hasSubscription
                } else {
                    val products = purchaseState
                    if (hasSubscription && products != null && products.products.any { it.sku != productId }) {
                        true
                    } else {
                        val subscriptionProducts = purchaseState
                        subscriptionProducts != null &&
                            subscriptionProducts.products.any { it.isSubscription } &&
                            hasMultipleOptions
                    }
                }
                val current = state.value as NewOrderUiState
                // Options are also hidden whenever the products cannot be bought.
                val showSubscriptionOptions = if (showOptions) {
                    val available = purchaseState
                    available != null && available.canPurchase
                } else {
                    false
                }
                mutableState.value = current.copy(
                    hasProduct = productId != null,
                    showSubscriptionOptions = showSubscriptionOptions
                )
            }
        }
        // A running download always shows Downloading. None is forced only when purchaseStatus is
        // false; a null status, while loading, keeps the state found above.
        if (orderModel.mIsDownloading) {
            readyDownloadState = NewspaperDownloadProgress.Status.Downloading
        } else if (!isReady && purchaseStatus == false && !isServiceRestricted() && !hasIssues) {
            readyDownloadState = NewspaperDownloadProgress.Status.None
        }
        // The download state is written last, after any button changes above.
        mutableState.value = (state.value as NewOrderUiState).copy(downloadState = readyDownloadState)
    }

    fun getIssueManager(): MyLibraryCatalog = issueManagerLazy.value

    fun getPageCache(): PageCache = pageCacheLazy.value

    /**
     * The date fields are pushed only when a date is set; the effect, the install state and the
     * download state are updated either way.
     */
    fun updateIssueState(reload: Boolean) {
        val selectedNewspaper = orderModel.mSelectedNewspaper
        val selectedDate = orderModel.mResult.issueDate
        if (selectedDate != null && selectedDate.date != null) {
            mutableState.value = (state.value as NewOrderUiState).copy(
                issueDate = orderModel.mResult.issueDate.date,
                issueDates = orderModel.mIssueDates,
                schedule = selectedNewspaper?.getSchedule(),
                reload = reload
            )
        }
        if (selectedNewspaper != null) {
            sendEffect(OrderCommand.IssueSelected(selectedNewspaper, orderModel.mResult.issueDate))
        }
        updateInstallState()
        updateDownloadState()
        val editions = orderModel.mEditions
        // Editions show only when there is more than one and no fixed mService. Example: a single
        // edition shows nothing.
        if (editions != null && editions.size > 1 && orderModel.mService == null) {
            mutableState.value = (state.value as NewOrderUiState).copy(
                editions = EditionsInfo(editions, orderModel.mResult.service)
            )
        }
    }

    fun updateServiceOptions() {
        val service = orderModel.mResult.service
        // The mirovik panel opens only for a mirovik or restricted service, with mirovik info
        // loaded, mirovik enabled and connected.
        if (service != null && orderModel.mMirovikInfo != null && (service.isMirovik || service.isRestricted) &&
            !mirovikController.isDisabled() && mirovikController.currentState.mirovikId != null
        ) {
            sendEffect(OrderCommand.OpenAction)
            mutableState.value = (state.value as NewOrderUiState).copy(mirovikInfo = orderModel.mMirovikInfo)
        }
    }

    /**
     * showInstall ends true only for a paid title with a live subscription under maxIssueCount and
     * inline install on. Example: with maxIssueCount 5 and 5 issues, it is false. Without inline
     * install, the InstallVersion button can be set instead.
     */
    fun updateInstallState() {
        var hasInstall: Boolean
        // Install is only offered when mirovik is disabled and the title is not free.
        if (mirovikController.isDisabled()) {
            val newspaper = orderModel.mSelectedNewspaper
            if (newspaper != null && !newspaper.isFree) {
                val service = orderModel.mResult.service
                hasInstall = true
                val canInstall = service != null && !service.isRestricted && service.isRegistered()
                val subscriptionInfo = orderModel.mResult.status
                if (subscriptionInfo == null || subscriptionInfo.isExpired() || !subscriptionInfo.isSubscribed ||
                    subscriptionInfo.issueCount >= applicationConfiguration.subscriptions.maxIssueCount
                ) {
                    hasInstall = false
                }
                val install = applicationConfiguration.install
                if (!install.inlineInstall) {
                    if (canInstall && !install.isInstalled && hasInstall) {
                        mutableState.value =
                            (state.value as NewOrderUiState).copy(buttonAction = OrderButton.InstallVersion)
                    }
                    hasInstall = false
                }
            } else {
                hasInstall = false
            }
        } else {
            hasInstall = false
        }
        // subscriptionInfo is written on every path, even when install stays hidden.
        mutableState.value = (state.value as NewOrderUiState).copy(
            showInstall = hasInstall,
            subscriptionInfo = orderModel.mResult.status
        )
    }

    /**
     * The lambda captures the variable itself, not a copy of its value, so when the load completes
     * it shows newspaper.favorite, assigned right after the load starts.
     */
    fun updateRadioState() {
        // Captured by the favorites observer below
        var isFavorite = orderModel.mIsFavorite
        if (orderModel.mSelectedNewspaper != null && shouldLoadRadio()) {
            val disposables = this.disposables
            val favorites = FavoritesRepository(1).load(orderModel.mResult.service, null).u(ho.a_2.a())
            val observer = no.g_2<Any>(
                { mutableState.value = (state.value as NewOrderUiState).copy(isFavorite = isFavorite) },
                lo.a_2.e
            )
            favorites.d(observer)
            tp.h_2.q0(disposables, observer)
            isFavorite = orderModel.mSelectedNewspaper.favorite
        }
        val service = orderModel.mResult.service
        val newspaper = orderModel.mSelectedNewspaper
        // Radio needs an unrestricted order service and a newspaper that supports it.
        val radioSupported = service != null && !service.isRestricted &&
            newspaper != null && newspaper.isRadioSupported()
        // This immediate write uses the same favorite value; the load only writes it again.
        mutableState.value = (state.value as NewOrderUiState).copy(
            isFavorite = isFavorite,
            canFavorite = shouldLoadRadio(),
            isRadioSupported = radioSupported
        )
    }

    fun loadServiceImage() {
        // The lambda ignores both of its values and reruns updateInstallState after the profile
        // load.
        tp.h_2.q0(
            disposables,
            ProfileLoader.load(orderModel.mResult.service)
                .u(ho.a_2.a())
                .A { _, _ -> updateInstallState() }
        )
    }

    /**
     * This method only ever shows the option and never hides it. optionChecked is overwritten with
     * includeSupplements, replacing the download flag refreshState wrote.
     */
    fun updateSubItemsVisible() {
        val supplements = orderModel.mSupplements
        val hasSupplements = supplements != null && !supplements.isEmpty()
        val newspaper = orderModel.mSelectedNewspaper
        val isMainNewspaper = newspaper != null && newspaper.parent == null
        if (hasSupplements && isMainNewspaper) {
            mutableState.value = (state.value as NewOrderUiState).copy(
                optionChecked = orderModel.mResult.includeSupplements,
                showOption = true
            )
        }
    }

    fun refreshOnResume() {
        // Sub items are rebuilt first, since the library may have changed while the screen was
        // away.
        buildSubItems()
        sendEffect(OrderCommand.ReloadAction)
        // The pending flag is consumed once. A retry is asked for only when the library still has
        // no copy of the issue.
        if (orderModel.mPendingDownload) {
            orderModel.mPendingDownload = false
            val selectedDate = orderModel.mResult.issueDate
            if (selectedDate != null && selectedDate.date != null) {
                if (getIssueManager().findItem(orderModel.mResult.cid, orderModel.mResult.issueDate.date) == null) {
                    sendEffect(OrderCommand.RetryAction(false))
                }
            }
        }
    }

    /**
     * Releases every request this view model holds, so no callback updates the state after the
     * screen is gone.
     */
    override fun onCleared() {
        disposables.dispose()
        issueDisposables.dispose()
        mastheadDisposable?.let { ko.b_2.dispose(it) }
        favoriteDisposable?.let { ko.b_2.dispose(it) }
        issuesDisposable?.let { ko.b_2.dispose(it) }
        purchaseStatusDisposable?.let { ko.b_2.dispose(it) }
        eventDisposable?.dispose()
    }

    /**
     * Pushes the newspaper, then runs each update in turn. Later updates read state.value again,
     * so each one builds on the previous write.
     */
    fun refreshState() {
        updateIssueStatus()
        val newspaper = orderModel.mSelectedNewspaper
        if (newspaper != null) {
            val service = orderModel.mService
            // The fixed mService decides the flag; without it, serviceReachability.selectService()
            // does, and a null result counts as not restricted.
            val isRestricted = service?.isRestricted ?: (serviceReachability.selectService()?.isRestricted == true)
            val description = newspaper.description
            // Null, empty or whitespace-only descriptions, such as "  ", are hidden.
            val hideDescription = TextUtils.isEmpty(description) || description.isBlank()
            mutableState.value = (state.value as NewOrderUiState).copy(
                newspaper = newspaper,
                isRestricted = isRestricted,
                hideDescription = hideDescription
            )
        }
        val subItems = orderModel.mSubItems
        if (subItems != null) {
            mutableState.value = (state.value as NewOrderUiState).copy(subItems = subItems)
        }
        updateServiceOptions()
        // The download flag goes into optionChecked; updateSubItemsVisible may then replace it
        // with includeSupplements.
        mutableState.value = (state.value as NewOrderUiState).copy(optionChecked = orderModel.mResult.download)
        updateSubItemsVisible()
        updateIssueState(false)
        updateDownloadState()
        updateRadioState()
    }

    /**
     * Rebuilds the list from scratch as at most two groups: supplements first, then the other
     * issues. Either group is left out when it is empty.
     */
    fun buildSubItems() {
        orderModel.mSubItems = ArrayList()
        val supplements = orderModel.mSupplements
        if (supplements != null && !supplements.isEmpty()) {
            val group = OrderModel.SubItems(OrderModel.SubItems.Type.SUPPLEMENTS)
            val cids = HashSet<String>()
            // When the selected title is the parent, the group gets the supplements heading.
            // Otherwise the parent is listed first, under its own title.
            if (orderModel.mParentNewspaper.cid == orderModel.mSelectedNewspaper.cid) {
                group.titleRes = R.string.supplements
            } else {
                group.items.add(orderModel.mParentNewspaper)
                val title = orderModel.mParentNewspaper.title
                group.title = title
                cids.add(orderModel.mParentNewspaper.cid)
            }
            // Skips the selected title and any cid already listed. Example: parent P, supplements
            // [S1, S2], S1 selected: the group is [P, S2].
            for (cid in orderModel.mSupplements) {
                if (cid.cid != orderModel.mSelectedNewspaper.cid && !cids.contains(cid.cid)) {
                    group.items.add(cid)
                    cids.add(cid.cid)
                }
            }
            if (group.items.isNotEmpty()) {
                orderModel.mSubItems.add(group)
            }
        }
        val issueDates = orderModel.mIssueDates
        // Needs both loaded dates and a selected date; each other date becomes a clone of the
        // selected newspaper.
        if (issueDates != null && !issueDates.isEmpty() && orderModel.mResult.issueDate != null) {
            val group2 = OrderModel.SubItems(OrderModel.SubItems.Type.LATEST_ISSUES)
            group2.titleRes = R.string.other_issues
            var i = 0
            while (i < orderModel.mIssueDates.size && group2.items.size < maxIssues) {
                val date = orderModel.mIssueDates[i]
                if (date.date != orderModel.mResult.issueDate.date) {
                    group2.items.add(newspaperForIssue(date))
                }
                i++
            }
            if (group2.items.isNotEmpty()) {
                orderModel.mSubItems.add(group2)
            }
        }
        mutableState.value = (state.value as NewOrderUiState).copy(
            newspaper = orderModel.mSelectedNewspaper,
            subItems = orderModel.mSubItems
        )
    }

    /**
     * Copies the selected newspaper, so the original keeps its fields. A null date throws at the
     * !! operator. layoutVersion is stored in radioCount.
     */
    fun newspaperForIssue(date: IssueDateInfo?): Newspaper {
        val cid = orderModel.mSelectedNewspaper.clone() as Newspaper
        cid.issueDate = date!!.date
        cid.issueVersion = date.issueVersion
        cid.radioCount = date.layoutVersion
        return cid
    }

    /**
     * IssueDatesLoader runs inside the callable, and its result is cast to a list of
     * IssueDateInfo. On success the sub items and issue state are rebuilt without reload.
     */
    fun loadLatestIssues() {
        issueDisposables.d()
        tp.h_2.q0(
            issueDisposables,
            go.b_2.l {
                val cid = orderModel.mResult.cid
                orderModel.mIssueDates = IssueDatesLoader(
                    listOf(cid), kotlin.Pair(orderModel.mResult.service, cid), false, getPageCache(), kotlin.jvm.internal.Ref.ObjectRef<java.util.Date>()
                ).call() as List<IssueDateInfo>
            }.u(cp.a_2.c).o(ho.a_2.a())
                .s({
                    buildSubItems()
                    updateIssueState(false)
                }, lo.a_2.e)
        )
    }

    /**
     * The order's service wins over mService; with neither service the result is true. Example: a
     * restricted mService with an unrestricted order service gives true.
     */
    fun shouldLoadRadio(): Boolean {
        val service = orderModel.mService
        var result = if (service != null) !service.isRestricted else true
        val orderResult = orderModel.mResult
        if (orderResult != null) {
            val resultService = orderResult.service
            if (resultService != null) {
                result = !resultService.isRestricted
            }
        }
        return result
    }

    /**
     * True when either the fixed mService or the order's service is restricted.
     */
    fun isServiceRestricted(): Boolean {
        val service = orderModel.mService
        if (service == null || !service.isRestricted) {
            val resultService = orderModel.mResult.service
            if (resultService == null || !resultService.isRestricted) {
                return false
            }
        }
        return true
    }

    /**
     * Resets the dates, the selected newspaper and the editions before the lookup, so a failed
     * lookup leaves them empty. An empty cid starts no lookup, and refreshState is not run.
     */
    fun loadNewspapers() {
        issuesDisposable?.let { ko.b_2.dispose(it) }
        orderModel.mIssueDates = null
        orderModel.mSelectedNewspaper = null
        orderModel.mEditions = LinkedList()
        val cid = orderModel.mResult.cid
        val disposable: io.reactivex.disposables.Disposable
        if (cid == null || cid.length == 0) {
            disposable = oo.e_2.b.s({ }, { })
        } else {
            val filter: NewspaperFilter = PublicationFilterKt.createAllFilter()
            val service = orderModel.mService
            if (service != null) {
                filter.setService(service)
            }
            // An exact match on the cid; the service is added only when mService is fixed.
            filter.exactMatch = true
            filter.cid = orderModel.mResult.cid
            val newspapers = newspaperAdapter.getNewspapers(filter)
            val selected = to.k_2(newspapers) { loaded: List<Newspaper> ->
                orderModel.mSelectedNewspaper = loaded.firstOrNull { it.cid == filter.cid }
                loaded
            }.D(cp.a_2.b)
            val completable = oo.k_2(selected).o(ho.a_2.a())
            // After the selection is made, refreshState pushes it into the state.
            val observer = no.f { refreshState() }
            completable.a(observer)
            disposable = observer
        }
        issuesDisposable = disposable as no.f
    }

    /**
     * Without an order service nothing happens. Otherwise the status is reset to null and pushed,
     * so the button shows loading until the new result arrives.
     */
    fun loadPurchaseStatus(callback: Runnable? = null) {
        val result = orderModel.mResult
        if (result != null && result.service != null) {
            purchaseStatusDisposable?.let { ko.b_2.dispose(it) }
            purchaseStatus = null
            updateDownloadState()
            // The billing products are copied into a new list when the chain runs.
            val productsSource = go.u_2.r { ArrayList(billingService.products) }
            val statesSingle = to.r(productsSource) { products -> PurchaseState(products) }
            val trackedSingle = to.r(statesSingle) { currentState ->
                purchaseState = currentState
                currentState
            }
            val service = orderModel.mResult.service
            val single = go.u_2.H(
                trackedSingle,
                subscriptionsRepository.getSubscriptions(service, false)
            ) { currentState, subscriptions ->
                purchaseOverride = subscriptions.isNotEmpty()
                currentState.isSubscribed
            }.D(cp.a_2.c).u(ho.a_2.a())
            val observer = no.g_2<Boolean>(
                { hasAccess ->
                    purchaseStatus = hasAccess
                    updateDownloadState()
                    // The callback runs only on success; on error it is skipped and the status
                    // becomes false.
                    callback?.run()
                },
                {
                    purchaseStatus = false
                    updateDownloadState()
                }
            )
            single.d(observer)
            purchaseStatusDisposable = observer
        }
    }

    /**
     * The paywall's ad flag is true only when the status has its own product and a loaded purchase
     * state is not subscribed; a null purchaseState gives false.
     */
    fun showPaywall(str: String) {
        analyticsTracker.trackPaywall(str)
        var adShowPaywall = false

        val promotedService = orderModel.mResult.status

        if (promotedService != null && promotedService.hasProduct(promotedService.productId)) {
            val pState = purchaseState
            if (pState != null && !pState.isSubscribed) {
                adShowPaywall = true
            }
        }
        sendEffect(OrderCommand.ShowPaywall(adShowPaywall))
    }

    fun loadServices() {
        // The cast fails if getAvailableServices returns another list type.
        orderModel.mServices = (serviceReachability.getAvailableServices(false) as ArrayList<Service>)
        if (orderModel.mServices.isEmpty()) {
            sendEffect(OrderCommand.ShowMessage(0))
            return
        }
        // Both the fixed and the chosen service are cleared, so purchase status loads are skipped
        // until a service is set again.
        orderModel.mService = null
        orderModel.mResult.service = null
        sendEffect(OrderCommand.LoadingAction)
        loadNewspapers()
    }

    /**
     * The date is set first, because every later step reads it from mResult.
     */
    fun selectIssue(date: IssueDateInfo?, reload: Boolean) {
        setSelectedDate(date)
        updateIssueStatus()
        updateIssueState(reload)
        buildSubItems()
        val issueDates = orderModel.mIssueDates
        // indexOf gives -1 when the date is not in the list, and a null list also reports -1.
        analyticsTracker.trackIssuePosition(issueDates?.indexOf(date) ?: -1)
    }

    /**
     * The screen starts from a default NewOrderUiState; every update copies it.
     */
    override fun initialState(): UiState {
        return NewOrderUiState()
    }

    fun updateIssueStatus() {
        val issue = orderModel.mResult
        // Needs a date and a non-empty cid; findItem may return null, and that null is passed into
        // LocalIssueStatus.
        if (issue.issueDate != null && !TextUtils.isEmpty(issue.cid)) {
            val current = orderModel.mResult
            val issueStatus = LocalIssueStatus(getIssueManager().findItem(current.cid, current.issueDate.date))
            mutableState.value = (state.value as NewOrderUiState).copy(issueStatus = issueStatus)
        }
    }
}
