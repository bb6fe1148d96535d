/*
 * Builds a More menu screen whose buttons (settings, about, customer service, account, online
 * view, sign in or out, and optional configured rows) push screens into a child RouterFragment
 * taken from R.id.child_fragment_container. When the layout contains R.id.master_detail, menu and
 * child router share the screen: a detail fragment is placed at once, child toolbars are hidden,
 * dividers are shown and the button matching the router's top screen is highlighted. Calls must
 * run in order: onCreateView injects dependencies and builds avatarUploadPresenter, then
 * onViewCreated sets childRouterFragment, which the later methods read. View-model streams rerun
 * the account, profile and sign-in updates, and their handles stay in disposables until
 * onDestroyView.
 */
package app.ui.handlers

import app.ui.about.AboutFragment
import app.dispatch.AccountDetailsFragment
import accounts.AccountsFragment
import actions.AccountActions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.d_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import config.AppConfiguration
import au.com.pacificmags.digital.diabeticliving.R
import avatar.AvatarHost
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import app.flow.ui.BaseBindingFragment
import app.flow.ui.BaseController as BaseFragment
import com.evsanor.pressreader.android.publications.model.NavBarConfiguration
import com.evsanor.pressreader.android.view.AvatarView
import config.Config
import customerservice.CustomerServiceFragment
import app.catalog2.DialogClickHandler
import app.onboarding.MoreComponentHolder
import javax.inject.Inject
import layoutlisteners.MyLibrarySeeAllFragment
import app.core.locator.AppContainer
import app.navigation3.MenuConfig
import app.navigation2.ButtonTracker as NavigationController
import config.Config as Platform
import account.UserProfileRepository
import app.settings3.SettingsFragment
import app.avatar.AvatarUploadPresenter

/**
 * Acts as AvatarHost through avatarView and as a listener for account details and account actions;
 * the two listener callbacks below have empty bodies, while the dialog overrides further down do
 * the work.
 */
