/*
 * Shows the order screen for one publication issue and hands every user action to OrderViewModel
 * through dispatchAction. bindContent copies the fragment arguments into the view model's order
 * model and starts collectors for state and one-off events. It subscribes to bus events, then
 * starts loading the order and sizes the screen helper before wiring the views. Bus subscriptions
 * live in viewDisposables and end in onDestroyView. A MyLibraryManager is created in onResume and
 * released in onPause, and trySubmitOrder, placeOrder and openOrDownloadIssue use it to open or
 * download the chosen issue.
 */
package app.actions

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.databinding.OrderBinding
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CalendarView
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.publications.R as PublicationsR
import app.flow.ui.BaseBindingFragment
import app.mirovik.HotspotManager
import app.library.IssueLoader
import app.library.MyLibraryManager
import app.library.MyLibraryGroupItem
import app.navigation.AnalyticsManager
import settings.UserSettings
import app.callbacks3.IdleTimeoutActivity
import app.core.locator.ComponentAccess
import app.core.locator.AppComponent2
import app.core.locator.AppContainer
import app.model.newspaper.Publication
import app.model.newspaper.CatalogManagerRegistry
import order.OrderModel
import app.model.catalog.PublicationTypes
import app.events.ServiceChangedEvent
import app.events.UserSignedInEvent
import app.events.SubscriptionEvent
import app.bus.EventBus
import app.core.NotificationHelper
import app.events.LibraryChangedEvent
import logging.Logger
import app.core.Ref
import app.layout.ScreenHelper
import config.Config
import app.threads.mainHandler
import app.permissions.hasPermission
import app.actions.OrderDownloadListener
import app.account.LoginCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.launch

/**
 * Views are bound in bindContent. The view model is built by a factory that onCreate assigns, so
 * no view model access may happen before onCreate.
 */
class OrderFragment : BaseBindingFragment<OrderBinding>() {

    companion object {
        /** Markers the merged-lambda classes read before calling into the fragment. */
        const val NO_ARG = 0
        const val defaultFlags = 0
        const val REQUEST_CODE = 0
    }

    /**
     * Lazy, so requireContext runs only on the first getScreenHelper call, after the fragment is
     * attached; bindContent sets the helper's size with init.
     */
    private val screenSizeLazy = lazy { ScreenHelper(requireContext(), false) }
    var isActive = true

    /**
     * Holds the library manager only between onResume and onPause and is empty while paused, so
     * order calls made then either return early or, in openOrDownloadIssue, fail.
     */
    private val subscriptionHolder = Ref<MyLibraryManager>()
    private val pendingStates = EnumMap<OrderModel.SubItems.Type, Any>(OrderModel.SubItems.Type::class.java)
    private val lastStates = EnumMap<OrderModel.SubItems.Type, Any>(OrderModel.SubItems.Type::class.java)

    /** Subscriptions made in bindContent, cleared when the view is destroyed. */
    private val viewDisposables = CompositeDisposable()

    /**
     * The factory lambda is read only when the view model is first requested, which is why
     * viewModelProvider must already be set by onCreate.
     */
    private val viewModelDelegate = viewModels<OrderViewModel> { viewModelProvider }

    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var notificationHelper: NotificationHelper
    /**
     * The injected fields below are assigned in onCreate; requireNonNull throws a
     * NullPointerException with the given message if the graph returns null.
     */
    lateinit var mirovikController: HotspotManager
    lateinit var userSettings: UserSettings
    lateinit var analyticsService: AnalyticsManager

    /**
     * Passed to download code that needs a way back into this screen. A cancel sends
     * ButtonsStateUpdate(false) and clears the progress view, and the group item comes from the
     * progress view, or null before setupListeners has found it.
     */
    private val downloadListener = object : OrderDownloadListener {
        override fun onCancelled() {
            dispatchAction(OrderAction.ButtonsStateUpdate(false))
            downloadProgress?.reset()
        }

        override fun getMyLibraryGroupItem(): MyLibraryGroupItem? {
            return downloadProgress?.myLibraryGroupItem
        }
    }

