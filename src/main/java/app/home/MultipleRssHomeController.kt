/*
 * Hosts the home screen as a tabbed ViewPager of RSS collections, with a toolbar, an optional
 * sticky section header, search, swipe-to-refresh and fixed top and bottom banner ads. onAttach
 * pulls dependencies from HomeComponentHolder, registers with navController, subscribes to update
 * notifications that reload the view model, and creates the pager adapter. onViewCreated then
 * wires the views, and onSetupComplete observes view-model LiveData that feeds mapped collections
 * into the adapter, stops the refresh spinner and opens manage favorites. The adapter must exist
 * before either of those runs, because both use it. Most listener callbacks have empty bodies.
 */
package app.home

import actions.ArticleAction
import commentsmodel.ArticleActionInfo
import ad.AdPlacement
import ad.AdPosition
import ad.Advertisement
import collections.ui.CollectionPagerAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.map
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.core.locator.AppContainer
import app.article2.Article
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import config.AppConfiguration
import app.onboarding.HomeComponentImpl
import app.onboarding.HomeComponentHolder
import events.UpdatesNotifier
import app.feed.RssSectionHeaderHolder
import java.util.Date
import java.util.Objects
import listeners.ArticleListener2
import app.navigation2.ButtonTracker as NavigationController
import app.home.PageSelectedCidHandler
import app.feed.SectionItem
import config.Config as DisplayUtils
import viewmodel.CollectionsMapper

class MultipleRssHomeController : OnboardingChooserFragment(), ArticleListener2 {
    /**
     * Stays null until onViewCreated looks it up, so the refreshState observer uses a safe call
     * and does nothing before then.
     */
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Created in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: CollectionPagerAdapter

    override fun onSetupComplete() {
        // Any emission of refreshState, whatever its value, stops the spinner that a swipe
        // started.
        viewModel.refreshState.observe(viewLifecycleOwner) {
            swipeRefreshLayout?.isRefreshing = false
        }
        // Each hubLoader result is mapped through CollectionsMapper, and every mapped list
        // replaces the adapter's whole set of pages.
        viewModel.hubLoader.resultState.map(CollectionsMapper(viewModel))
            .observe(viewLifecycleOwner) { collections ->
                pagerAdapter.setCollections(collections)
            }
        // Does the same as onManageFavoritesClick, but is triggered from the view model instead of
        // the header.
        viewModel.manageFavoritesEvent.observe(viewLifecycleOwner) {
            pageController.openManageFavorites(dialogRouter)
        }
    }

    /** Shows the loading state over the pages, or hides the status. */
    fun showLoading(loading: Boolean) {
        // When loadingStatusView is null, before the view exists or after onDestroy, both branches
        // do nothing.
        if (loading) loadingStatusView?.showLoading() else loadingStatusView?.hideStatus()
    }

