/*
 * Shows the publications hub screen: a sectioned list of publications with a toolbar, filter view,
 * pull-to-refresh, optional ad banners and a search entry point. onCreateView resolves
 * dependencies. onViewCreated obtains the PublicationsHubViewModel, subscribes it to app-wide bus
 * events and profile loading once per view model, then wires the views and launches collectors
 * that feed hub state and UI events back into this fragment. Creation arguments drive one-off
 * actions: trial arguments start a product lookup or an eligibility check, and "reloadCatalog"
 * chooses between refetching and applying filter arguments. onDestroyView releases view-bound
 * listeners, the adapter and the card subscription, and disconnects the billing service connected
 * in onViewCreated.
 */
package app.publications.hub2

import account.AccountChangeConsumer
import app.ads.AdvertisementViewBuilder
import ad.AdPosition
import ad.AdPlacement as AdScreen
import ad.Advertisement
import analytics.SearchAnalytics
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.pacificmags.digital.diabeticliving.R
import app.publications.hub.DataLoadConsumer
import app.publications.hub.DeepLinkConsumer
import app.publications.hub.EventConsumer
import app.publications.hub.HubViewModelBase
import app.publications.hub.IntentConsumer
import app.publications.hub.PersonalizationConsumer
import app.publications.hub.ProductActionConsumer
import app.publications.hub.PublicationsHubViewModel
import app.publications.hub.ViewModelConsumer
import app.publications.hub.ViewModelEventHandler
import androidx.core.os.bundleOf
import app.bus.EventBus as RxBus
import app.catalog2.CatalogPresenter
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileFunction
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProductLookupFunction
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx
import combiners.UserStatusCombiner
import common.getHandler
import common.plusAssign
import compat.PermissionCompat
import app.callbacks3.LogErrorConsumer
import app.callbacks3.SwitchConsumer
import app.core.locator.AppComponent2
import app.core.locator.AppContainer
import app.core.locator.ComponentAccess
import dialogs.ErrorHandlerTransformer
import effects.EffectCollector
import kotlinx.coroutines.flow.Flow
import events.CatalogUpdateEvent
import app.events.CatalogUpdatedEvent
import events.FeedChangedEvent
import app.events.FeedRefreshedEvent
import events.FilterChangedEvent
import events.UserInfoChangedEvent
import events.ProfileGdprEvent
import app.events.ServiceEvent
import app.events.SubscriptionChangedEvent
import app.events.UserSignedInEvent
import app.events.UserSignedOutEvent
import handlers.ServiceAction
import handlers.ServiceMapper
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.library.MyLibraryCatalog
import mappers.EligibilityCombiner
import mappers.FilterEventMapper
import app.model.newspaper.Category
import app.flow.ui.ActivityResultHandler
import app.flow.ui.BaseController
import observers.RefreshObserver
import app.observers.DispatchObserver
import app.ui.NavSection
import app.notifications.NotificationPermissions
import app.collections.ObserverDispatcher
import app.publications.hub.InitBrazeCardsCoroutine
import app.core.Resource
import io.reactivex.SingleSource
import org.reactivestreams.Publisher
import app.navigation2.ButtonTracker as NavigationController
import app.hub2.HubPresenter
import subscriptions.EligibilityMapper
import subscriptions.SubscriptionsApi
import app.api.TrialEligibilityApi
import app.dispatch2.DispatchingCallback
import app.issues3.Config
import utils.ErrorMapper as PermissionChecks
import java.util.Collections
import java.util.WeakHashMap

/**
 * Results from controllers arrive through ActivityResultHandler.onActivityResult below.
 */
class PublicationsFragment : PublicationsBaseFragment(), ActivityResultHandler  {

