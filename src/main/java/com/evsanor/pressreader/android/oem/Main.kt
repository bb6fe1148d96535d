/*
 * The app's single activity hosts two router fragments. The dialog router holds the start-up
 * screens (startup, splash, consent, onboarding and free-trial prompts), and the main router holds
 * content under a tab bar. onCreate takes its dependencies from the app component, pushes one
 * start fragment into an empty dialog router, subscribes to the view model's progress state and
 * events, and starts version, update and authorization checks. Activity results, fragment results,
 * listener callbacks and back presses become view model calls (proceed, retry, navigateTo) or
 * events. Deep links arrive as a data URI, a "command" extra or a serialized item.
 */
package com.evsanor.pressreader.android.oem

import account.UserProfileRepository
import app.navigation.AnalyticsManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.core.ContentLoader
import app.account.AuthorizationFragment
import app.core.locator.AppContainer
import assets.ResourceLoader
import app.resources.VersionChecker
import au.com.pacificmags.digital.diabeticliving.R
import app.auth.DeviceAuthorizer
import base.FloatingViewActivity
import com.auth0.android.provider.AuthenticationActivity
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import comments.CommentStore
import config.AppConfiguration
import config.ReadingHistory
import settings.UserSettings
import app.core.InAppUpdater
import app.core.ServiceRepository
import deeplink.DeepLinkRouter
import app.bus.EventBus
import app.flow.ui.BaseController as BaseFragment
import app.di2.AppInitializer
import app.di2.DaggerAppComponent
import app.onboarding.OnboardingIntroFragment
import app.observers.DispatchObserver
import app.library.MyLibraryCatalog
import main.ContinueFlow
import mainscreen.MainEvent
import main.MainViewModel
import app.main.MainEvent as ProgressState
import app.observers.ObserverDispatcher
import main.RetryFlow
import app.navigation2.AppNavigator
import app.navigation2.FragmentRouter
import app.onboarding2.OnboardingStatusController
import app.ui.animation.PurchaseFragment
import app.reading.articlepopup.ArticleViewMode
import layoutlisteners.FreeTrialExpiredFragment
import startup.GdprConsentFragment
import startup.SplashFragment
import startup.StartupFragment
import tracking.AnalyticsEvent
import tracking.ReadingEvent