    override fun onAttach(context: Context) {
        // Dependencies are injected before the fragment is attached
        val component = HomeComponentHolder.instance.component()
        // With no component, none of these fields is assigned here, yet the rest of onAttach still
        // runs.
        if (component != null) {
            // This unchecked cast throws ClassCastException if the holder returns another
            // component type.
            val homeComponent = component as HomeComponentImpl
            // requireNonNull throws NullPointerException with this message if the core component
            // supplies null.
            advertisementViewBuilder = Objects.requireNonNull(
                homeComponent.coreComponent.cache,
                "Cannot return null from a non-@Nullable component method"
            )
            viewModelProvider = homeComponent.viewModelFactoryProvider.get()
            appConfiguration = Objects.requireNonNull(
                homeComponent.coreComponent.appConfiguration,
                "Cannot return null from a non-@Nullable component method"
            )
            adManager = Objects.requireNonNull(
                homeComponent.coreComponent.adManager,
                "Cannot return null from a non-@Nullable component method"
            )
        }
        super.onAttach(context)
        navController.attach(this, NavigationController.HomeDestination.HOME)
        // RSS home is reported to analytics only for the PublicationsRSSFeed collection type.
        if (AppContainer.get().appConfiguration().homeScreenConfig.collectionType == AppConfiguration.CollectionType.PublicationsRSSFeed) {
            AppContainer.get().analytics.trackRssHome()
        }
        // The subscription lives in disposables, which is disposed only in onDestroy, so reloads
        // keep coming while the view is destroyed and recreated.
        disposables.add(UpdatesNotifier.instance.updates().subscribe { viewModel.reload() })
        // childFragmentManager makes this fragment the owner of the page fragments; a new adapter
        // is built on every attach.
        pagerAdapter = CollectionPagerAdapter(childFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing these references lets the shared status calls in showLoading fall through
        // harmlessly after destruction.
        loadingStatusView = null
        contentContainer = null
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getDimension returns pixel values, so both title sizes are already scaled for the
        // device.
        collapsedTitleSize = requireActivity().resources.getDimension(R.dimen.publications_title_small_font)
        expandedTitleSize = requireActivity().resources.getDimension(R.dimen.publications_title_large_font)
        isTablet = DisplayUtils.isTablet()
        load()
        contentContainer = view.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = view.findViewById(R.id.home_loading_status_view)
        RssSectionHeaderHolder(view.findViewById(R.id.sticky_header)).apply {
            bindType(SectionItem.Type.RSS, this@MultipleRssHomeController)
            setMoreButtonVisible(false)
            // The header is hidden when collectionsAmount is null, 0 or 1, or when the view mode
            // is not Sticky; for example 3 collections in Sticky mode show it. It is evaluated
            // once here and does not follow later changes.
            setHidden((viewModel.collectionsAmount.value ?: 0) <= 1 || appConfiguration.homeScreenConfig.feedViewMode != AppConfiguration.ViewMode.Sticky)
        }

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val appbar = view.findViewById<View>(R.id.appbar) as AppBarLayout
        val toolbarTitle = appbar.findViewById<TextView>(R.id.toolbar_title)
        val toolbarLogo = appbar.findViewById<ImageView>(R.id.toolbar_logo)

        if (appConfiguration.homeScreenConfig.isSupportDarkMode) {
            toolbarLogo.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorOnSecondary))
        }

        // In the no-feed error state the text title replaces the logo.
        if (shouldShowNoFeedError()) {
            toolbarLogo.visibility = View.GONE
            toolbarTitle.visibility = View.VISIBLE
            toolbarTitle.setText(R.string.other_issues)
        } else {
            toolbarLogo.visibility = View.VISIBLE
            toolbarTitle.visibility = View.GONE
        }

        val maxOffset =
            resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        // maxOffset is in pixels, read from resources like the title sizes.
        appbar.addOnOffsetChangedListener(PageTitleScrollListener(this, maxOffset))

        // The back arrow is added only in the no-feed error state, checked a second time with the
        // same call.
        if (shouldShowNoFeedError()) {
            toolbar.navigationIcon = resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener {
                navigationBack()
            }
        }