    /**
     * renderState checks whether this dialog is showing to decide when to hide the processing
     * state.
     */
    var progressDialog: ProgressDialog? = null
    private var tooltipPopup: OrderTooltip? = null
    var downloadProgress: NewspaperDownloadProgress? = null
    private var calendarView: CalendarView? = null
    private var subscribeSwitch: SwitchCompat? = null
    private var supplementsSwitch: SwitchCompat? = null
    private var subscribeSplitter: View? = null
    private var paymentOptionsLoader: ProgressBar? = null
    private var paymentOptionsLink: TextView? = null
    @JvmField var okButton: MaterialButton? = null
    private var serviceSpinner: Spinner? = null
    private var serviceSpinnerSplitter: View? = null
    /**
     * Set in setupViews from the root layout's tag, so it is only valid after that call.
     */
    var isTablet = false
    @JvmField var isDataLoaded = false

    var pendingRequest = 0
    /**
     * Set to true by placeOrder once an order request has gone out.
     */
    var isOrdering = false

    /**
     * The reference matches the generated binding's (inflater, parent, attachToParent) inflate
     * signature.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> OrderBinding {
        return OrderBinding::inflate
    }

    /**
     * Order matters: collectors start before the order model is filled and loadOrder runs, and
     * setupViews must run before the phone-only block that reads isTablet.
     */
    override fun bindContent(binding: OrderBinding) {
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent, so the tooltip root's own layout params are ignored.
        val tooltipView = inflater.inflate(R.layout.tooltip_order, null)
        tooltipPopup = OrderTooltip(activity, this, tooltipView)

        val stateModel = getOrderViewModel()
        val viewState = stateModel.state
        val stateOwner = viewLifecycleOwner
        // Launched in the view lifecycle scope, so these collectors are cancelled when the view is
        // destroyed and restart on the next bindContent.
        stateOwner.lifecycleScope.launch {
            viewState.collect { state -> renderState(state) }
        }
        val events = stateModel.events
        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            events.collect { event -> handleEvent(event) }
        }
        stateOwner.lifecycleScope.launch {
            OrderStateCollector(stateOwner, stateModel.viewState, this@OrderFragment).collect()
        }
        // Started on every bind; onDestroyView and onDestroy both stop it.
        getOrderViewModel().sessionTimer.start()

        val forceReload = args.getBoolean("reloadCatalog", false)
        val newOrderCid = args.getString("new_order_cid")
        args.getString("title")
        val favorites = args.getBoolean("favorites", false)
        val newOrderDate = args.getString("new_order_date")
        val forceDownload = args.getBoolean("forceDownload", false)
        val serviceName = args.getString("service_name", "")

        val viewModel = getOrderViewModel()
        // With reloadCatalog set, a catalog manager is requested for each known service with the
        // flag true before anything else reads the catalogs.
        if (forceReload) {
            for (service in viewModel.serviceManager.getServices()) {
                CatalogManagerRegistry.getOrCreateManager(service, true)
            }
        }
        // The service named in the arguments is chosen first, but an active service that has a
        // purchase client replaces it.
        viewModel.orderModel.mService = viewModel.serviceManager.findServiceByName(serviceName)
        val activeService = viewModel.serviceManager.getActiveService()
        if (activeService != null && activeService.hasPurchaseClient) {
            viewModel.orderModel.mService = activeService
        }
        val orderModel = viewModel.orderModel
        orderModel.mResult.cid = newOrderCid
        orderModel.mFavorites = favorites
        if (newOrderDate != null) {
            // Dates arrive as yyyy/MM/dd or yyyy-MM-dd
            val digits = newOrderDate.replace("/", "").replace("-", "")
            val result = viewModel.orderModel.mResult
            // Locale.US keeps the pattern independent of the device locale. If parsing fails,
            // issueDate is still set but with a null date, which trySubmitOrder and placeOrder
            // treat as no date.
            val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            var date: Date? = null
            try {
                date = format.parse(digits)
            } catch (e: ParseException) {
                Logger.d(e)
            }
            result.issueDate = IssueDateInfo(date)
        }
        viewModel.orderModel.mForceDownload = forceDownload
        viewModel.orderModel.mServices = viewModel.serviceManager.getServices() as ArrayList<Service>
        viewModel.initServices()

