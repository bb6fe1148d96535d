/*
 * Drives a home hub screen whose state lives in a HubViewModel that outlives the fragment's views.
 * load() sets that view model up once, hooking it to app-wide events and starting both the cached
 * and the full data load, then always hands control to the subclass through onSetupComplete. The
 * publication shelf opens with a request code that onActivityResult matches to close the hub state
 * and refresh. When there is no feed, showNoFeedMessage fills contentContainer with a prompt whose
 * button reopens that shelf. The NO_FEED argument decides both the no-feed error and the title
 * shift.
 */
package app.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ads.AdManager
import app.ads.AdvertisementViewBuilder
import app.bus.EventBus
import config.AppConfiguration
import app.core.locator.AppContainer
import app.core.Resource
import app.events.LibraryUpdatedEvent
import app.events.PublicationChangedEvent
import app.events.ServiceEvent
import app.events.SubscriptionChangedEvent
import app.events.UserSignedInEvent
import app.events.UserSignedOutEvent
import app.events.FeedRefreshedEvent
import app.flow.ui.ActivityResultHandler
import app.flow.ui.BaseController
import app.hub.HubEvent
import app.hub.HubViewModel
import app.navigation2.ButtonTracker
import app.ui.EmptyStateBuilder
import config.Config
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import java.util.concurrent.TimeUnit

abstract class OnboardingChooserFragment : BaseController(), ActivityResultHandler {

    lateinit var appConfiguration: AppConfiguration

    lateinit var adManager: AdManager

    lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    /**
     * Must be assigned before viewModel is first read, since the lazy viewModels delegate calls
     * this factory and an unset lateinit throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    val viewModel: HubViewModel by viewModels { viewModelProvider }

    var loadingStatusView: LoadingStatusView? = null
    var contentContainer: ViewGroup? = null
    @JvmField var collapsedTitleSize = 12F
    @JvmField var expandedTitleSize = 20F
    var isTablet = false

    /**
     * Owned by the fragment, unlike hubViewModel.disposables and closeDisposables, which live as
     * long as the view model.
     */
    val disposables = io.a_2()

    val navController: ButtonTracker
        get() = AppContainer.get().buttonTracker()

    abstract fun onSetupComplete()