        loadingStatusView?.run {
            // A null button on the status view leaves retry unwired.
            button?.setOnClickListener {
                viewModel.onRetryClick()
            }
        }

        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)

        val searchIcon = view.findViewById<View>(R.id.icon_search)
        searchIcon.visibility = if (appConfiguration.homeScreenConfig.supportContentSearch) {
            View.VISIBLE
        } else {
            View.GONE
        }
        searchIcon.setOnClickListener {
            pageController.openSearch(routerFragment)
        }

        // PageRefreshListener starts the refresh; the refreshState observer above ends the
        // spinner.
        swipeRefreshLayout?.setOnRefreshListener(PageRefreshListener(this))

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)

        val pager = view.findViewById<ViewPager>(R.id.pager)
        pager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() { override fun onPageSelected(position: Int) {
                // The selected page's position indexes the adapter's collections; a null collection
                // list leaves selectedCollection null.
                viewModel.selectedCollection = pagerAdapter.collections?.get(position)
            } })
        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // adapter's pages.
        pager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(pager)
        // Keeps two pages on each side of the current one alive, so nearby tabs do not rebuild
        // when swiped to.
        pager.offscreenPageLimit = 2

        // In this mode the tabs are hidden, but the pager can still be swiped.
        if (appConfiguration.homeScreenConfig.homeLayoutMode == AppConfiguration.HomeLayoutMode.MULTIPLE_RSS_ONLY_HAMBURGER) {
            tabLayout.visibility = View.GONE
        }

        // Yields null when no ad is configured; an ad that is not a Banner makes the cast throw
        // ClassCastException.
        val topAdsInfo = AppContainer.get().adManager.getAd(
            AdPlacement.HOME,
            AdPosition.TOPFIXED
        ) as Advertisement.Banner?

        topAdsInfo?.let { advertisementInfo ->
            val bannerHolder = view.findViewById<FrameLayout>(R.id.banner_holder)
            if (DisplayUtils.isTablet()) {
                // On tablets the holder gets 16 density-independent pixels of top padding; at
                // density 2.0 that is 32 pixels.
                bannerHolder.setPadding(0, (16 * DisplayUtils.density).toInt(), 0, 0)
            }

            bannerHolder.addView(
                advertisementViewBuilder.createView(requireActivity(), advertisementInfo) { _, height ->
                    pager.run {
                        // The reported banner height is scaled by density; a height of 50 at
                        // density 3.0 gives 150 pixels of top padding, so pages are not drawn
                        // under the banner. Only the top edge changes, which keeps the bottom ad's
                        // padding.
                        setPadding(
                            paddingStart,
                            (height * DisplayUtils.density).toInt(),
                            paddingEnd,
                            paddingBottom
                        )
                    }
                })
        }

        val bottomAdsInfo = AppContainer.get().adManager.getAd(
            AdPlacement.HOME,
            AdPosition.BOTTOM
        ) as Advertisement.Banner?

        bottomAdsInfo?.let { viewInfo ->
            view.findViewById<FrameLayout>(R.id.banner_holder_bottom).addView(
                advertisementViewBuilder.createView(requireActivity(), viewInfo) { _, height ->
                    pager.run {
                        // Mirrors the top banner for the bottom edge only, so the two callbacks
                        // never overwrite each other's padding.
                        setPadding(
                            paddingStart,
                            paddingTop,
                            paddingEnd,
                            (height * DisplayUtils.density).toInt()
                        )
                    }
                }
            )
        }
    }

    override fun onNewspaperClick(newspaperInfo: NewspaperInfo) {
    }

    override fun onArticleShare(article: Article) {
    }

    override fun onShowArticleActions(actionInfo: ArticleActionInfo?, anchor: View) {
    }

    override fun onRefreshStateChanged(refreshing: Boolean) {
    }

    override fun onSectionHeaderClick(
        type: SectionItem.Type,
        view: View,
        title: String?,
        date: Date?
    ) {
    }

    override fun onSectionMoreClick(type: SectionItem.Type?, view: View) {
    }

    override fun onArticleLinkClick(article: Article?, url: String?) {
    }

    override fun onArticleClick(article: Article) {
    }

    /**
     * This is the only header callback that acts; it opens the same screen as
     * manageFavoritesEvent.
     */
    override fun onManageFavoritesClick() {
        pageController.openManageFavorites(dialogRouter)
    }

    override fun onArticleShown(article: Article?) {
    }

    override fun onSectionClick(section: HomeFeedSection) {
    }

    override fun onLoadMore() {
    }

    override fun onArticleBookmark(article: Article) {
    }

    override fun onScrollToTop() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.viewcontroller_multiple_rss_home, container, false)
    }

    override fun onNavigateUp() {
        // Scrolls smoothly back to the first page; with no view, the safe calls make it a no-op.
        view?.findViewById<ViewPager>(R.id.pager)?.setCurrentItem(0, true)
    }

    override fun onArticleMenuClick(mArticle: Article, view: View?) {
    }

    override fun onArticleAction(article: Article?, action: ArticleAction?) {
    }

    companion object {

    }
}