class MoreFragment :
    BaseFragment(),
    AvatarHost,
    AccountDetailsFragment.AccountDetailsListener,
    AccountActions.AccountsListener {
    /**
     * Factory behind viewModel; it must be injected in onCreateView before viewModel is first
     * read, because the viewModels delegate resolves lazily through it.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Built in onCreateView rather than injected; as with any lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var avatarUploadPresenter: AvatarUploadPresenter

    /**
     * Filled by MoreComponentHolder.component; if that component is null, injection is skipped and
     * the first read here throws.
     */
    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    companion object {
        const val INITIAL_ZERO = 0
    }

    /**
     * Assigned in onViewCreated; every push, back-stack read, highlight and back press goes
     * through it, so none of them may run before that assignment.
     */
    lateinit var childRouterFragment: RouterFragment

    /**
     * Receives the four handles added in onViewCreated; onDestroyView calls d() on it.
     */
    var disposables = io.a_2()

    /**
     * Created lazily from viewModelProvider on first access, so nothing may touch it before
     * injection in onCreateView.
     */
    val viewModel: ServiceEventViewModel by viewModels { viewModelProvider }

    /**
     * Read once when the fragment is constructed; shouldShowSettings and isClickableAccountButton
     * read configuration again at call time instead.
     */
    var appConfiguration: AppConfiguration = AppContainer.get().appConfiguration()

    /**
     * Built at construction from pageController; onViewCreated looks up menu rows in it by type
     * name and icon alias.
     */
    val navBarPresenter = MenuConfig(pageController)

    /**
     * Every read asks viewModel again, so it may be null and may differ between two reads.
     */
    override val service: Service?
        get() = viewModel.getService()

    // Set when the layout contains the master-detail pane
    var hasMasterDetail: Boolean = false

    /**
     * Settings are hidden only when the configuration is restricted and settingsAllowed is false.
     * Example: restricted=true with settingsAllowed=false gives false; restricted=false gives true
     * whatever the flag is.
     */
    val shouldShowSettings: Boolean
        get() {
            val configuration = AppContainer.get().appConfiguration()
            return !configuration.config.restricted || configuration.flags.settingsAllowed
        }

    /**
     * Returns true on a single-pane layout and false when the master-detail pane is present.
     */
    override fun hasPendingChanges(): Boolean = this.hasMasterDetail.not()

    /**
     * Finds R.id.profile_photo, then R.id.avatar_image inside it; the non-null cast throws when
     * the fragment has no view or profile_photo is missing.
     */
    override val avatarView: ImageView
        get() = (view?.findViewById<ViewGroup>(R.id.profile_photo) as ViewGroup).findViewById(R.id.avatar_image)

    override fun onAccountChanged() {
        // Do nothing
    }

    override fun onServiceChanged(service: Service?) {
        // Do nothing
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection has to come first, because the next lines read viewModel and its delegate
        // needs viewModelProvider.
        MoreComponentHolder.component?.inject(this)
        val repository = this.userProfileRepository
        val service = this.viewModel.getService()
        val activity = this.activity
        // The presenter keeps the service as it is at this moment; refreshAccount hands it a newer
        // non-null service later.
        this.avatarUploadPresenter = AvatarUploadPresenter(this, repository, service, activity)
        return inflater.inflate(R.layout.oem_more, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The avatar presenter sees every result first, without resultCode; the router's top child
        // then gets the full result, but only when getTopChildFragment finds an attached
        // BaseFragment.
        this.avatarUploadPresenter.onActivityResult(requestCode, data)

        val fragment =
            this.getTopChildFragment()

        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        // Each resume reports the More destination to the shared button tracker.
        AppContainer.get().buttonTracker().navigate(this, NavigationController.HomeDestination.MORE)

        // Child toolbar state is reapplied only while the router is attached; childRouterFragment
        // must already be set by onViewCreated.
        if (this.childRouterFragment.isAttached) {
            this.updateToolbarVisibility()
        }
    }

    /**
     * Wires the screen in a fixed order: detect master-detail, bind the router, place a detail
     * screen, set up buttons, start streams, build menu rows, then sync sign-in, account button
     * and highlight. The router is bound before any listener is set, because every click and
     * stream handler reaches it.
     */
    @Suppress("COMPLEX_METHOD")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A clickable root consumes touches, so taps on empty space do not reach views underneath
        // this fragment.
        view.isClickable = true

        // Master-detail is decided by the layout alone, from whether R.id.master_detail is
        // inflated.
        this.hasMasterDetail = view.findViewById<View>(R.id.master_detail) != null

        // getFragment returns the fragment the container view created, and the generic call
        // assumes it is a RouterFragment with no check.
        this.childRouterFragment =
            view.findViewById<FragmentContainerView>(
                R.id.child_fragment_container,
            ).getFragment<RouterFragment>()

        // A starting detail screen is placed only on master-detail and only while the router
        // reports isAttached as false.
        if (this.hasMasterDetail) {
            if (! this.childRouterFragment.isAttached) {
                val oldFragment: BaseFragment? = this.getTopChildFragment()
                // A fresh detail screen comes from Class.newInstance, so detailFragmentClass needs
                // a public no-argument constructor.
                val newFragment =
                    if (oldFragment != null && oldFragment.javaClass == this.detailFragmentClass) {
                        oldFragment
                    } else {
                        (this.detailFragmentClass.newInstance() as BaseFragment).apply {
                            (this as? SettingsFragment)?.let {
                                val args = it.args
                                // hasMasterDetail is true in this branch, so a new
                                // SettingsFragment starts with hideToolbar set in its arguments.
                                args.putBoolean("hideToolbar", this@MoreFragment.hasMasterDetail)
                                it.arguments = args
                            }
                        }
                    }

                val routerFragment = this.childRouterFragment

                if (routerFragment.backStackSize > 1 &&
                    oldFragment != null &&
                    oldFragment.javaClass !=
                    this.detailFragmentClass
                ) {
                    val list = mutableListOf<BaseFragment>()
                    list.addAll(routerFragment.fragments.map { it as BaseFragment })
                    list[0] = newFragment

                    with(routerFragment.childFragmentManager.beginTransaction()) {
                        list.forEach {
                            add(RouterFragment.CONTAINER_ID, it, null)
                            addToBackStack(it.getInstanceId())
                        }
                        commit()
                    }
                } else {
                    routerFragment.replace(newFragment)
                }
            }
        }

        // Runs after the detail screen may have been placed above, so a SettingsFragment or
        // AccountDetailsFragment now in the router also gets its toolbar state.
        if (this.childRouterFragment.isAttached) {
            this.updateToolbarVisibility()
        }

        // The online view button stays only when its placement is More and its URL is non-empty.
        // Example: placement More with an empty URL still ends in GONE.
        if (appConfiguration.features.onlineView.placement ==
            AppConfiguration.OnlineViewPlacement.More &&
            appConfiguration.features.onlineView.url.isNotEmpty()
        ) {
            view
                .findViewById<TextView>(R.id.button_online_view_title)
                .text = appConfiguration.features.onlineView.title

            view.findViewById<View>(R.id.button_online_view).setOnClickListener { }
        } else {
            view
                .findViewById<View>(R.id.button_online_view)
                .visibility = View.GONE
        }

        // shouldShowSettings reads the configuration afresh here, not the appConfiguration field.
        if (this.shouldShowSettings) {
            view.findViewById<View>(R.id.button_settings).setOnClickListener {
                // Each menu push is followed by updateTabSelection, so the highlight moves to the
                // new top screen.
                this.childRouterFragment.push(SettingsFragment())
                this.updateTabSelection(view)
            }
        } else {
            view.findViewById<View>(R.id.button_settings).visibility = View.GONE
        }

        view.findViewById<View>(R.id.button_feedback).setOnClickListener { }

        view.findViewById<View>(R.id.button_about).setOnClickListener {
            this.childRouterFragment.push(AboutFragment())
            this.updateTabSelection(view)
        }

        // Customer service stays visible only if the feature is enabled and at least one of
        // ishelpcenterUrl or customerServiceUrl is non-empty. Example: enabled with both null or
        // empty ends in GONE.
        if (appConfiguration.customerService.enabled) {
            if (appConfiguration.info.ishelpcenterUrl.isNullOrEmpty() &&
                appConfiguration.info.customerServiceUrl.isNullOrEmpty()
            ) {
                view
                    .findViewById<View>(R.id.button_customer_service).visibility = View.GONE
            }
        } else {
            view
                .findViewById<View>(R.id.button_customer_service).visibility = View.GONE
        }

        // The listener is set in every case; a GONE view receives no taps, so it only acts when
        // the button stays visible.
        view
            .findViewById<View>(R.id.button_customer_service)
            .setOnClickListener {
                // The new screen is told whether master-detail is active through the newInstance
                // argument.
                this.childRouterFragment.push(CustomerServiceFragment.newInstance(this.hasMasterDetail))
                this.updateTabSelection(view)
            }

        // The lambda passed to k reruns refreshAccount on the view captured here, and the
        // resulting handle goes into disposables.
        this.disposables.b(
            this.viewModel.accountChanges
                .j(ho.a_2.a())
                .k { this.refreshAccount(view) },
        )

        this.disposables.b(
            this.viewModel.profileChanges
                .j(ho.a_2.a())
                .k { this.updateProfileName(view) },
        )

        // Unlike the two handlers beside it, this one calls requireView() when it runs, and that
        // throws if it runs after the view is gone.
        this.disposables.b(
            this.viewModel.servicesChanges
                .j(ho.a_2.a())
                .k { this.updateAccountButton(this.requireView()) },
        )

        // Config.observe's callback restyles the sign-in button from Config's own signed-in state;
        // its result goes into disposables like the stream handles.
        this.disposables.b(
            Config.observe {
                this.updateSignInButtonStyle(view.findViewById(R.id.sign_in_button))
            },
        )

        // Only one of the two containers is shown: selectable_buttons holds the fixed buttons, and
        // selectable_buttons_configurable is filled from NavBarConfiguration; whichever is hidden
        // has its children removed.
        val configurelayoutTab = view.findViewById<LinearLayout>(R.id.selectable_buttons)
        val configurelayoutMoreMenuItems =
            view.findViewById<LinearLayout>(R.id.selectable_buttons_configurable)
        if (NavBarConfiguration.isConfigExists()) {
            configurelayoutTab.visibility = View.GONE
            configurelayoutTab.removeAllViews()
            configurelayoutMoreMenuItems.visibility = View.VISIBLE
            // An item with a null type, or whose type name has no entry in tabsByType, adds no
            // row.
            NavBarConfiguration.getFoldedItems()?.let { foldedItems ->
                foldedItems.forEachIndexed { index, menuItem ->
                    menuItem.type?.let {
                        val menuItemInfo = navBarPresenter.tabsByType[it.name]
                        if (menuItemInfo != null) {
                            // lastItem is measured against the full folded list. Example: with
                            // four items, only index 3 counts as last.
                            val lastItem = (foldedItems.size - 1 == index)
                            val configureLayoutButton =
                                LayoutInflater
                                    .from(activity)
                                    .inflate(
                                        R.layout.oem_more_menu_item,
                                        configurelayoutMoreMenuItems,
                                        false,
                                    )
                            // The row takes the tab's own id, so a lookup by that tab id finds the
                            // row.
                            configureLayoutButton.id = menuItemInfo.tabId
                            val fileName = menuItem.icon
                            // A menu icon alias overrides the tab's default icon only when
                            // iconsByAlias has an entry for it; a null alias or a missing entry
                            // falls back to menuItemInfo.icons.normal, and either icon is tinted
                            // colorOnSecondary.
                            val data =
                                if (fileName != null) {
                                    navBarPresenter.iconsByAlias[fileName]
                                } else {
                                    null
                                }
                            configureLayoutButton.findViewById<ImageView>(R.id.icon).apply {
                                setImageResource((data?.normal ?: menuItemInfo.icons.normal))
                                setColorFilter(
                                    ContextCompat.getColor(
                                        configureLayoutButton.context,
                                        R.color.colorOnSecondary,
                                    ),
                                )
                            }
                            configureLayoutButton
                                .findViewById<TextView>(R.id.text)
                                .setText(
                                    menuItem.title
                                        ?.let {
                                            // A "PR.Android." prefix is stripped before the key is
                                            // resolved as a string resource in the app package.
                                            // Example: "PR.Android.settings" looks up "settings".
                                            // The tab's default title applies when the title is
                                            // null or names no string resource.
                                            configureLayoutButton.resources
                                                .getIdentifier(
                                                    if (it.startsWith("PR.Android.")) {
                                                        it.substringAfter("PR.Android.")
                                                    } else {
                                                        it
                                                    },
                                                    "string",
                                                    requireActivity().packageName,
                                                ).takeIf { id -> id != 0 }
                                        }
                                        ?: menuItemInfo.titleRes,
                                )
                            // A divider shows only between rows in master-detail mode. Example:
                            // three rows in master-detail show dividers on the first two; on a
                            // single pane none show.
                            val divider = configureLayoutButton.findViewById<View>(R.id.divider)
                            divider.visibility =
                                if (lastItem || !hasMasterDetail) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            // Configured rows only move the highlight when tapped; they push no
                            // screen.
                            configureLayoutButton.setOnClickListener {
                                this.updateTabSelection(view)
                            }
                            configurelayoutMoreMenuItems.addView(configureLayoutButton)
                        }
                    }
                }
            }
            updateTabSelection(view)
        } else {
            configurelayoutTab.visibility = View.VISIBLE
            configurelayoutMoreMenuItems.visibility = View.GONE
            configurelayoutMoreMenuItems.removeAllViews()

            // The fixed layout's dividers follow the same rule: visible in master-detail, GONE on
            // a single pane.
            listOf(
                view.findViewById<View>(R.id.divider),
                view.findViewById<View>(R.id.divider1),
                view.findViewById<View>(R.id.divider3),
                view.findViewById<View>(R.id.divider4),
                view.findViewById<View>(R.id.divider5),
            ).forEach {
                it.visibility =
                    if (hasMasterDetail) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }

        // This final pass syncs the screen once; later the stream handlers repeat these updates on
        // each change.
        this.setupSignInButtons(view)
        this.updateAccountButton(view)
        updateTabSelection(view)
    }

    /**
     * Rebuilds the sign-in controls and the account button, then gives the presenter the current
     * service; a null service leaves the presenter's earlier one in place.
     */
    fun refreshAccount(view: View) {
        this.setupSignInButtons(view)
        this.updateAccountButton(view)
        val service = this.service
        if (service != null) {
            this.avatarUploadPresenter.service = service
        }
    }

    /**
     * An empty back stack counts as Settings, so the settings button is highlighted on first show;
     * a null top with a non-empty stack also falls to the settings default.
     */
    fun updateTabSelection(view: View) {
        val lastFragment =
            if (this.childRouterFragment.backStackSize == 0) {
                SettingsFragment::class.java
            } else {
                this.childRouterFragment.getTopBaseFragment()?.javaClass
            }

        val button =
            when {
                // Classes are compared exactly, so a subclass of any of these fragments falls to
                // the settings default.
                lastFragment == MyLibrarySeeAllFragment::class.java ->
                    view.findViewById<View>(R.id.tab_my_library)

                lastFragment == AccountDetailsFragment::class.java ||
                    lastFragment == AccountsFragment::class.java -> view.findViewById<View>(R.id.button_account)

                lastFragment == AboutFragment::class.java -> view.findViewById<View>(R.id.button_about)

                lastFragment == CustomerServiceFragment::class.java ->
                    view.findViewById<View>(R.id.button_customer_service)

                else -> view.findViewById<View>(R.id.button_settings)
            }

        (
            if (NavBarConfiguration.isConfigExists()) {
                view.findViewById<LinearLayout>(R.id.selectable_buttons_configurable)
            } else {
                view.findViewById<LinearLayout>(R.id.selectable_buttons)
            }
        ).highlightSelectedButton(button)
    }

    /**
     * Does nothing outside master-detail. Otherwise every direct child is repainted on each call,
     * which clears the previous highlight. Example: three buttons with the second selected give
     * colorSecondary, colorPrimary, colorSecondary.
     */
    fun ViewGroup.highlightSelectedButton(selectedButton: View) {
        if (hasMasterDetail) {
            children.forEach {
                it.setBackgroundColor(
                    if (hasMasterDetail) {
                        ContextCompat.getColor(
                            it.context,
                            R.color.colorSecondary,
                        )
                    } else {
                        Color.TRANSPARENT
                    }.let { bg ->
                        if (it == selectedButton) {
                            it.resources.getColor(R.color.colorPrimary)
                        } else {
                            bg
                        }
                    },
                )
            }
        }
    }

    /**
     * hideFirst=true shows second in place of first, and false does the reverse; both views are
     * set each time, so the result does not depend on their earlier state.
     */
    fun toggleViews(
        first: View,
        second: View,
        hideFirst: Boolean,
    ) {
        if (hideFirst) {
            first.visibility = View.GONE
            second.visibility = View.VISIBLE
        } else {
            second.visibility = View.GONE
            first.visibility = View.VISIBLE
        }
    }

    /**
     * Walks every fragment in the router, not only the top one: an AccountDetailsFragment toolbar
     * is GONE in master-detail and VISIBLE otherwise, a SettingsFragment gets hideToolbar in its
     * arguments, and other types are left as they are.
     */
    fun updateToolbarVisibility() {
        this.childRouterFragment.fragments.forEach {
            when (it) {
                is AccountDetailsFragment -> {
                    with(it.binding.toolbar) {
                        visibility =
                            if (hasMasterDetail) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                }
                is SettingsFragment -> {
                    val args = it.args
                    args.putBoolean("hideToolbar", this.hasMasterDetail)
                    it.arguments = args
                }
            }
        }
    }

    /**
     * Visibility comes from isClickableAccountButton, but clickability and alpha come from whether
     * a service exists, so the button can be visible yet disabled. Example: visibleForGuests=true
     * with no service shows it at alpha 0.5 and not clickable. A missing button_account view is
     * skipped.
     */
    fun updateAccountButton(view: View) {
        val hasService = this.service != null
        val accountButton = view.findViewById<FrameLayout>(R.id.button_account)
        accountButton?.apply {
            visibility =
                if (isClickableAccountButton()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            isClickable = hasService
            isEnabled = hasService
            alpha = if (hasService) 1.0f else 0.5f
            setOnClickListener {
                // Pushes the accounts screen that pageController.fragmentFactory builds with a
                // null argument, then moves the highlight to the account button.
                this@MoreFragment.childRouterFragment.push(this@MoreFragment.pageController.fragmentFactory.createAccounts(null))
                this@MoreFragment.updateTabSelection(view)
            }
        }
    }

    @Suppress("COMPLEX_METHOD")
    fun setupSignInButtons(view: View) {
        val service = this.viewModel.getService()

        val signInButton = view.findViewById<TextView>(R.id.sign_in_button)
        val progressBar = view.findViewById<ProgressBar>(R.id.sign_in_progress)
        val avatarView = view.findViewById<AvatarView>(R.id.profile_photo)

        // This only ever sets GONE, never back to VISIBLE, so once hidden the sign-in button and
        // avatar stay hidden for this view.
        if (appConfiguration.features.hideAccount ||
            (appConfiguration.config.restricted && !appConfiguration.flags.signInAllowed)
        ) {
            signInButton.visibility = View.GONE
            avatarView.visibility = View.GONE
        }

        this.updateSignInButtonStyle(signInButton)
        this.updateProfileName(view)

        // Signed-in state picks the label and avatar: signed in shows sign_out and loads
        // profilePictureUrl for accountId, while signed out clears the avatar URL.
        if (service != null && service.isSignedIn()) {
            signInButton.setText(R.string.sign_out)
            signInButton.setOnClickListener {
                // The button stays shown, so a No in the sign-out dialog leaves it to tap again;
                // the Yes shows its own progress dialog.
                this.toggleViews(signInButton, progressBar, false)
                this.showSignOutDialog()
            }

            avatarView.apply {
                setUrl(
                    service.profilePictureUrl,
                    service.accountId,
                )
                setOnClickListener { }
            }
        } else {
            signInButton.setText(R.string.sing_in)
            signInButton.setOnClickListener { this.onAccountChanged() }

            avatarView.apply {
                clearUrl()
                setOnClickListener { }
            }
        }
    }

    @Suppress("ComplexMethod")
    fun updateSignInButtonStyle(button: TextView) {
        // Enabled state and colour follow Config.isSignedIn(), not the view model's service:
        // signed in gives an enabled button with green text, and signed out gives a disabled one
        // with light grey text.
        button.isEnabled = Config.isSignedIn()
        button.setTextColor(
            ContextCompat.getColor(
                button.context,
                if (Config.isSignedIn()) {
                    R.color.pressreader_main_green
                } else {
                    R.color.grey_light_9
                },
            ),
        )
    }

    @Suppress("CyclomaticComplexMethod")
    fun updateProfileName(view: View) {
        val service = this.viewModel.getService()

        // Signed in shows the first non-blank of fullName, then telephone, otherwise accountName,
        // and each branch calls getService() again. Example: fullName "  " with telephone "12345"
        // shows 12345. Signed out clears the text and hides the view.
        with(view.findViewById<TextView>(R.id.profile_name)) {
            if (service != null && service.isSignedIn()) {
                val nameValue =
                    when {
                        this@MoreFragment.viewModel.getService()
                            ?.fullName
                            ?.isBlank()
                            ?.not() == true ->
                            this@MoreFragment.viewModel
                                .getService()
                                ?.fullName

                        this@MoreFragment.viewModel.getService()
                            ?.telephone
                            ?.isBlank()
                            ?.not() == true ->
                            this@MoreFragment.viewModel
                                .getService()
                                ?.telephone

                        else -> this@MoreFragment.viewModel.getService()?.accountName
                    }

                text = nameValue
                visibility = View.VISIBLE
            } else {
                text = ""
                visibility = View.GONE
            }
        }
    }

    /**
     * Settings when shouldShowSettings is true, otherwise About; onViewCreated uses it as the
     * starting master-detail screen.
     */
    val detailFragmentClass: Class<out BaseBindingFragment<out ViewBinding>>
        get() =
            if (this.shouldShowSettings) {
                SettingsFragment::class.java
            } else {
                AboutFragment::class.java
            }

    /**
     * Takes the fragment at index backStackSize - 1 as the top. A fragment that is not a
     * BaseFragment, or a detached router, gives null.
     */
    fun getTopChildFragment(): BaseFragment? =
        this.childRouterFragment.run {
            if (this.isAttached) {
                this
                    .fragments
                    .getOrNull(this.backStackSize - 1) as? BaseFragment
            } else {
                null
            }
        }

    /**
     * Delegates to the router when its stack holds at least one entry; with an empty stack it
     * returns false and leaves back handling to the caller.
     */
    override fun handleBack(): Boolean {
        if (this.childRouterFragment.backStackSize >= 1) {
            return this.childRouterFragment.handleBack()
        }

        return false
    }

    @Suppress("ComplexCondition")
    private fun isClickableAccountButton(): Boolean {
        val configuration = viewModel.appConfiguration
        return configuration.info.enabled &&
            !configuration.features.hideAccount &&
            (
                configuration.info.visibleForGuests ||
                    viewModel.getService()?.isSignedIn() == true
            ) &&
            !(configuration.config.restricted && !configuration.flags.signInAllowed)
    }

    /**
     * Nothing is shown unless both d_2.d() and the activity are non-null.
     */
    override fun showDeleteAccountDialog() {
        val activity = this.activity
        val service = d_2.d()
        if (service != null && activity != null) {
            with(AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)) {
                setTitle(R.string.delete_account_confirmation_title)
                setMessage(R.string.delete_account_confirmation_body)
                setPositiveButton(R.string.btn_yes) { _, _ -> }
                setNegativeButton(R.string.btn_no) { _, _ -> }
                show()
            }
        }
    }

    /**
     * Shown only when both the service and the activity exist. The title is reset_activation for
     * an activated service and sign_out otherwise, and Yes passes this fragment, the activity, the
     * service and 2 to DialogClickHandler.
     */
    override fun showSignOutDialog() {
        val activity = this.activity
        val service = this.service

        if (service != null && activity != null) {
            with(AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)) {
                setTitle(
                    if (service.isActivated()) {
                        this@MoreFragment.getString(
                            R.string.reset_activation,
                        )
                    } else {
                        this@MoreFragment.getString(
                            R.string.sign_out,
                        )
                    },
                )

                setMessage(service.signOutMessage())

                setPositiveButton(
                    R.string.btn_yes,
                    DialogClickHandler(this@MoreFragment, activity, service, 2),
                )

                setNegativeButton(R.string.btn_no) { _, _ -> }
                show()
            }
        }
    }

    override fun onDestroyView() {
        // Releases the four handles added in onViewCreated, before super.onDestroyView() runs.
        this.disposables.d()

        super.onDestroyView()
    }

    /**
     * Pops the router only when Platform.isTabletLayout() is false; on a tablet layout navigate-up
     * does nothing here.
     */
    override fun onNavigateUp() {
        if (!Platform.isTabletLayout()) {
            this.childRouterFragment.popBack()
        }
    }
}