    /**
     * Safe to call on every view creation: the one-time setup is skipped once the view model
     * already holds a noFeed value, but onSetupComplete still runs each time.
     */
    fun load() {
        val hubViewModel = viewModel
        val noFeed = shouldShowNoFeedError()
        // The hub is initialised only once per view model instance
        if (hubViewModel.noFeed == null) {
            hubViewModel.noFeed = noFeed
            // The feed is hidden for a no-feed screen or when the home collection type is None, so
            // a false noFeed with CollectionType.None still hides it.
            hubViewModel.feedHidden = noFeed ||
                hubViewModel.appConfiguration.home.collectionType == AppConfiguration.CollectionType.None
            // Set synchronously so observers see Loading before any event handler or data load can
            // post a result.
            hubViewModel.hubResult.setValue(Resource.Loading())
            // The permission event is only posted on Android 13 (API 33) and later, and only when
            // the use case also agrees.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hubViewModel.showRequestNotificationPermissionUseCase.shouldRequestNotifications()) {
                hubViewModel.uiEvent.postValue(HubEvent.RequestNotificationPermission())
            }
            // Seven bus listeners follow, one per event type, each forwarding to the matching view
            // model handler and each added to hubViewModel.disposables so they share the view
            // model's lifetime rather than the fragment's.
            hubViewModel.disposables.b(
                EventBus.instance.listen(UserSignedInEvent::class.java).j(ho.a_2.a())
                    .k { hubViewModel.onUserSignedIn(it) }
            )
            hubViewModel.disposables.b(
                EventBus.instance.listen(UserSignedOutEvent::class.java).j(ho.a_2.a())
                    .k { hubViewModel.onUserSignedOut(it) }
            )
            hubViewModel.disposables.b(
                EventBus.instance.listen(SubscriptionChangedEvent::class.java).j(ho.a_2.a())
                    .k { hubViewModel.onSubscriptionChanged(it) }
            )
            hubViewModel.disposables.b(
                EventBus.instance.listen(PublicationChangedEvent::class.java).j(ho.a_2.a())
                    .k { hubViewModel.onPublicationChanged(it) }
            )
            hubViewModel.disposables.b(
                EventBus.instance.listen(ServiceEvent::class.java).j(ho.a_2.a())
                    .k { hubViewModel.onServiceEvent(it) }
            )
            hubViewModel.disposables.b(
                EventBus.instance.listen(FeedRefreshedEvent::class.java).j(ho.a_2.a())
                    .k { hubViewModel.onFeedRefreshed(it) }
            )
            hubViewModel.disposables.b(
                EventBus.instance.listen(LibraryUpdatedEvent::class.java).j(ho.a_2.a())
                    .k { hubViewModel.onLibraryUpdated(it) }
            )
            val disposables = hubViewModel.disposables
            // onCachedDataLoaded is wired to a chain built around loadCachedData, while loadData
            // is called directly just below without waiting for it.
            val completable = oo.g_2 { hubViewModel.loadCachedData() }.u(cp.a_2.c).o(ho.a_2.a())
            val observer = no.f { hubViewModel.onCachedDataLoaded() }
            completable.a(observer)
            // The same observer is passed to the chain and then added to the view model's
            // disposables.
            disposables.b(observer)
            hubViewModel.loadData()
        }
        onSetupComplete()
    }

    /**
     * Reads the fragment arguments; a missing NO_FEED key counts as false.
     */
    fun shouldShowNoFeedError() = args.getBoolean(NO_FEED, false)

    /**
     * Both branches return false, including the shelf result it acts on.
     */
    override fun onActivityResult(controller: BaseController, resultCode: Int, intent: Intent?): Boolean {
        return when (controller.requestCode) {
            REQUEST_CODE_SHELF_FRAGMENT -> {
                val hubViewModel = viewModel
                // The view state is set to Closed before refresh, which runs at once, while
                // onShelfClosed is wired through a chain built with a three-second value and kept
                // in closeDisposables.
                hubViewModel.viewState = HubViewModel.ViewState.Closed
                val disposables = hubViewModel.closeDisposables
                val completable = oo.e_2.b.h(3L, TimeUnit.SECONDS).u(cp.a_2.c).o(ho.a_2.a())
                val observer = no.f { hubViewModel.onShelfClosed() }
                completable.a(observer)
                disposables.b(observer)
                hubViewModel.refresh()
                false
            }

            else -> false
        }
    }

    /**
     * Passing true opens the shelf in publication-edit mode; false sends an empty bundle. The
     * request code ties the result back to onActivityResult.
     */
    fun showAllPublications(selectCategoryForRss: Boolean) {
        val bundle = Bundle()
        if (selectCategoryForRss)
            bundle.putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS")
        pageController
            .openWithResult(dialogRouter, bundle, REQUEST_CODE_SHELF_FRAGMENT).setTargetBaseFragment(this)
    }

    fun loadAnonymousOrAccountInfo() {
        // The flag is set after the first opening, so while it stays true later calls do nothing.
        if (!tp.h_2.r) {
            AppContainer.get().navigator().openSignIn(dialogRouter)
            tp.h_2.r = true
        }
    }

    /** The title moves over as the app bar collapses only when the back arrow sits before it. */
    fun isTitleShiftEnabled() = shouldShowNoFeedError()

    /** Back out of this screen in the router that holds it. */
    fun navigationBack() {
        routerFragment?.navigateBack()
    }

    /**
     * Does nothing if contentContainer is null. Hiding clears the children, so the next show
     * builds the empty state again.
     */
    fun showNoFeedMessage(show: Boolean) {
        val container = contentContainer ?: return
        container.visibility = if (show) View.VISIBLE else View.GONE

        if (!show) {
            container.removeAllViews()
        } else {
            // Building only into an empty container keeps repeated show calls from stacking
            // duplicate prompts.
            if (container.childCount == 0) {
                val builder = EmptyStateBuilder(container.context)
                builder.addImage(
                    R.drawable.home_choose_publications,
                    (30 * Config.density).toInt(),
                    ContextCompat.getColor(requireContext(), R.color.colorOnSecondary)
                )
                builder.addText(
                    R.string.oem_home_choose_publications_text,
                    color = ContextCompat.getColor(requireContext(), R.color.colorOnSecondary),
                    textSize = 20 * Config.scaledDensity,
                    mTopPadding = (24 * Config.density).toInt()
                )
                builder.addButton(
                    R.string.onboarding_intro_choose,
                    0,
                    0,
                    { view ->
                        showAllPublications(shouldShowNoFeedError())
                    },
                    width = (315 * Config.density).toInt(),
                    height = ViewGroup.LayoutParams.WRAP_CONTENT,
                    id = R.id.choose_publication
                )

                val emptyStateLayout = builder.layout
                emptyStateLayout.gravity = Gravity.CENTER
                // Layout params are set explicitly so the prompt fills the container, which is
                // assumed to be a FrameLayout-style parent.
                emptyStateLayout.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                container.addView(emptyStateLayout)
            }
        }
    }

    companion object {
        const val NO_FEED = "no_feed"
        const val NO_FLAGS: Int = 0x00000000
        /**
         * Matched against controller.requestCode in onActivityResult; any other code returns false
         * untouched.
         */
        private const val REQUEST_CODE_SHELF_FRAGMENT = 41001
    }
}
