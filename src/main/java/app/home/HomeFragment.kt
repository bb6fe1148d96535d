/*
 * Runs the home screen: a swipe-to-refresh grid list fed by a HomeAdapter, with a toolbar, an
 * optional section header, an optional web view and banner ads, all shaped by the app
 * configuration. onAttach injects dependencies from the home component and then subscribes to
 * update streams, adding each subscription to disposables; onDestroy disposes them. onViewCreated
 * builds the adapter once and wires up every view and listener. onSetupComplete then observes view
 * model LiveData on the view lifecycle. Taps on articles and section headers are routed through
 * pageController, and opening an article first checks that the active service is authorized.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.d_2
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.p0_2
import androidx.lifecycle.map
import androidx.lifecycle.z_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Objects
import actions.ActionEvent
import actions.ActionItem
import ad.AdPosition
import ad.AdPlacement
import ad.Advertisement
import adapterevents.AdapterArticleConsumer
import collections.ui.HomeAdapter
import app.core.locator.AppContainer
import app.article2.Article
import articleservice.ArticleServiceUtils
import app.bus.EventBus as RxBus
import busevents.BusEventConsumer
import collections.CollectionsAmountObserver
import compat.ContextColors
import config.AppConfiguration
import events.UpdatesNotifier
import device.DeviceInfo
import app.onboarding.HomeComponentHolder
import app.onboarding.HomeComponentImpl
import errors.ArticleErrorConsumer
import events.ArticleMovedEvent
import app.callbacks.BaseFeed
import app.callbacks.EmptyFeed
import app.callbacks.FeedProviders
import app.feed.RssSectionHeaderHolder
import app.ui.NavSection
import layout.ArticleLayoutManager
import layouts.MagazinesLayoutManager
import listeners.ArticleListener2
import collectionutils.ChannelListUtils
import app.navigation2.ButtonTracker as NavigationController
import observers.RefreshStateObserver
import observers.UnlockedPublicationsObserver
import publications.PublicationsObserver
import recycler.RecyclerViewUtils
import schedulers.SchedulerProvider
import app.feed.SectionItem
import sortmenu.SortPopupWindow
import sticky.StickyHeaderScrollListener
import toolbar.EditClickListener
import app.article.ui.ArticleViewHolder
import viewmodels.AddedPublicationsMapper
import viewmodels.UnlockedPublicationsMapper

class HomeFragment : OnboardingChooserFragment(), ArticleListener2
{
    // Chosen once when the fragment is constructed: EmptyFeed when shouldShowNoFeedError() is
    // true, otherwise FeedProviders.current. The same object feeds the adapter and serves as the
    // article listener in openArticle.
    val adProvider: BaseFeed = if (shouldShowNoFeedError()) EmptyFeed(d_2.d()) else FeedProviders.current
    // Assigned only in onViewCreated, and only while still null, so one adapter outlives view
    // recreation for as long as this fragment instance lives.
    var adapter: HomeAdapter? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null

    // The home component's values are assigned before super.onAttach is called. When the holder
    // returns no component, nothing is injected and these fields keep whatever values they already
    // had.
    override fun onAttach(context: Context) {
        // Inject the dependencies provided by the home component
        val component = HomeComponentHolder.getComponent()
        if (component != null) {
            val homeComponent = component as HomeComponentImpl
            // requireNonNull throws NullPointerException with this message if the component hands
            // back null, so a missing binding fails at attach time rather than later.
            advertisementViewBuilder = Objects.requireNonNull(homeComponent.coreComponent.cache,
                    "Cannot return null from a non-@Nullable component method")
            viewModelProvider = homeComponent.viewModelFactoryProvider.get()
            appConfiguration = Objects.requireNonNull(homeComponent.coreComponent.appConfiguration,
                    "Cannot return null from a non-@Nullable component method")
            adManager = Objects.requireNonNull(homeComponent.coreComponent.adManager,
                    "Cannot return null from a non-@Nullable component method")
        }
        super.onAttach(context)
        // Registers this fragment with the navigation controller as the HOME destination on every
        // attach.
        navController.attach(this, NavigationController.HomeDestination.HOME)

        // The RSS home view is reported to analytics on each attach, but only when the collection
        // type is PublicationsRSSFeed.
        if (appConfiguration.homeConfig.collectionType == AppConfiguration.CollectionType.PublicationsRSSFeed) {
            AppContainer.get().analytics.trackRssHome()
        }

        disposables.add(UpdatesNotifier.instance.updates()
            .subscribe(com.braze.AppCallbacks(this, 23)))

        // The adapter is created in onViewCreated, which runs after onAttach, so on a first attach
        // it is null and this subscription is skipped. It is only made when an instance that
        // already has an adapter attaches again.
        adapter?.let {
            disposables.add(it.articleUpdates
                    .subscribe(AdapterArticleConsumer(this, it, 5)))
        }


        // ArticleMovedEvent bus events are delivered on the main thread, so the consumer can touch
        // views directly.
        disposables.add(RxBus
                .listen(ArticleMovedEvent::class.java)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(BusEventConsumer(this, 24)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View
    {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        collapsedTitleSize = requireActivity().resources.getDimension(R.dimen.publications_title_small_font)
        expandedTitleSize = requireActivity().resources.getDimension(R.dimen.publications_title_large_font)

        isTablet = DeviceInfo.isTablet()

        load()
        contentContainer = view.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = view.findViewById(R.id.home_loading_status_view)
        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout)

        swipeRefresh?.apply {
            // Pull-to-refresh is handled by RefreshListener bound to this fragment.
            setOnRefreshListener(RefreshListener(this@HomeFragment, 0))
        }
        // Receives the rss_column_count resource further down; its data field is the integer span
        // count. For example, a value of 2 gives a two-column grid and a span lookup built for 2.
        val col = TypedValue()
        val ctx = requireNotNull(recyclerView?.context)

        if (adapter == null) {
            val feedProvider = adProvider
            // This layout manager is handed to the adapter for its own use; the RecyclerView
            // itself gets the GridLayoutManager set below.
            val layoutManager = if (appConfiguration.homeConfig.isMagazineLayout)
                    MagazinesLayoutManager(ctx)
                else
                    ArticleLayoutManager(ctx, 0, 0)
            // Ads are off when the no-feed error applies or when the collection type is None;
            // otherwise they are on.
            val showAds = !shouldShowNoFeedError() &&
                    appConfiguration.homeConfig.collectionType != AppConfiguration.CollectionType.None
            adapter = HomeAdapter(isTablet, feedProvider, layoutManager, this, showAds, p0_2(this, 5)).apply {
                stateListener = AdapterStateListener(this@HomeFragment)
            }
        }

        ctx.resources.getValue(R.integer.rss_column_count, col, true)

        // prepareList is applied only when the adapter reports that it shows a header.
        if (adapter?.showsHeader == true) {
            recyclerView?.let { RecyclerViewUtils.prepareList(it) }
        }

        // The span-size lookup needs the adapter, so that adapter must already exist here; the
        // block above guarantees it.
        recyclerView?.layoutManager = GridLayoutManager(ctx, col.data)
                .apply {
                    spanSizeLookup = RecyclerViewUtils.createSpanSizeLookup(isTablet,
                            requireNotNull(adapter), col.data)
                }
        recyclerView?.adapter = adapter

        // The RSS sticky header starts collapsed. It is hidden when the collection count is at
        // most 1 (a missing value counts as 0) or when the header mode is not Sticky. For example,
        // a count of 3 in Sticky mode shows it, and a count of 1 hides it. The count is read only
        // once here; later changes arrive through CollectionsAmountObserver.
        RssSectionHeaderHolder(view.findViewById<View>(R.id.sticky_header))
                .apply {
                    bindType(SectionItem.Type.RSS, this@HomeFragment)
                    setExpanded(false)
                    val rssUnavailable =
                            (viewModel.collectionsAmount.value ?: 0) <= 1
                    setHidden(
                            rssUnavailable || appConfiguration.homeConfig.headerMode != AppConfiguration.HeaderMode.Sticky)
                }

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val toolbarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
        val hasPublications = viewModel.hasUserPublications()
        val isHubUnavailable = !viewModel.isHubEnabled()
        val title = toolbarLayout.findViewById<TextView>(R.id.toolbar_title)
        val logo = toolbarLayout.findViewById<ImageView>(R.id.toolbar_logo)
        if(appConfiguration.homeConfig.tintToolbarLogo)
            logo.setColorFilter(ContextColors.Api23.getColor(requireContext(), R.color.colorOnSecondary))
        // In the no-feed case the toolbar shows the "other issues" text title in place of the
        // logo; otherwise it shows only the logo.
        if (shouldShowNoFeedError()) {
            logo.visibility = View.GONE
            title.setText(R.string.other_issues)
            title.visibility = View.VISIBLE
        } else {
            logo.visibility = View.VISIBLE
            title.visibility = View.GONE
        }

        val editButton = toolbar.findViewById<TextView>(R.id.edit_button)
        // Visible only when the user has no publications and the hub is disabled. If either one is
        // present, the button stays hidden.
        editButton.visibility = if (!hasPublications && isHubUnavailable) View.VISIBLE else View.GONE
        editButton.setOnClickListener(EditClickListener(this, 15))
        // This masthead offset is the threshold given to TitleScrollListener, which reacts to the
        // app bar's collapse offset.
        val minHeight = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        toolbarLayout.addOnOffsetChangedListener(
                TitleScrollListener(this, minHeight))

        // A back arrow and its navigation handler are added only in the no-feed case.
        if (shouldShowNoFeedError()) {
            toolbar.navigationIcon = resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener(com.braze.ui.inappmessage.ClickListeners(this, 11))
        }

        // When the adapter shows a header, Sticky mode moves the header with a scroll listener
        // tied to the toolbar and the sticky container. Fixed mode reveals the toolbar menu
        // button. Any other mode adds nothing.
        if(adapter?.showsHeader == true) {
            when (appConfiguration.homeConfig.headerMode) {
                AppConfiguration.HeaderMode.Sticky -> {
                    val stickyContainer = view.findViewById<FrameLayout>(R.id.sticky_container)
                    recyclerView?.addOnScrollListener(StickyHeaderScrollListener(toolbar, stickyContainer))
                }
                AppConfiguration.HeaderMode.Fixed -> {
                    val menu = view.findViewById<ImageView>(R.id.toolbar_menu)
                    menu.visibility = View.VISIBLE
                    menu.setOnClickListener(NavigationClickListener(this, 1))
                }
                else -> {
                }
            }
        }
        // The loading status view's button, when it has one, gets a click handler bound to this
        // fragment.
        loadingStatusView?.apply {
            button?.setOnClickListener(com.braze.ui.inappmessage.factories.ClickListeners(this@HomeFragment, 11))
        }
        // The search icon's visibility follows the configuration, but its click listener is
        // attached in both cases.
        view.findViewById<View>(R.id.icon_search).apply {
            visibility = if (appConfiguration.homeConfig.isSearchEnabled) View.VISIBLE else View.GONE
            setOnClickListener(NavigationClickListener(this@HomeFragment, 0))
        }
        // WEBVIEW INTEGRATION

        if (appConfiguration.kymConfig.isEnabled) {
            // With KyM enabled, the web view loads the HOME section, the collapsing toolbar is
            // shown, the expanded margin is hidden, and any my_library_webView child is removed
            // from the app bar (the lookup may find none).
            val appbar = requireView().findViewById<AppBarLayout>(R.id.appbar)
            requireView().findViewById<KyMWebViewerLayout>(R.id.webView).loadPageContent(
                    NavSection.HOME
            )

            appbar.findViewById<View>(R.id.collapsing_toolbar_layout).visibility = View.VISIBLE
            appbar.findViewById<View>(R.id.v_expanded_toolbar_margin).visibility = View.GONE
            appbar.findViewById<View>(R.id.my_library_webView)?.let { appbar.removeView(it) }
        }

        // Banner ads are added only when KyM is off, so the web view and these banners never
        // appear together. Each getAd result is expected to be a Banner or null; any other
        // non-null type fails the cast.
        if(!appConfiguration.kymConfig.isEnabled) {
            // If we have a bottom ad, add its banner view.
            (adManager.getAd(AdPlacement.HOME, AdPosition.BOTTOM) as Advertisement.Banner?)?.let {
                val bottomBanner = view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
                bottomBanner.addView(advertisementViewBuilder.createView(requireActivity(), it, BottomPaddingUpdater(view)))
            }

            // If we have a topfixed ad, add its banner view.
            (adManager.getAd(AdPlacement.HOME, AdPosition.TOPFIXED) as Advertisement.Banner?)?.let {
                val topBanner = view.findViewById<FrameLayout>(R.id.banner_holder)

                // On tablets the top banner gets 16dp of top padding converted to pixels. At
                // density 2.0 that is 32 px, and toInt truncates any fraction.
                if (DeviceInfo.isTablet()) {
                    topBanner.setPadding(0, (16 * DeviceInfo.density).toInt(), 0, 0)
                }
                topBanner.addView(advertisementViewBuilder.createView(requireActivity(),
                        it, TopPaddingUpdater(view)))
            }
        }
    }

    // Past five view heights of scroll the list jumps straight to the top; otherwise it scrolls
    // smoothly. For example, with a height of 1000 px, an offset of 6000 jumps and an offset of
    // 4000 animates.
    override fun onNavigateUp() {
        recyclerView?.let { recyclerView ->
            if (recyclerView.computeVerticalScrollOffset() > recyclerView.height * 5) {
                recyclerView.scrollToPosition(0)
            } else {
                recyclerView.smoothScrollToPosition(0)
            }

        }
    }

    fun onFeedLoaded() {


    }

    // Both mapped LiveData come from hubResult. Every observer is bound to viewLifecycleOwner, so
    // this must run while a view exists, and the observers are removed when that view is
    // destroyed.
    override fun onSetupComplete() {

        val hubItems = viewModel.hubResult
        val addedPublications = hubItems.map(AddedPublicationsMapper(viewModel))
        val unlockedPublications = viewModel.hubResult.map(UnlockedPublicationsMapper(viewModel))
        addedPublications.observe(viewLifecycleOwner, PublicationsObserver(this, 1))
        unlockedPublications.observe(viewLifecycleOwner, UnlockedPublicationsObserver(this, 3))

        viewModel.refreshState.observe(viewLifecycleOwner, RefreshStateObserver(this, 4))
        viewModel.collectionsAmount.observe(viewLifecycleOwner, CollectionsAmountObserver(this, 1))
    }

    // The popup is shown first, and then the current sort mode is applied if the view model has
    // one. A null sort leaves the popup's default mode.
    fun showSortMenu(view: View) {
        SortPopupWindow(view.context, routerFragment, null).also {
            it.showAsDropDown(view)
            viewModel.sortConfig.sort?.let { mode -> it.setSortMode(mode) }
        }
    }

    // Disposes every subscription collected in onAttach and onArticleOpen, and drops these view
    // references.
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        recyclerView = null
        loadingStatusView = null
        contentContainer = null
    }



    override fun onArticleAction(article: Article) {

    }

    override fun onArticleShared(article: Article?, text: String?) {

    }

    // A null or unauthorized active service sends the user to sign-in. Otherwise the article is
    // requested, with refreshArticle as its callback, and the result is observed on the main
    // thread. Success goes to ArticleRunnable and failure goes to ArticleErrorConsumer.
    override fun onArticleOpen(article: Article, view: View?) {
        val store = AppContainer.get().serviceManager()
        val requestedService = store.getActiveService()
        if (requestedService != null && ArticleServiceUtils.isAuthorized(requestedService)) {
            disposables.add(ArticleServiceUtils.requestArticle(requestedService, article)
                {
                    refreshArticle(article)
                }
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(ArticleRunnable(this, article), ArticleErrorConsumer(this, article, 6)))
        } else {
            pageController.openSignIn(dialogRouter)
        }
    }

    override fun onArticleDismissed(article: Article?) {

    }

    override fun onArticleHighlighted(article: Article) {

    }

    /** A feed row's tap (ArticleListener.onArticleClick) opens the article. */
    override fun onArticleClick(article: Article) = openArticle(article)

    // adProvider is passed as the article listener, so the opened article reports back to the same
    // feed the adapter displays.
    override fun openArticle(article: Article) {
        pageController.openArticle(activityAsMain?.getMainRouter(),
                            currentArticle = article,
                            articleListener = adProvider)

    }

    override fun onAnchorAction(item: ActionItem?, anchor: View) {

    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {

    }

    override fun onCollapsed() {

    }

    override fun onFeedSectionSelected(section: HomeFeedSection) {

    }

    override fun onArticleActionSelected(article: Article?, event: ActionEvent?) {

    }

    override fun onPageRequested() {
        pageController.openWebPage(dialogRouter, null)
    }

    override fun onLoadingChanged(loading: Boolean) {

    }

    // For a given article, only positions from 1 up to itemCount minus 1 are refreshed, so
    // position 0 and negative results are skipped. With 10 items, positions 1 to 9 qualify. A
    // bound ArticleViewHolder is rebound in place; otherwise the item is marked changed. A null
    // article refreshes every row from firstArticlePosition onward. For example, a first position
    // of 2 with 10 items refreshes 8 rows starting at 2.
    fun refreshArticle(article: Article?) {
        adapter?.apply {
            if (article != null) {
                val position = getPosition(article)
                if (position in 1 until itemCount) {
                    val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
                    if (viewHolder is ArticleViewHolder) {
                        onBindViewHolder(viewHolder, position)
                    } else {
                        notifyItemChanged(position)
                    }
                }
            } else if (itemCount > firstArticlePosition) {
                notifyItemRangeChanged(firstArticlePosition, itemCount - firstArticlePosition)
            }
        }
    }

    // Only NEWSPAPER headers do anything. With an id, the issue for that id and date opens.
    override fun onSectionHeaderClick(type: SectionItem.Type, view: View, id: String?, date: Date?) {
        when (type) {
            SectionItem.Type.NEWSPAPER   -> {

                if(id!= null) {
                    pageController.openIssueByDate(dialogRouter, id, date)

                }
                else {
                    // With no id, the click returns early when d_2.d() is null or the hub has no
                    // newspapers. Past those checks, the publication-opened analytics fire
                    // whenever an activity is attached, even when nothing is opened.
                    if(d_2.d() == null) {
                        return
                    }
                    val channelList = viewModel.hubResult.value?.data?.newspapers ?: emptyList()
                    if (channelList.isEmpty()) {
                        return
                    }

                    // If the user has publications, a null showNoFeed opens nothing, true opens
                    // the catalog flagged no_feed, and false opens the first newspaper. If the
                    // user has no publications, the flagged catalog opens.
                    if(viewModel.hasUserPublications()) {
                        val showNoFeed = viewModel.showNoFeed.value
                        if (showNoFeed != null) {
                            if (showNoFeed) {
                                val bundle = Bundle()
                                bundle.putBoolean("no_feed", true)
                                pageController.openCatalog(dialogRouter, bundle)
                            }
                            else {
                                // The first channel must be a HubItem.Newspaper or the cast
                                // throws. Its issue date, if present, is passed as an eight-digit
                                // year-month-day string formatted with the US locale.
                                val newspaper = (ChannelListUtils.first(channelList) as HubItem.Newspaper).getNewspaper()
                                val newspaperId = newspaper.cid
                                val newspaperDate = newspaper.issueDate
                                pageController.openNewOrder(dialogRouter,
                                    newspaperId, null, newspaperDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
                                    false, -1, resources.getString(R.string.other_issues), false, false)

                            }
                        }

                    }
                    else {
                        val bundle = Bundle()
                        bundle.putBoolean("no_feed", true)
                        pageController.openCatalog(dialogRouter, bundle)
                    }


                    activity?.let {
                        AppContainer.get().analytics.trackPublicationOpened(it)
                    }

                }
            }
            else -> {
            }
        }
    }

    // RSS opens the channel or collection picker, and NEWSPAPER shows the sort menu. A null or any
    // other type does nothing.
    override fun onSectionMoreClick(type: SectionItem.Type?, view: View) {
        when (type) {
            SectionItem.Type.RSS         -> openRssOrCollections()
            SectionItem.Type.NEWSPAPER   -> showSortMenu(view)
            else -> {
            }
        }
    }


    fun openRssOrCollections() {
        // In RSS mode, a copy of the current channel cid list (when loaded) is passed as
        // CHANNEL_CIDS. The result handler is registered under "channels" before the screen opens.
        // Otherwise a "collections" handler is registered and an empty bundle is used. Without a
        // dialogRouter, no handler is registered, yet the open call still runs.
        if(viewModel.getHubMode() == AppConfiguration.CollectionType.PublicationsRSSFeed) {
            val bundle = Bundle()
            viewModel.rssFeedResult.value?.data?.let {
                bundle.putStringArrayList("CHANNEL_CIDS", ArrayList(it))
            }
            dialogRouter?.let {
                z_2.I0(it, "channels", FragmentSelectedCidHandler(this))
            }
            pageController.openChannelsBundle(dialogRouter, bundle)
        }
        else {
            dialogRouter?.let {
                z_2.I0(it, "collections", CollectionSelectionHandler(this))
            }
            pageController.openCollectionsBundle(dialogRouter, Bundle())
        }


    }

    companion object
}