    /**
     * True only when args holds IS_HOME set to true. The value is read lazily once, so later edits
     * to args do not change it. It drives navigation attach, the edit button, the toolbar title,
     * the web banner section and the view model's oemHomeOnly.
     */
    private val isHome: Boolean by lazy {
        args.containsKey("IS_HOME") && args.getBoolean("IS_HOME")
    }
    /**
     * Reads the nullable arguments bundle rather than args, so a missing bundle or key yields
     * false.
     */
    val fromOnboarding: Boolean by lazy {
        arguments?.getBoolean("fromOnboarding", false) ?: false
    }

    /**
     * Assigned in onViewCreated. The hub state collector clears its spinner each time a non-null
     * state arrives.
     */
    var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * Only the home instance attaches to navController with the HOME destination. This is the
     * first read of isHome, so args must already be available at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (isHome) {
            navController.attach(this, NavigationController.HomeDestination.HOME)
        }
    }

    /**
     * These four are read from AppContainer when the fragment is constructed, before any lifecycle
     * callback runs.
     */
    private val appConfig = AppContainer.getInstance().getAppConfiguration()
    val navigator = AppContainer.getInstance().getNavigator()
    private val adManager = AppContainer.getInstance().adManager
    private val serviceManager = AppContainer.getInstance().getServiceManager()

    /**
     * Cleared in onDestroyView together with recyclerView, so neither outlives the view it belongs
     * to.
     */
    var sectionsAdapter: HubPresenter? = null
    var recyclerView: RecyclerView? = null
    /**
     * Kept so onDestroyView can detach the same listener instance from recyclerView.
     */
    private var layoutListener: HubLayoutChangeListener? = null
    @JvmField var cardsSubscription: CatalogPresenter? = null
    /**
     * The first three lateinit fields are set in onCreateView. viewModel is set near the start of
     * onViewCreated. Reading any of them earlier throws.
     */
    private lateinit var advertisementViewBuilder: AdvertisementViewBuilder
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var permissionHelper: NotificationPermissions
    lateinit var viewModel: PublicationsHubViewModel

    /**
     * Gives the base fragment the same view model. It is usable only after onViewCreated has
     * assigned viewModel.
     */
    override val hubViewModel: HubViewModelBase
        get() = viewModel

    /**
     * Dependencies are resolved before inflation, because onViewCreated needs viewModelProvider,
     * and onRequestPermissionsResult reads permissionHelper's context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val appComponent = ComponentAccess.component() as AppComponent2
        advertisementViewBuilder = appComponent.graph.cache
        viewModelProvider = appComponent.viewModelFactoryProvider.get()
        permissionHelper = appComponent.graph.eventBus
        return inflater.inflate(R.layout.fragment_publications, container, false)
    }

    /**
     * Releases everything tied to this view instance. The view model and its disposables live on
     * and are reused when the view is recreated.
     */
    public override fun onDestroyView() {
        super.onDestroyView()
        cardsSubscription?.dispose()
        cardsSubscription = null
        // Pairs with the connect() call in onViewCreated, so each view creation holds one billing
        // connection.
        viewModel.trialEligibilityDelegate.billingService.disconnect()

        // The listener is removed before the recycler reference is dropped, so the recycler stops
        // calling into this fragment.
        recyclerView?.removeOnLayoutChangeListener(layoutListener)
        layoutListener = null
        recyclerView = null
        sectionsAdapter = null
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The decision ignores requestCode and grantResults and rechecks current state. If fine
        // location is granted, or hasLocationPermission() is false, premium state is set to false,
        // an EffectCollector is posted and opt-out is set on mirovikRepository.
        if (PermissionChecks.isPermissionGranted(permissionHelper.context, Manifest.permission.ACCESS_FINE_LOCATION) || !hasLocationPermission()) {
            val hubViewModel = viewModel
            hubViewModel.premiumStateLiveData.setValue(false)
            // Posted to the handler, so it runs after this callback returns rather than inline.
            getHandler().post(EffectCollector(hubViewModel, 8))
            hubViewModel.mirovikRepository.setOptOut(true)
        }
    }
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the fragment's viewModelStore, so the same instance survives
        // view recreation. That is why the subscriptions below are guarded by boundViewModels.
        val localViewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationsHubViewModel::class.java)
        // Set on every view creation, even when the subscriptions are skipped.
        localViewModel.oemHomeOnly = isHome

        // Subscribe the view model to app-wide events
        val signedInEvents = RxBus.listen(UserSignedInEvent::class.java)
        val profileFunction = CustomProfileFunction(localViewModel, 14) as io.reactivex.functions.Function<UserSignedInEvent, SingleSource<Boolean>>
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
        // These subscriptions go into the view model's disposables, not the view's. They outlive
        // this view, so they are added only once for each view model.
        if (boundViewModels.add(localViewModel)) {
        // flatMapSingle maps each sign-in event through profileFunction to a Single, so several
        // sign-ins can be processed at once. Each result then reaches ViewModelConsumer.
        localViewModel.disposables.b(
            po.f(signedInEvents.flatMapSingle(profileFunction).subscribeOn(cp.a_2.c), DataLoadConsumer(localViewModel, 1))
                .j(ho.a_2.a())
                .k(ViewModelConsumer(localViewModel, 0))
        )

        localViewModel.disposables.b(
            RxBus.listen(UserSignedOutEvent::class.java)
                .j(ho.a_2.a())
                .k(PersonalizationConsumer(localViewModel, 2))
        )

        localViewModel.disposables.b(
            po.f(RxBus.listen(SubscriptionChangedEvent::class.java).j(ho.a_2.a()), EventConsumer(localViewModel, 2))
                .k(SwitchConsumer(localViewModel, 25))
        )

        // ServiceEvent is also subscribed further down with ViewModelEventHandler, so every
        // service event reaches both handlers.
        localViewModel.disposables.b(
            RxBus.listen(ServiceEvent::class.java)
                .j(ho.a_2.a())
                .k(DataLoadConsumer(localViewModel, 2))
        )

        localViewModel.disposables.b(
            RxBus.listen(FeedRefreshedEvent::class.java)
                .j(ho.a_2.a())
                .k(ViewModelEventHandler(localViewModel, 2))
        )

        // Profile loading runs once per view model, inside the guard, and is combined with
        // serviceMapper before ServiceAction receives the outcome.
        val profileLoad = localViewModel.profileRepository.load()
        val serviceMapper = ServiceMapper(localViewModel, 11)
        val profileCompletable = to.n_2(profileLoad, serviceMapper).u(cp.a_2.c).o(ho.a_2.a())
        val profileObserver = no.f(ServiceAction(localViewModel, 4))
        profileCompletable.a(profileObserver)
        // The observer is handed to the view model's disposables, so clearing the view model also
        // ends the profile load.
        localViewModel.disposables.b(profileObserver)

        localViewModel.disposables.b(
            RxBus.listen(ProfileGdprEvent::class.java)
                .j(ho.a_2.a())
                .k(ViewModelConsumer(localViewModel, 1)))

        localViewModel.disposables.b(
            RxBus.listen(FeedChangedEvent::class.java)
                .j(ho.a_2.a())
                .k(PersonalizationConsumer(localViewModel, 0)))

        localViewModel.disposables.b(
            RxBus.listen(CatalogUpdateEvent::class.java)
                .j(ho.a_2.a())
                .k(EventConsumer(localViewModel, 0)))
        // Each CatalogUpdatedEvent passes through ViewModelEventHandler first, and
        // DataLoadConsumer receives what that produces.
        localViewModel.disposables.b(
            RxBus.listen(CatalogUpdatedEvent::class.java)
                .i(ViewModelEventHandler(localViewModel, 0) as io.reactivex.functions.Function<CatalogUpdatedEvent, Publisher<Any>>)
                .p(cp.a_2.c)
                .j(ho.a_2.a())
                .k(DataLoadConsumer(localViewModel, 0))
        )
        localViewModel.disposables.b(
            RxBus.listen(MyLibraryCatalog.ChangeEvent::class.java)
                .j(ho.a_2.a())
                .k(ViewModelEventHandler(localViewModel, 0))
        )

        val filterEvents = RxBus.listen(FilterChangedEvent::class.java)
        // The mapped filter stream is serialized, so downstream stages receive emissions one at a
        // time even if events are posted from several threads.
        localViewModel.disposables.b(
            po.f(po.k_2(filterEvents, FilterEventMapper.INSTANCE).serialize(), PersonalizationConsumer(localViewModel, 1))
                .p(cp.a_2.c)
                .j(ho.a_2.a())
                .k(EventConsumer(localViewModel, 1)))
        localViewModel.disposables.b(RxBus.listen(UserInfoChangedEvent::class.java).j(ho.a_2.a()).k(AccountChangeConsumer(localViewModel, 1)))

        // This is the second ServiceEvent subscription. Its handler differs from the
        // DataLoadConsumer one above.
        localViewModel.disposables.b(
            RxBus.listen(ServiceEvent::class.java)
                .j(ho.a_2.a())
                .k(ViewModelEventHandler(localViewModel, 1)))

        localViewModel.disposables.b(so.e_2(localViewModel.pageSignals).o(IntentConsumer(localViewModel, 0)))

        // Content cards are set up only when the feature is enabled and the access policy is not
        // restricted.
        if (localViewModel.appConfig.features.contentCards && !localViewModel.appConfig.accessPolicy.restricted) {
            val brazeRepository = localViewModel.brazeRepository
            val cardsUpdater = brazeRepository.cardsUpdater as IEventSubscriber<ContentCardsUpdatedEvent>
            // Removing the subscriber before subscribing keeps a repeated setup from registering
            // the same cardsUpdater twice.
            brazeRepository.braze.removeSingleSubscription(cardsUpdater, ContentCardsUpdatedEvent::class.java)
            brazeRepository.braze.subscribeToContentCardsUpdates(cardsUpdater)
            // Cards are first served from cache. The coroutine in viewModelScope runs for as long
            // as the view model lives, not the view.
            brazeRepository.braze.requestContentCardsRefreshFromCache()
            localViewModel.viewModelScope.launch {
                InitBrazeCardsCoroutine(localViewModel)(this)
            }
        }
        }

        // Checked on every view creation on TIRAMISU and later, independent of the subscription
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (localViewModel.showRequestNotificationPermissionUseCase.shouldRequestNotifications()) {
                localViewModel.sendEvent(PublicationsHubViewModel.UiEvent.Dismiss.INSTANCE)
            }
        }

        // Connected on each view creation and disconnected in onDestroyView.
        localViewModel.trialEligibilityDelegate.billingService.connect()
        // The view model is published to the field only after the subscriptions are in place.
        // Everything below reads it through viewModel.
        this.viewModel = localViewModel

        val safeView = view as ViewGroup

        setToolbar(safeView.findViewById<PublicationsToolbar>(R.id.publications_toolbar))
        setFilterView(safeView.findViewById<PublicationsFilterView>(R.id.filter_view))
        recyclerView = safeView.findViewById(R.id.publications_sections)
        val editButton = safeView.findViewById<TextView>(R.id.b_edit)
        // The edit button shows only on the home screen when showAdBanners is true. It is hidden
        // in every other case.
        if (isHome) {
            if (viewModel.showAdBanners) {
                editButton.visibility = View.VISIBLE
                editButton.setOnClickListener(com.braze.ui.inappmessage.ClickListeners(this, 16))
            } else {
                editButton.visibility = View.GONE
            }
        } else {
            editButton.visibility = View.GONE
        }


        recyclerView?.let {
            // Predictive item animations are disabled here, and itemAnimator is set to null below,
            // so list changes apply without item animations.
            it.layoutManager = object : LinearLayoutManager(it.context) {
                override fun supportsPredictiveItemAnimations(): Boolean = false
            }

            // Start and end spacing are applied only after the toolbar has been laid out, by
            // PublicationsPaddingAction. With no toolbar, no padding is applied.
            val startPadding = it.context.resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            val endPadding = it.context.resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
            // With clipToPadding off, items scroll through the padded area instead of being
            // clipped at it.
            it.clipToPadding = false
            toolbar?.let { toolbar ->
                Config.doOnLayout(toolbar, PublicationsPaddingAction(it, startPadding, endPadding))
            }

            // Stored in layoutListener so onDestroyView can remove this exact instance.
            layoutListener = HubLayoutChangeListener(this, it).apply {
                it.addOnLayoutChangeListener(this)
            }
            it.itemAnimator = null
        }
        // A pull refetches all hub data. The spinner stops when the next non-null hub state is
        // collected.
        swipeRefresh = safeView.findViewById<SwipeRefreshLayoutEx>(R.id.publications_swipe_container).apply {
            setColorSchemeResources(R.color.pressreader_main_green, R.color.blue, R.color.pressreader_main_green, R.color.blue)
            setOnRefreshListener {
                viewModel.fetchInitialData()
            }
        }

        toolbar?.let {
            if (isHome) {
                it.toolbarTitle.text = getString(R.string.navigation_home)
                it.isSearchIconVisible = false
            } else {
                // With iconOnly, the icon's visibility follows appConfig.hub.showSearchIcon.
                // Otherwise the inline search field is shown instead of the icon.
                if (appConfig.search.iconOnly) {
                    it.isSearchIconVisible = appConfig.hub.showSearchIcon
                } else {
                    // Search field acts as a button that opens the search screen
                    it.isSearchIconVisible = false
                    val searchContainer = it.findViewById<View>(R.id.search_container)
                    val searchView = searchContainer.findViewById<SearchView>(R.id.search)
                    searchContainer.visibility = View.VISIBLE
                    searchView.setHint(if (appConfig.features.interests) R.string.publications_stories_interests else R.string.publications_stories)
                    // The field cannot take focus, so no keyboard opens. Touches go to
                    // SearchTouchListener instead, and the magnifier icon is made non-clickable.
                    searchView.searchEditText.isFocusable = false
                    searchView.searchEditText.isFocusableInTouchMode = false
                    searchView.searchEditText.setOnTouchListener(SearchTouchListener(this))
                    searchView.searchMagIcon.isClickable = false
                }
            }
            // The tools icon is hidden in every toolbar mode.
            it.findViewById<View>(R.id.icon_tools)?.visibility = View.GONE
        }


        // The scroll listener is added only when the toolbar reports a scroll behavior.
        if (toolbar?.hasScrollBehavior() == true) {
            val scrollListener = SectionsScrollListener(this)
            recyclerView?.addOnScrollListener(scrollListener)
        }

        // Called after the toolbar's title and search settings are applied above.
        super.initToolbar()

        // PublicationsHubSectionsCollector receives this fragment, so it can set sectionsAdapter
        // on the recycler.
        val sectionsFlow = viewModel.hubState as Flow<Resource<List<Any>>>
        val sectionsOwner = viewLifecycleOwner
        // Collection stops when the view drops below RESUMED and restarts on return. The first
        // sections set up the adapter once the list is laid out.
        sectionsOwner.lifecycleScope.launch {
            PublicationsHubSectionsCollector(sectionsOwner, sectionsFlow, this@PublicationsFragment).collect()
        }

        // Any non-null hub state, success or otherwise, stops the refresh spinner. Collection runs
        // only while the view is at least STARTED.
        val dataWrapperFlow = viewModel.hubState.filterNotNull()
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dataWrapperFlow.collect { swipeRefresh?.isRefreshing = false }
            }
        }

        // The override below forces showFilters to true, so the false passed here has no effect.
        bindCategories(null, false)

        // UI events from the view model are turned into screen effects by
        // PublicationsHubViewEffectCollector for this view's lifetime.
        val events = viewModel.events as Flow<PublicationsHubViewModel.UiEvent>
        viewLifecycleOwner.lifecycleScope.launch {
            PublicationsHubViewEffectCollector(viewLifecycleOwner, events, this@PublicationsFragment).collect()
        }
        // All three LiveData observers are bound to viewLifecycleOwner, so they detach when the
        // view is destroyed.
        viewModel.isRequestingLiveData.observe(viewLifecycleOwner, RefreshObserver(this, 8))

        viewModel.searchEnabled.observe(viewLifecycleOwner, DispatchObserver(this, 10))

        viewModel.premiumStateLiveData.observe(viewLifecycleOwner, ObserverDispatcher(this, 4))

        // Native banners are used only when web view banners are off. The top and bottom positions
        // are filled independently, each only if adManager returns an ad for it.
        if (!appConfig.advertising.webViewBanners) {
            activity?.let { activity ->
                (adManager.getAd(AdScreen.EXPLORE, AdPosition.TOPFIXED) as Advertisement.Banner?)?.let {
                    (view.findViewById<FrameLayout>(R.id.banner_holder)).addView(advertisementViewBuilder.createView(activity, it))
                }

                (adManager.getAd(AdScreen.EXPLORE, AdPosition.BOTTOM) as Advertisement.Banner?)?.let {
                    (view.findViewById<FrameLayout>(R.id.banner_holder_bottom)).addView(advertisementViewBuilder.createView(activity, it, LicenseViewModel(view)))
                }
            }
        }

        // Trial arguments are consumed once
        val trialUrlRequest = args.getString("trial_path")
            ?.also { args.remove("trial_path") }
        // Both values are removed from args once read, so a recreated view does not repeat the
        // action. With both present the product is looked up. With only trial_path an eligibility
        // check runs. With only product_id, nothing runs.
        val trialProductId = args.getString("product_id")
            ?.also { args.remove("product_id") }

        if (trialUrlRequest != null && trialProductId != null) {
            // Look the product up in the catalog first
            val hubViewModel = viewModel
            // Fetches the active service's products and filters them with ProductLookupFunction
            // for trialProductId. The outcome goes to ProductActionConsumer or DeepLinkConsumer,
            // both of which receive the product id.
            val productLookup = to.r(
                SubscriptionsApi.getProducts(hubViewModel.getActiveService()).toSingle(),
                ProductLookupFunction(trialProductId, 3)
            ).u(ho.a_2.a())
            val productObserver = no.g_2(
                ProductActionConsumer(
                    hubViewModel,
                    trialProductId,
                    0
                ),
                DeepLinkConsumer(
                    hubViewModel,
                    trialProductId,
                    0
                )
            )
            productLookup.d(productObserver)
            // Held by the view model's disposables, so the lookup continues across view
            // recreation.
            hubViewModel.disposables += productObserver
        }
        else if (trialUrlRequest != null) {
            // The new trial flow combines three results: the service's trials mapped through the
            // delegate, the eligibility service's answer and the account. The combined value
            // reaches IntentConsumer.
            if (appConfig.features.newTrialFlow) {
                val hubViewModel = viewModel
                val delegate = hubViewModel.trialEligibilityDelegate
                val service = hubViewModel.serviceManager.getActiveService()
                val eligibility = go.u_2.H(
                    go.u_2.H(
                        to.r(
                            to.m_2(SubscriptionsApi.getTrials(service), CustomProfileFunction(delegate, 8) as io.reactivex.functions.Function<List<String>, SingleSource<List<Any>>>),
                            EligibilityMapper(delegate, 3) as io.reactivex.functions.Function<List<Any>, Boolean>
                        ),
                        delegate.trialEligibilityService.requestEligibility(service),
                        EligibilityCombiner.INSTANCE
                    ),
                    SubscriptionsApi.getAccount(service),
                    UserStatusCombiner.INSTANCE
                )
                val eligibilityObserver = no.g_2(
                    IntentConsumer(
                        hubViewModel,
                        1
                    ),
                    LogErrorConsumer.ERROR_PLAIN
                )
                eligibility.d(eligibilityObserver)
                hubViewModel.disposables += eligibilityObserver
            }
            else {
                // The older flow checks eligibility through TrialEligibilityApi and routes errors
                // through ErrorHandlerTransformer with the current activity. DispatchingCallback
                // receives the trial path.
                val eligibilityCheck = TrialEligibilityApi(serviceManager)
                    .checkEligibility()
                    .u(ho.a_2.a())
                    .g(ErrorHandlerTransformer(activity))
                val eligibilityObserver = no.g_2(
                    DispatchingCallback(
                        trialUrlRequest,
                        this,
                        7
                    ),
                    lo.a_2.e
                )
                eligibilityCheck.d(eligibilityObserver)
                // Held by the fragment's subscription, unlike the other trial paths, which use the
                // view model's disposables.
                subscription.b(eligibilityObserver)
            }
        }

        // getBoolean yields false when the key is absent. The key is removed afterwards, so only
        // the first view creation can force a reload.
        val reloadCatalog = args.getBoolean("reloadCatalog")
        args.remove("reloadCatalog")
        if (reloadCatalog) {
            viewModel.fetchInitialData()
        } else {
            // Filter arguments are applied with localized labels for the two publication types.
            // currentContext supplies a context even if the view is gone.
            viewModel.processFilterArgs(
                args,
                currentContext.getString(R.string.magazines),
                currentContext.getString(R.string.newspapers)
            )
        }

        activity?.let { activity ->
            SearchAnalytics.trackScreen(activity, null, null)
        }

        // The web banner loads the HOME section on the home screen and EXPLORE otherwise.
        if (appConfig.advertising.webViewBanners) {
            view.findViewById<PublicationsToolbar>(R.id.publications_toolbar)?.let {
                it.webViewBanner?.loadPageContent(if (isHome) NavSection.HOME else NavSection.EXPLORE)
            }
        }


    }

    /**
     * Back from this screen always finishes the hosting activity and reports the event as handled.
     */
    override fun handleBack(): Boolean {
        requireActivity().finish()
        return true
    }

    override fun getSelectedCategory(): String? {
        return viewModel.categoryStore.selectedCategory
    }

    /**
     * The showFilters argument is ignored. Filters are always requested.
     */
    override fun bindCategories(categories: List<Category>?, showFilters: Boolean) {
        super.bindCategories(categories, true)
    }

    /**
     * Falls back to the application context when there is no view, for example before
     * onViewCreated or after onDestroyView.
     */
    val currentContext: Context
        get() = view?.context ?: AppContainer.getInstance().context

    /**
     * Only request code 41001 triggers a refetch. The method returns false in every case,
     * including that one.
     */
    override fun onActivityResult(controller: BaseController, resultCode: Int, intent: Intent?): Boolean {
        when (controller.requestCode) {
            41001 -> {
                viewModel.fetchInitialData()
            }
        }

        return false
    }

    /**
     * The companion is shared by all instances of this fragment, so the one-time subscription
     * guard applies across instances, not per fragment.
     */
    companion object {
        // View models whose subscriptions are already in place. Weak keys let cleared view models go.
        private val boundViewModels: MutableSet<PublicationsHubViewModel> =
            Collections.newSetFromMap(WeakHashMap())
    }


    /**
     * Opens the premium landing through dialogRouter with "is_long" set to true.
     */
    fun showDialog() {
        val dialogRouter = dialogRouter
        val bundle = bundleOf(
            "is_long" to true
        )
        navigator.openPremiumLanding(dialogRouter, bundle)
    }


    /**
     * Returns true when fine location is not granted, or when a rationale should be shown. It
     * returns false when there is no activity. For example, if permission is granted and no
     * rationale is due, the result is false.
     */
    fun hasLocationPermission(): Boolean {
        return activity?.let { (!PermissionChecks.isPermissionGranted(it.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionCompat.shouldShowRequestRationale(it, Manifest.permission.ACCESS_FINE_LOCATION)) } ?: false
    }

    /**
     * This is a no-op when there is no toolbar or no SearchView with id search inside it.
     */
    override fun clearSearch() {
        toolbar?.findViewById<SearchView>(R.id.search)?.clear()
    }

}