class Main : FloatingViewActivity(), FragmentRouter, GdprConsentFragment.Listener,
    OnboardingIntroFragment.DismissListener, FreeTrialExpiredFragment.FreeTrialListener {

    /**
     * Each private code selects a branch in onActivityResult. SIGN_IN is also used by the
     * migration dialog's sign-in launch, and UPDATE is also handed to the billing manager in
     * onNewIntent when a link carries a token.
     */
    private val DESTINATION_REQUEST_CODE = 4001
    private val SIGN_IN_REQUEST_CODE = 4002
    private val UPDATE_REQUEST_CODE = 4003
    private val RETRY_REQUEST_CODE = 4004
    private val CLOSE_REQUEST_CODE = 4005

    // The codes the screens opened for main-screen events (DispatchObserver) report back with.
    val requestDestination get() = DESTINATION_REQUEST_CODE
    val requestSignIn get() = SIGN_IN_REQUEST_CODE
    /**
     * These public codes continue the private sequence at 4006 to 4008. onActivityResult has no
     * branch for them, so their results reach only the current top fragment's onActivityResult.
     */
    val requestRegister = 4006
    val requestForResult = 4007
    val requestFreeTrialExpired = 4008

    /**
     * Assigned near the end of onCreate, after the routers, subscriptions and fragment listeners
     * are set up; reading it earlier throws.
     */
    lateinit var viewModel: MainViewModel
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Filled from the app component at the very start of onCreate, before super.onCreate. If the
     * holder's cacheStore is null, the run block is skipped and these stay unassigned.
     */
    lateinit var settingsStore: UserProfileRepository
    lateinit var userSession: UserSettings
    lateinit var appConfiguration: AppConfiguration
    lateinit var resourceUrlDownloader: VersionChecker
    lateinit var deepLinking: DeepLinkRouter
    lateinit var downloadManager: AnalyticsManager
    lateinit var serviceManager: ServiceRepository
    lateinit var cacheManager: ReadingHistory
    lateinit var fileStorage: MyLibraryCatalog

    lateinit var navigationController: AppNavigator
    lateinit var oemParams: AppConfiguration.SearchSettings
    private lateinit var routerFragment: RouterFragment
    lateinit var dialogRouterFragment: RouterFragment
    private lateinit var navigationBar: ViewGroup
    lateinit var navigationBarContainer: ViewGroup
    /**
     * Fetched from AppContainer on first use, which is the buildTabs call in onCreate.
     */
    val navbar by lazy { AppContainer.getInstance().navigationTracker }
    /**
     * Nullable so that onActivityResult, onResume and onDestroy skip update handling until
     * onCreate has created it.
     */
    private var appUpdateManager: InAppUpdater? = null

    /**
     * Built on the first showAuthorizationRequired call and reused on every later call.
     */
    private var authRequiredDialog: DeviceAuthorizer? = null

    @JvmField var firstLaunchDialog: AlertDialog? = null
    @JvmField var migrationDialog: AlertDialog? = null

    /**
     * onCreate and handleDeepLink pass their subscriptions to b() on this object, and onDestroy
     * calls d() on it.
     */
    @JvmField val disposables = io.a_2()

    /**
     * Returns the consent fragment found in the dialog router, cast to BaseFragment. It is null
     * when no consent fragment is there (index -1) or the cast fails.
     */
    val topDialogFragment: BaseFragment?
        get() {
            val fragmentIndex = findGdprConsentFragmentIndex()
            return if (fragmentIndex == -1) null else dialogRouterFragment.fragments[fragmentIndex] as? BaseFragment
        }

    /**
     * A dialog router holding at least one entry always wins, even over a deeper main-router
     * stack. activity results and permission results are forwarded to whatever this returns.
     */
    private val currentFragment: Fragment?
        get() = when {
            hasDialogFragments() -> dialogRouterFragment.getTopFragment()
            routerFragment.backStackSize > 0 -> routerFragment.getTopBaseFragment()
            else -> null
        }

    /**
     * Scans from the bottom of the list and returns the lowest consent fragment's index. For
     * example, [SplashFragment, GdprConsentFragment] gives 1, and a list with no consent fragment
     * gives -1.
     */
    private fun findGdprConsentFragmentIndex(): Int {
        for ((attempt, fragment) in dialogRouterFragment.fragments.withIndex()) {
            if (fragment is GdprConsentFragment) {
                return attempt
            }
        }
        return -1
    }

    /**
     * The isInitialized checks let callers ask for the routers before onCreate has assigned them;
     * they get null instead of an exception.
     */
    override fun getMainRouter() = if (::routerFragment.isInitialized) routerFragment else null

    override fun getDialogRouter() = if (::dialogRouterFragment.isInitialized) dialogRouterFragment else null

    private fun hasDialogFragments() = dialogRouterFragment.backStackSize >= 1

    /**
     * Compares the consent fragment's position in the fragment list with the top back-stack slot.
     * With backStackSize 2, a consent fragment at index 1 gives true; at index 0 it gives false.
     */
    fun isTopDialogShowing(): Boolean =
        dialogRouterFragment.backStackSize > 0 && findGdprConsentFragmentIndex() == dialogRouterFragment.backStackSize - 1


    /**
     * Called from onCreate. The error listener, the state callback and the disposeSubscription
     * override all end in finish(), so any of those outcomes closes the activity.
     * startAuthorization runs on every call, not only the first.
     */
    fun showAuthorizationRequired() {
        if (authRequiredDialog == null) {
            authRequiredDialog = object : DeviceAuthorizer(this@Main, true) {
                override fun disposeSubscription() {
                    this@Main.finish()
                    super.disposeSubscription()
                }
            }
            authRequiredDialog?.apply {
                errorListener = ContentLoader.OnResultListener {
                    finish()
                }
                resultListener = app.payment.options.EventRelay(this@Main, 0)
                state = ContentLoader.Callback { finish() }
                errorMessage = resources.getString(R.string.dlg_authorization_required)
            }
        }
        authRequiredDialog?.startAuthorization()
    }

    // Falls back to the "command" extra when the intent carries no data URI.
    fun handleDeepLink(intent: Intent?) {
        // A null intent, or one with neither data nor a "command" extra, leaves data null, and
        // nothing happens.
        val data: Uri? = intent?.data ?: intent?.extras?.getString("command")?.let { Uri.parse(it) }
        if (data != null) {
            // An article_id link both starts the article request and clears the activity's intent.
            // The same URI is still passed to deepLinking.resolve below.
            val articleId = data.getQueryParameter("article_id")
            if (articleId != null) {
                disposables.b(openArticleItem(articleId).s({ }, { }))
                setIntent(null)
            }
            // Each resolved item goes to the navigation controller together with both routers. The
            // observer itself is registered with disposables.
            val observer = no.g_2<DeepLinkItem>({ item ->
                navigationController.handleDeepLink(routerFragment, dialogRouterFragment, item)
            }, lo.a_2.e)
            deepLinking.resolve(data).u(ho.a_2.a()).d(observer)
            disposables.b(observer)
        }
    }

    /**
     * Builds an articles/GetItems call on the fallback service for the one article id, with fixed
     * options and the socialProfileId taken from oemParams. oemParams is set in onCreate, so this
     * must not run before it. handleDeepLink subscribes with empty handlers, so the response is
     * not used there.
     */
    fun openArticleItem(articleId: String): go.b_2 {
        val service = serviceManager.fallbackService
        val search = hashMapOf("socialProfileId" to oemParams.profileId)
        val request = ApiRequest(service, "articles/GetItems")
        request.addParam("articles", articleId)
        request.addParam("pages", "")
        request.addParam("options", "1")
        request.addParam("comment", "LatestByAll")
        request.addParam("viewType", "bookmarks")
        for (key in search.keys) {
            request.addParam(key, search[key])
        }
        val response = to.r(request.execute().u(cp.a_2.b)) { it }.u(ho.a_2.a())
        return oo.n_2(oo.k_2(to.k_2(response) { }.doOnSubscribe { }))
    }

    /**
     * onDismiss2 and onAcceptedPrompt both post Continue. The second events observer in onCreate
     * then clears the dialog router and sets the progress state to Closed.
     */
    override fun onDismiss2() = onAcceptedPrompt()

    fun onAcceptedPrompt() {
        viewModel.events.value = MainEvent.Continue()
    }

    fun onOpenHome() {
        viewModel.navigateTo("DESTINATION_SCREEN_HOME")
    }

    /**
     * Results delivered through this entry point take exactly the same path as the activity's own
     * onActivityResult.
     */
    override fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        this.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters: a failed update is logged first, then super runs, then the top fragment gets
     * the result, and only then is the request code matched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        appUpdateManager?.let {
            if (requestCode == it.requestCode && resultCode != RESULT_OK) {
                mu.a_2.a.c("Application update flow failed with result code: $resultCode")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        val topFragment = currentFragment
        topFragment?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // RESULT_OK (-1) and the custom code 2 both retry. Any other result, including
            // RESULT_CANCELED (0), does nothing.
            RETRY_REQUEST_CODE -> {
                when (resultCode) {
                    RESULT_OK -> viewModel.retry()
                    2 -> viewModel.retry()
                }
            }
            // Any non-cancelled result counts. A signed-in user gets Loading if needsLoading() and
            // Closed otherwise, but only when the state isn't already Closed, and then RetryFlow
            // is posted. A signed-out user just proceeds.
            UPDATE_REQUEST_CODE -> {
                if (resultCode != RESULT_CANCELED) {
                    if (viewModel.session.isSignedIn()) {
                        val progressState = if (viewModel.needsLoading())
                            ProgressState.Loading
                        else
                            ProgressState.Closed
                        if (viewModel.progressState.value != ProgressState.Closed) {
                            viewModel.progressState.value = progressState
                        }
                        viewModel.postAction(RetryFlow(viewModel))
                    } else {
                        viewModel.proceed()
                    }
                }
            }
            // Results of the SIGN_IN code, including the migration dialog's sign-in, are handled
            // as consent/onboarding results.
            SIGN_IN_REQUEST_CODE -> {
                handleGdprResult(resultCode)
            }
            // Results of the DESTINATION code are read for a destination extra and a sign-in
            // result.
            DESTINATION_REQUEST_CODE -> {
                handleSignInResult(resultCode, data)
            }
            CLOSE_REQUEST_CODE -> {
                viewModel.proceed()
            }
        }
    }

    /**
     * Result code 2 counts as signed in and is reported to OnboardingStatusController. The method
     * always proceeds. Only the sign-up destination also posts ShowSignUp, with the inverse of
     * allowSignUp. Null data means a null destination, so it just proceeds.
     */
    private fun handleSignInResult(resultCode: Int, data: Intent?) {
        val destination = data?.getStringExtra("DESTINATION_SCREEN_KEY")
        val isSignedIn = resultCode == 2
        OnboardingStatusController.getInstance().finish(isSignedIn)
        if (destination != "DESTINATION_SCREEN_SIGN_UP") {
            viewModel.proceed()
        } else {
            viewModel.proceed()
            viewModel.events.value = MainEvent.ShowSignUp(!viewModel.appConfiguration.searchSettings.allowSignUp)
        }
    }

    /**
     * Only RESULT_CANCELED (0) marks onboarding as finished. Every result code still proceeds.
     */
    private fun handleGdprResult(resultCode: Int) {
        val isOnboardingFinished = resultCode == RESULT_CANCELED
        if (isOnboardingFinished) {
            OnboardingStatusController.getInstance().finish(true)
        }
        viewModel.proceed()
    }

    /**
     * Checked in order. If sign-up is allowed and onboarding isn't done, it shows sign-up.
     * Otherwise, a signed-in user with the need_show_onboarding flag goes to the home destination.
     * In every other case it proceeds.
     */
    override fun onPrimaryClick() {
        if (viewModel.appConfiguration.searchSettings.allowSignUp && !viewModel.isOnboardingDone()) {
            viewModel.events.value = MainEvent.ShowSignUp(!viewModel.appConfiguration.searchSettings.allowSignUp)
        } else if (viewModel.session.isSignedIn() && viewModel.session.prefs.getBoolean("need_show_onboarding", false)) {
            viewModel.navigateTo("DESTINATION_SCREEN_HOME")
        } else {
            viewModel.proceed()
        }
    }

    override fun onSecondaryClick() {
        viewModel.proceed()
    }

    /**
     * The flag is written with apply(). If isGdprRequired(), a Continue event is posted to the
     * observers; otherwise ContinueFlow is posted to the view model.
     */
    override fun onGdprAccepted() {
        with(viewModel) {
            with(session.prefs.edit()) {
                putBoolean("GdprAccepted", true)
                apply()
            }
            if (isGdprRequired()) {
                events.value = MainEvent.Continue()
            } else {
                postAction(ContinueFlow(this))
            }
        }
    }

    /**
     * The return value is true for OnboardingIntroFragment and FreeTrialExpiredFragment.
     * PurchaseFragment results are acted on but return false, and any other fragment returns false
     * without being handled.
     */
    override fun onFragmentResult(fragment: BaseFragment, resultCode: Int, data: Intent?): Boolean {
        return when (fragment) {
            is OnboardingIntroFragment -> {
                handleGdprResult(resultCode)
                true
            }
            is PurchaseFragment -> {
                handleSignInResult(resultCode, data)
                false
            }
            is FreeTrialExpiredFragment -> {
                viewModel.proceed()
                true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Forwarded to the same top fragment that receives activity results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val topFragment = currentFragment
        topFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * Close is turned into finish() by the second events observer in onCreate.
     */
    override fun onDismiss() {
        viewModel.events.value = MainEvent.Close()
    }

    override fun onBackPressed() {
        // With the consent fragment on top, back goes straight to the activity default. Otherwise
        // the dialog router gets the first chance, then the main router, which pops only while it
        // holds more than one entry so the last screen is left to the activity default (after the
        // root screen's own back, e.g. the More screen's, which pops the screens of its router).
        if (isTopDialogShowing()) {
            super.onBackPressed()
        } else {
            var handled = false
            if (hasDialogFragments()) {
                handled = dialogRouterFragment.handleBack()
            }
            if (!handled) {
                if (routerFragment.childFragmentManager.backStackEntryCount > 1) {
                    routerFragment.handleBack()
                } else if (routerFragment.getTopBaseFragment()?.handleBack() != true) {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * Both routers forward the change, but only to children that are BaseFragment; other fragments
     * are skipped.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        propagateConfigurationChanged(routerFragment, newConfig)
        propagateConfigurationChanged(dialogRouterFragment, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (AppInitializer.holder.cacheStore as DaggerAppComponent?)?.run {
            viewModelProvider = viewModelFactory.get()
            settingsStore = offerRepositoryProvider.get()
            userSession = appComponent.appSettings
            appConfiguration = appComponent.appConfiguration
            resourceUrlDownloader = appComponent.subscriptionManager
            deepLinking = DeepLinkRouter(
                appComponent.appConfiguration,
                appComponent.playerController,
                appComponent.contextHelper,
                CommentStore()
            )
            downloadManager = appComponent.billingClient
            serviceManager = appComponent.componentRegistry
            cacheManager = appComponent.databaseConfig
            fileStorage = appComponent.playerController
        }

        super.onCreate(savedInstanceState)
        applyNightMode()

        // The routers and bars are looked up only after setContentView. The !! throws if the
        // layout lacks any of these ids.
        setContentView(R.layout.oem_main)
        navigationController = AppContainer.getInstance().navigationController
        oemParams = appConfiguration.searchSettings

        navigationBar = findViewById<ViewGroup>(R.id.navigation_bar)!!
        navigationBarContainer = findViewById<ViewGroup>(R.id.navigation_bar_container)!!

        dialogRouterFragment = findViewById<FragmentContainerView>(R.id.dialog_fragment_container)!!.getFragment()
        routerFragment = findViewById<FragmentContainerView>(R.id.fragment_container_view)!!.getFragment()

        // Runs only when the dialog router holds no fragments yet (restored ones are kept). The
        // stack is cleared and exactly one start fragment is pushed: startup if enabled, otherwise
        // splash when the named layout exists (getIdentifier returns 0 when it doesn't), otherwise consent.
        if (dialogRouterFragment.isEmpty) {
            // The layout is looked up by name at runtime, so its presence decides whether splash
            // can be chosen.
            val splashFragmentId = resources.getIdentifier(
                "fragment_splash_arkansas", "layout", packageName
            )
            val args = Bundle()
            args.putInt("layoutId", splashFragmentId)

            val dialogFragment: BaseFragment = when {
                appConfiguration.user.showStartup -> StartupFragment.newInstance(startupListener = this)
                splashFragmentId != 0 -> SplashFragment.newInstance()
                else -> GdprConsentFragment.newInstance(listener = this)
            }
            dialogRouterFragment.clearStack()

            dialogRouterFragment.navigate(dialogFragment, null) { }
        }

        // Tabs are built on the main router, so tab navigation acts on that router and never on
        // the dialog router.
        navbar.buildTabs(routerFragment, this, navigationBar)

        disposables.b(
            po.s_2(EventBus.listen(AnalyticsEvent::class.java).onTerminateDetach().observeOn(cp.a_2.c)) { it }
                .j(ho.a_2.a())
                .k { }
        )

        disposables.b(
            po.s_2(EventBus.listen(ReadingEvent::class.java).onTerminateDetach().observeOn(cp.a_2.c)) { it }
                .j(ho.a_2.a())
                .k { }
        )

        disposables.b(
            oo.n_2(oo.c_2(ResourceLoader(resourceUrlDownloader, true)).u(cp.a_2.c)).s({ }, { })
        )

        // The updater is created before the version check and the authorization prompt. From here
        // on, onActivityResult, onResume and onDestroy act on it.
        appUpdateManager = InAppUpdater(this@Main)
        resourceUrlDownloader.checkLatestVersion()

        showAuthorizationRequired()

        // Fragments already in the dialog router, such as restored ones that the start-fragment
        // block skips, get this activity as their listener again.
        dialogRouterFragment.fragments.forEach {
            when (it) {
                is GdprConsentFragment -> it.listener = this
                is OnboardingIntroFragment -> it.listener = this
                is FreeTrialExpiredFragment -> it.callbacks = this
            }
        }

        // Two observers see every event. The first forwards all events to DispatchObserver,
        // holding OpenForResult and FreeTrialExpired until the sign-in form is gone. The second
        // reacts only to Continue and Close.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(MainViewModel::class.java)
        viewModel.progressState.observe(this, ObserverDispatcher(this, 1))
        val startFlow = DispatchObserver(this, 1)
        viewModel.events.observe(this) { event ->
            if (event is MainEvent.OpenForResult || event is MainEvent.FreeTrialExpired) afterSignInForm { startFlow.onChanged(event) }
            else startFlow.onChanged(event)
        }
        viewModel.events.observe(this) { event ->
            when (event) {
                is MainEvent.Continue -> {
                    dialogRouterFragment.clearStack()
                    // The start flow's own screens (put in the main router with replace, no back stack entry
                    // to pop) give way to the start destination once answered.
                    routerFragment.fragments.filter { it is OnboardingIntroFragment || it is FreeTrialExpiredFragment }
                        .forEach { routerFragment.childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
                    // The start flow ends: ObserverDispatcher(main, 1) opens the start destination and the link.
                    viewModel.progressState.value = ProgressState.Closed
                }
                is MainEvent.Close -> finish()
                else -> {}
            }
        }

        // Called last, after the start fragment, the listeners and the observers are all in place.
        dialogRouterFragment.onInitialized()
    }

    /**
     * Subscriptions are released first; then the updater is passed to e() on its appUpdateManager,
     * all before super.onDestroy.
     */
    override fun onDestroy() {
        disposables.d()
        appUpdateManager?.let { it.appUpdateManager.e(it) }
        super.onDestroy()
    }

    /**
     * A token query parameter makes the billing manager see an UPDATE_REQUEST_CODE result with
     * RESULT_OK. Then the serialized item is opened, then the URI is handled, so one intent can
     * trigger all three.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        var hasTokenParam = false
        val data = intent?.data
        val paramNames = data?.queryParameterNames
        if (intent != null && data != null && paramNames != null) {
            if (paramNames.contains("token")) {
                hasTokenParam = true
            }
        }
        if (hasTokenParam) {
            AppContainer.getInstance().billingManager.onActivityResultHandled(UPDATE_REQUEST_CODE, RESULT_OK, intent)
        }
        openDeepLinkFromIntent(intent)
        handleDeepLink(intent)
    }


    fun openDeepLinkFromIntent(intent: Intent?) {
        val deepLinkItem = intent?.extras?.getSerializable("openDeeplink") as? DeepLinkItem
        deepLinkItem?.apply {
            navigationController.handleDeepLink(routerFragment, dialogRouterFragment, this)
        }
    }

    /**
     * migrationDialog is set to null before showMigrationDialog because that method returns at
     * once while the field holds a dialog. Update info is requested again on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (migrationDialog?.isShowing == true) {
            migrationDialog!!.dismiss()
            migrationDialog = null
            showMigrationDialog()
        }
        appUpdateManager?.let { updater ->
            updater.appUpdateManager.c().e { info -> updater.onAppUpdateInfo(info) }
        }
    }

    /**
     * After the first show, the field stays non-null even once the dialog is dismissed with
     * cancel, so later calls return without showing it again. The sign-in button's result comes
     * back under SIGN_IN_REQUEST_CODE.
     */
    fun showMigrationDialog() {
        if (migrationDialog != null) {
            return
        }
        with(AlertDialog.Builder(this)) {

            val message = getString(R.string.migration_sign_in, appConfiguration.productName)
            setMessage(message)
            setPositiveButton(R.string.sing_in) { _, _ ->
                AuthenticationActivity.launchForResult(this@Main, SIGN_IN_REQUEST_CODE)
            }
            setNegativeButton(R.string.btn_cancel) { _, _ ->
            }
            migrationDialog = show()
        }
    }

    /**
     * Each call builds a new dialog and overwrites the field. Retry asks the view model to retry,
     * and cancel closes the activity.
     */
    private fun showFirstLaunchError() {
        firstLaunchDialog = AlertDialog.Builder(this, R.style.Theme_Pressreader_Light_Dialog_Alert).run {
            setTitle(R.string.error_dialog_title)
            setMessage("You need internet for the first launch")
            setPositiveButton(R.string.btn_retry) { _, _ ->
                viewModel.retry()
            }
            setNegativeButton(R.string.btn_cancel) { _, _ ->
                finish()
            }
            create()
        }
        firstLaunchDialog!!.show()
    }

    private fun propagateConfigurationChanged(fragmentRouter: RouterFragment, newConfig: Configuration) {
        fragmentRouter.fragments.forEach {
            if (it is BaseFragment) {
                it.onConfigurationChanged(newConfig)
            }
        }
    }

    fun close() {
        finish()
    }

    /**
     * The start flow's own screens take the main router's place with no back stack entry: asked for while the
     * sign-in form (pushed with one) is still there, they open once it is gone, or its pop would bring back the
     * screen beneath over them.
     */
    private fun afterSignInForm(open: () -> Unit) {
        // With no AuthorizationFragment, open runs immediately. Otherwise, the listener removes
        // itself on the first back-stack change that leaves none, so open runs exactly once.
        val manager = routerFragment.childFragmentManager
        if (routerFragment.fragments.none { it is AuthorizationFragment }) return open()
        manager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                if (routerFragment.fragments.none { it is AuthorizationFragment }) {
                    manager.removeOnBackStackChangedListener(this)
                    open()
                }
            }
        })
    }

    fun navigateToStartDestination() {
        // A main router that already shows screens keeps them.
        if (!routerFragment.isEmpty) {
            return
        }

        // Home opens the newsfeed in TopNews mode, Library hands the router to onNavigatorReady,
        // and Catalog opens the default catalog. Any other value leaves the main router empty.
        when (appConfiguration.searchSettings.startDestination) {
            AppConfiguration.StartDestination.Home -> navigationController.openNewsfeed(
                routerFragment, ArticleViewMode.TopNews.name
            )
            AppConfiguration.StartDestination.Library -> {
                navigationController.onNavigatorReady(routerFragment)
            }
            AppConfiguration.StartDestination.Catalog -> {
                navigationController.openDefaultCatalog(
                    routerFragment
                )
            }
            else -> {
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