        // The observer is stored on the view model and also registered with the hotspot
        // controller.
        val mirovikObserver = OrderMirovikObserver(viewModel)
        viewModel.mirovikObserver = mirovikObserver
        // These subscriptions live in the fragment's view disposables, so their lifetime follows
        // the view.
        viewDisposables.add(viewModel.mirovikController.observe(mirovikObserver))

        // Each bus handler runs on the main thread. An error is logged and, as in RxJava, ends
        // that one subscription, so later events of that type are no longer received.
        viewDisposables.add(
            EventBus.listen(ServiceChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.onServiceChanged(it) }, { Logger.e(it) })
        )
        viewDisposables.add(
            EventBus.listen(LibraryChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.onOrderChanged(it) }, { Logger.e(it) })
        )
        viewDisposables.add(
            EventBus.listen(UserSignedInEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.onUserSignedIn(it) }, { Logger.e(it) })
        )
        viewDisposables.add(
            EventBus.listen(SubscriptionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.onSubscriptionEvent(it) }, { Logger.e(it) })
        )
        // Runs after the bus listeners are registered, so changes that arrive during loading reach
        // the view model.
        viewModel.loadOrder()

        // Only runs while the view model has no recent items. A retained view model skips this on
        // later binds. The request is kept in the view model's disposables, so it can finish after
        // the view is gone.
        if (viewModel.recentItems == null) {
            val filter = NewspaperFilter(NewspaperFilter.Mode.Recently)
            filter.types = PublicationTypes.ALL.toList()
            val recent = viewModel.newspaperAdapter.getNewspapers(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            viewModel.disposables.add(recent.subscribe { newspapers -> viewModel.onRecentNewspapers(newspapers) })
            viewModel.setViewState(OrderViewState.Loading)
            viewModel.refreshMyLibrary()
        }

        // The helper gets the full width and the height minus the status bar and the theme's
        // action bar size. For example, 2000 px minus a 60 px status bar minus a 56 dp bar at
        // density 3 (168 px) leaves 1772 px.
        val screenSize = Config.getScreenSize(context)
        val width = screenSize.x
        val height = screenSize.y - Config.getStatusBarHeight(context)
        val typedValue = TypedValue()
        context?.theme?.resolveAttribute(com.facebook.login.R.attr.actionBarSize, typedValue, true)
        getScreenHelper().init(
            width,
            height - TypedValue.complexToDimensionPixelSize(typedValue.data, requireContext().resources.displayMetrics),
            1
        )

        setupViews()

        // Phones only. Setting a no-op listener replaces the one setupViews installed, so on
        // phones thumbnail changes no longer call updateThumbnailWidth.
        if (!isTablet) {
            val content = this.binding
            content.orderThumbnail.setListener { }

            val mastheadOffset = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
            // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so the
            // sum is the scroll still left. With a range of 600, an offset of -450 leaves 150, and
            // the masthead shows if that is at most the dimension.
            content.orderAppbar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val collapsed = appBarLayout.totalScrollRange + verticalOffset <= mastheadOffset
                content.toolbarMasthead.alpha = if (collapsed) 1f else 0f
            })
        }
    }

    /**
     * setupListeners runs right after isTablet is read, so okButton, downloadProgress and the
     * switches are found before anything else uses them.
     */
    private fun setupViews() {
        isTablet = binding.orderLayout.tag.equals("tablet")
        setupListeners()
        val thumbnailView = binding.orderThumbnail
        val titleLayout: View? = binding.thumbnailTitleLayout
        val miroVikLogo: View? = binding.orderMiroVikLogo

        thumbnailView.titleLayout = titleLayout
        // INVISIBLE keeps the space of the title and logo in the layout; handleEvent makes the
        // logo visible on OpenAction.
        titleLayout?.visibility = View.INVISIBLE
        thumbnailView.miroVikLogo = miroVikLogo
        miroVikLogo?.visibility = View.INVISIBLE

        binding.orderThumbnail.setListener { updateThumbnailWidth() }

        if (Config.isNewOrderLayout()) {
            binding.orderThumbnail.setOnClickListener {
                dispatchAction(OrderAction.ThumbnailClicked)
            }
        }

        // Any touch on the overlay dismisses the tooltip, and returning false leaves the event for
        // the views underneath.
        binding.orderGestureOverlayView?.setOnTouchListener { _, _ ->
            tooltipPopup?.popupWindow?.dismiss()
            false
        }
        updateThumbnailWidth()

        val root = binding.root
        val checkboxesContainer = root.findViewById<ViewGroup>(R.id.order_checkboxes_buttons_layout)
        // Phone plus new layout only: a 16 dp left margin, for example 32 px at density 2.
        if (!isTablet && Config.isNewOrderLayout()) {
            val params = checkboxesContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = (16 * Config.density).toInt()
        }

        val calendar = root.findViewById<CalendarView>(R.id.calendarView)
        calendarView = calendar
        if (isTablet && calendar != null) {
            calendar.clampLayout?.visibility = View.GONE
        }

        // Date taps become OnDateSelected actions. The calendar asks whether the selected date's
        // issue is present; the answer is false when no date is selected.
        calendarView?.setListener(object : CalendarView.Listener {
            override fun onDateSelected(date: Date) {
                dispatchAction(OrderAction.OnDateSelected(IssueDateInfo(date)))
            }

            override fun isIssueDownloaded(): Boolean {
                val result = getOrderViewModel().orderModel.mResult
                val date = result.issueDate?.date ?: return false
                return getOrderViewModel().getIssueManager().findItem(result.cid, date) != null
            }
        })

        // These look up the same ids setupListeners already used, so the switch fields point to
        // the same views.
        subscribeSwitch = root.findViewById(R.id.order_cb_subscribe)
        supplementsSwitch = root.findViewById(PublicationsR.id.order_cb_include_supplements)
        subscribeSplitter = root.findViewById(PublicationsR.id.order_cb_subscribe_splitter)
        serviceSpinner = root.findViewById(R.id.service_spinner)
        serviceSpinnerSplitter = root.findViewById(PublicationsR.id.service_spinner_splitter)
    }

    /**
     * Only layouts with the large-landscape scroll view resize the thumbnail. The width is the
     * smaller of 470 dp and the left width minus the scroll view's width minus 80 dp. At density
     * 2, with a left width of 1400 and a scroll width of 400, that is min(940, 840) = 840 px.
     */
    fun updateThumbnailWidth() {
        val largeLandScroll = binding.orderRootScrollViewLargeLand
        if (largeLandScroll != null) {
            val leftWidth = getScreenHelper().leftWidth - largeLandScroll.layoutParams.width - 80 * Config.density
            val params = binding.orderThumbnail.layoutParams
            val preferredWidth = 470 * Config.density
            params.width = (if (preferredWidth > leftWidth) leftWidth else preferredWidth).toInt()
            binding.orderThumbnail.requestLayout()
        }
    }

    /**
     * Needs a parsed date, a selected newspaper, a non-empty cid and a library manager, which
     * exists only while resumed. If any is missing, nothing happens. Otherwise it sets mode 3 and
     * opens or downloads the issue.
     */
    fun trySubmitOrder() {
        val orderModel = getOrderViewModel().orderModel
        val result = orderModel.mResult
        val selectedDate = result.issueDate
        if (selectedDate != null && selectedDate.date != null && orderModel.mSelectedNewspaper != null) {
            val cid: CharSequence = result.cid
            if (!cid.isEmpty()) {
                if (subscriptionHolder.value == null) {
                    return
                }
                orderModel.mMode = 3
                openOrDownloadIssue(
                    orderModel.mSelectedNewspaper,
                    orderModel.mResult.issueDate.date,
                    orderModel.mResult.service
                )
            }
        }
    }

    /**
     * A null tag leaves the previous tag in place; renderState passes the button action's name
     * here.
     */
    fun setOkButtonText(text: String?, tag: String?) {
        okButton?.text = text
        if (tag != null) {
            okButton?.tag = tag
        }
    }

    /**
     * Each control only dispatches an OrderAction. Listen is wired both on the toolbar button and
     * on the checkbox row button when present. Switch listeners also fire when a switch is checked
     * from code.
     */
    private fun setupListeners() {
        val root = binding.root
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.toolbarListen?.setOnClickListener {
            dispatchAction(OrderAction.Listen)
        }
        val listenButton: View? = root.findViewById<ImageButton>(PublicationsR.id.checkboxes_listen)
        listenButton?.setOnClickListener {
            dispatchAction(OrderAction.Listen)
        }
        binding.orderscreenFollowButton.setOnClickListener {
            dispatchAction(OrderAction.Follow)
        }
        okButton = root.findViewById(R.id.order_btn_ok)
        downloadProgress = root.findViewById(R.id.order_download_progress)
        okButton?.contentDescription = getString(R.string.order_open_desc)
        paymentOptionsLink = root.findViewById(PublicationsR.id.see_all_payment_options)
        paymentOptionsLoader = root.findViewById(PublicationsR.id.payment_options_loader)
        okButton?.setOnClickListener {
            dispatchAction(OrderAction.OkClicked)
        }
        paymentOptionsLink?.setOnClickListener {
            dispatchAction(OrderAction.ShowPaymentOptions)
        }
        downloadProgress?.setOnClickListener {
            dispatchAction(OrderAction.DownloadProgressClicked)
        }
        val subscribe = root.findViewById<SwitchCompat>(R.id.order_cb_subscribe)
        subscribeSwitch = subscribe
        subscribe?.setOnCheckedChangeListener { _, isChecked ->
            dispatchAction(OrderAction.SubscribeChecked(isChecked))
        }
        val supplements = root.findViewById<SwitchCompat>(PublicationsR.id.order_cb_include_supplements)
        supplementsSwitch = supplements
        supplements?.setOnCheckedChangeListener { _, isChecked ->
            dispatchAction(OrderAction.SupplementsChecked(isChecked))
        }
    }

    /**
     * Has the same preconditions as trySubmitOrder and returns silently while paused. Only after
     * openIssue is called does it reset the progress view, send ButtonsStateUpdate(false), mark
     * isOrdering and hide the balance. RetryAction calls it with 0 pages and its silent flag as
     * child.
     */
    fun placeOrder(pages: Int, selected: Boolean = true, child: Boolean = false) {
        val orderModel = getOrderViewModel().orderModel
        if (orderModel.mSelectedNewspaper != null) {
            val cid: CharSequence = orderModel.mResult.cid
            if (!cid.isEmpty()) {
                val result = orderModel.mResult
                val selectedDate = result.issueDate
                if (selectedDate != null) {
                    val date = selectedDate.date
                    if (date != null) {
                        val pendingOrder = subscriptionHolder.value ?: return
                        pendingOrder.openIssue(
                            orderModel.mSelectedNewspaper,
                            date,
                            result.service,
                            pages,
                            selected,
                            false,
                            child
                        )
                        downloadProgress?.reset()
                        dispatchAction(OrderAction.ButtonsStateUpdate(false))
                        isOrdering = true
                        Config.hide(binding.tvBalance)
                    }
                }
            }
        }
    }

    // Opens the issue when it is already in the library, otherwise starts loading it.
    fun openOrDownloadIssue(publication: Publication, date: Date?, service: Service?) {
        // Must only be called while resumed; with no manager held, the !! throws a
        // NullPointerException.
        val myLibrary = subscriptionHolder.value!!
        val issue = if (date == null) {
            null
        } else {
            AppContainer.getInstance().getMyLibraryCatalog().findItem(publication.cid, date)
        }

        // The issue is opened directly only if it has a non-zero id, is not removed, is not
        // downloading and is downloaded. A null date or any other case goes to the loader.
        if (issue != null && issue.id != 0L && !issue.removed && !issue.isDownloading && issue.isDownloaded()) {
            myLibrary.openIssueByDate(issue.title, issue.cid, issue.issueDate, service)
        } else {
            val info = NewspaperInfo()
            info.cid = publication.cid
            info.date = date
            info.serviceName = service?.serviceName
            info.publicationInfo = publication

            val loadItem = IssueLoader.LoadOptions(info)
            // The loader is set to download and to bypass its cache. The service is looked up
            // again by the name copied into info.
            loadItem.isDownload = true

            val loader = AppContainer.getInstance().newIssueLoader(myLibrary.host)
            loader.issueId = publication.cid
            loader.withOptions(loadItem)
            loader.issueDate = info.date
            loader.service = AppContainer.getInstance().getServiceManager().findServiceByName(info.serviceName)
            loader.useCache = false
            loader.pendingCallback = LoginCallbacks(myLibrary, publication, date, service)
            loader.loadIssue()
        }
    }

    /**
     * GONE removes the button from the layout; enabled is applied even while it is hidden.
     */
    fun setOkButtonState(visible: Boolean, enabled: Boolean) {
        okButton?.visibility = if (visible) View.VISIBLE else View.GONE
        okButton?.isEnabled = enabled
    }

    /**
     * Only the result code is checked; any request that returns 1024 triggers a refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1024) {
            dispatchAction(OrderAction.Refresh)
        }
    }

    /**
     * Pulls the factory and services from the app component; this must finish before any
     * getOrderViewModel call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = ComponentAccess.getComponent() as AppComponent2
        viewModelProvider = component.viewModelFactoryProvider.get()
        notificationHelper = component.pageInfoProvider.get()
        mirovikController = Objects.requireNonNull(
            component.graph.getHotspotController(),
            "Cannot return null from a non-@Nullable component method"
        )
        userSettings = Objects.requireNonNull(
            component.graph.getAppSettings(),
            "Cannot return null from a non-@Nullable component method"
        )
        analyticsService = Objects.requireNonNull(
            component.graph.getBillingClient(),
            "Cannot return null from a non-@Nullable component method"
        )
    }

    /**
     * The dismiss listener is removed before dismissing, so tearing down does not run the
     * tooltip's dismiss handling.
     */
    override fun onDestroy() {
        super.onDestroy()
        getOrderViewModel().sessionTimer.stop()
        tooltipPopup?.run {
            popupWindow.setOnDismissListener(null)
            popupWindow.dismiss()
        }
        tooltipPopup = null
    }

    /**
     * Pending tooltip shows are cancelled so none appear after the view is gone. clear, unlike
     * dispose, leaves viewDisposables usable for the next bindContent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tooltipPopup?.run { mainHandler().removeCallbacks(showRunnable) }
        getOrderViewModel().sessionTimer.stop()
        viewDisposables.clear()
    }

    /**
     * The manager is released and dropped, so order calls made while paused find no manager.
     */
    override fun onPause() {
        super.onPause()
        subscriptionHolder.value.release()
        subscriptionHolder.set(null)
    }

    /**
     * If fine location was part of the request and is now granted, hotspot data is refreshed; the
     * request code is not checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val context = requireContext()
            if (context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mirovikController.startRefresh()
            }
        }
    }

    /**
     * A fresh manager is created on each resume, and its init override sends CancelAction. Any
     * showing tooltip is dismissed without its listener, and a new one is scheduled after 1000 ms.
     */
    override fun onResume() {
        super.onResume()
        subscriptionHolder.set(object : MyLibraryManager(requireActivity() as IdleTimeoutActivity) {
            override fun init() {
                dispatchAction(OrderAction.CancelAction)
            }
        })
        downloadProgress?.reset()
        tooltipPopup?.run {
            popupWindow.setOnDismissListener(null)
            popupWindow.dismiss()
        }
        tooltipPopup?.showDelayed(1000L)
    }

    /** Shows the view model's NewOrderUiState on the views. */
    private fun renderState(state: Any) {
        val uiState = state as NewOrderUiState
        binding.toolbar.title = uiState.title
        binding.toolbarListen?.visibility = if (uiState.isRadioSupported) View.VISIBLE else View.GONE
        binding.orderscreenFollowButton.visibility = if (uiState.canFavorite) View.VISIBLE else View.GONE
        setFollowing(uiState.isFavorite)
        // The button title is the name of a string resource.
        val titleRes = uiState.buttonTitle?.let { resources.getIdentifier(it, "string", requireContext().packageName) } ?: 0
        setOkButtonText(if (titleRes != 0) getString(titleRes) else null, uiState.buttonAction?.name)
        // While a purchase is loading, the button stays visible but disabled and the loader shows.
        setOkButtonState(uiState.showButton, !uiState.isPurchaseLoading)
        paymentOptionsLoader?.visibility = if (uiState.isPurchaseLoading) View.VISIBLE else View.GONE
        paymentOptionsLink?.visibility = if (uiState.showSubscriptionOptions) View.VISIBLE else View.GONE
        supplementsSwitch?.visibility = if (uiState.showOption) View.VISIBLE else View.GONE
        uiState.downloadState?.let { downloadProgress?.setState(it, 0) }
        val newspaper = uiState.newspaper
        val issueDates = uiState.issueDates
        // The calendar is only updated when both the newspaper and its issue dates are present;
        // the last argument is the negation of reload.
        if (newspaper != null && issueDates != null) {
            @Suppress("UNCHECKED_CAST")
            calendarView?.setData(newspaper.cid, issueDates as List<IssueDateInfo>, newspaper.cid, !uiState.reload)
        }
        // A new state means the last request has answered.
        if (progressDialog?.isShowing == true) {
            getOrderViewModel().setViewState(OrderViewState.HideProcessing)
        }
    }

    /** Runs the view model's one-off effects: OrderCommands here, OrderViewStates in OrderStateEventHandler. */
    private fun handleEvent(event: Any) {
        val viewModel = getOrderViewModel()
        when (event) {
            is OrderViewState -> OrderStateEventHandler(this).handle(event)
            OrderCommand.LoadingAction -> viewModel.setViewState(OrderViewState.ShowProcessing)
            OrderCommand.ReloadAction -> viewModel.setViewState(OrderViewState.ThumbnailWidthChanged)
            OrderCommand.OpenAction -> binding.orderMiroVikLogo.visibility = View.VISIBLE
            is OrderCommand.ShowMessage -> viewModel.setViewState(
                OrderViewState.ShowMessage(
                    R.string.error_dialog_title,
                    getString(if (event.message != 0) event.message else R.string.error_contacting_server)
                )
            )
            is OrderCommand.ShowError -> viewModel.setViewState(OrderViewState.ShowMessage(R.string.error_dialog_title, event.message))
            is OrderCommand.NewspaperChanged -> viewModel.setViewState(OrderViewState.IssueLoaded(event.newspaper, event.newspaper))
            is OrderCommand.IssueSelected -> event.date?.let {
                viewModel.setViewState(OrderViewState.IssueLoaded(event.newspaper, viewModel.newspaperForIssue(it)))
            }
            is OrderCommand.RetryAction -> placeOrder(0, true, event.silent)
            // The radio screen takes the issue's cid and its date as yyyyMMdd.
            is OrderCommand.OpenRadio -> {
                val args = Bundle()
                args.putString("issue_cid", event.cid)
                args.putString("issue_date", SimpleDateFormat("yyyyMMdd", Locale.US).format(event.date))
                routerFragment?.push(pageController.fragmentFactory.createRadio(args))
            }
            is OrderCommand.ShowPaywall -> {
                viewModel.setViewState(OrderViewState.HideProcessing)
                val args = Bundle()
                args.putString("new_order_cid", viewModel.orderModel.mResult.cid)
                args.putBoolean("show_ad", event.showAd)
                pageController.openPaymentOptions(routerFragment, args)
            }
        }
    }

    fun getScreenHelper(): ScreenHelper {
        return screenSizeLazy.value
    }

    /**
     * The first call creates the view model through the factory set in onCreate.
     */
    fun getOrderViewModel(): OrderViewModel {
        return viewModelDelegate.value
    }

    fun setFollowing(following: Boolean) {
        binding.orderscreenFollowButton.setText(if (following) R.string.following else R.string.follow)
    }

    /**
     * Both overloads forward to the view model: OrderAction to onAction, CatalogAction to
     * dispatch.
     */
    fun dispatchAction(action: OrderAction) {
        getOrderViewModel().onAction(action)
    }

    fun dispatchAction(action: CatalogAction) = getOrderViewModel().dispatch(action)
}
