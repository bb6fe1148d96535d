/*
 * Shows the account details screen for one service. It turns fragment arguments, app feature flags
 * and the service's own flags into an AccountState copy, then every click is forwarded to the view
 * model as a FeedAction. View updates come back through state and event flows collected on the
 * view lifecycle. onAttach must run first, because it fills the lateinit dependencies that the
 * viewModels delegate and bindContent read. Activity results and the "account_update_key" fragment
 * result both lead back to FeedAction.Refresh.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import au.com.pacificmags.digital.diabeticliving.R
import activityresult.ActivityResultHandler
import accounts.AccountsFragment
import app.core.InterestCellBinder
import app.flow.ui.BaseBindingFragment
import app.navigation2.ButtonTracker
import app.subscriptions.SubscriptionSummaryMapper
import avatar.AvatarHost
import componentgraph.AppComponent
import componentgraph.ComponentAccessor
import account.UserProfileRepository
import kotlinx.coroutines.flow.filterIsInstance
import externalauth.ExternalAuthProvider
import app.navigation.AnalyticsManager as EventTracker
import com.evsanor.pressreader.android.accounts.databinding.AccountDetailsBinding
import com.evsanor.pressreader.android.accounts.databinding.ServiceRowBinding
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView
import com.evsanor.pressreader.android.core.Service
import kotlinx.coroutines.launch
import java.util.Objects

class AccountDetailsFragment : BaseBindingFragment<AccountDetailsBinding>(), AvatarHost {

    /**
     * Bundle keys shared by newInstance, which writes them, and bindContent, which reads them
     * back.
     */
    companion object {
        private const val SERVICE_ID = "service_id"
        private const val IS_ADDITIONAL_ACC = "need_show_avatar"
        private const val HIDE_TOOLBAR = "hide_toolbar"
        /**
         * Exposes the Factory object as a static field so Java code can call create.
         */
        @JvmField val factory = Factory
        /**
         * A null serviceId is still stored under its key. bindContent then reads it with getLong,
         * which returns 0 for a null entry.
         */
        fun newInstance(serviceId: Long?, additionalAcc: Boolean, hideToolbar: Boolean): AccountDetailsFragment =
            AccountDetailsFragment().apply {
                arguments = bundleOf(
                    SERVICE_ID to serviceId,
                    IS_ADDITIONAL_ACC to additionalAcc,
                    HIDE_TOOLBAR to hideToolbar,
                )
            }
    }


    /** The account screen's factory under the name the Java callers use. */
    object Factory {
        fun create(serviceId: Long?, additionalAcc: Boolean, hideToolbar: Boolean) = newInstance(serviceId, additionalAcc, hideToolbar)
    }

    /**
     * Assigned in onAttach. The viewModels delegate reads it on first access of viewModel, so
     * touching viewModel before attach fails.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    val viewModel: AccountViewModel by viewModels { viewModelProvider }
    lateinit var helper: SubscriptionSummaryMapper
    lateinit var eventTracker: EventTracker
    /**
     * Stays null unless assigned from outside; onActivityResult then skips straight to its own
     * request codes.
     */
    var activityResultHandler: ActivityResultHandler? = null
    lateinit var userProfileRepository: UserProfileRepository

    override val avatarView: ImageView
        get() = binding.avatar

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AccountDetailsBinding =
        AccountDetailsBinding::inflate

    /**
     * Builds the screen once per view. It derives the flags, writes them into the view model
     * state, starts loading, wires the listeners and starts the collectors, which are bound to
     * viewLifecycleOwner and so stop with the view.
     */
    override fun bindContent(binding: AccountDetailsBinding) {
        val serviceId = arguments?.getLong(SERVICE_ID)
        // A missing bundle or key falls back to false for both boolean flags.
        val isAdditionalAcc = arguments?.getBoolean(IS_ADDITIONAL_ACC) ?: false
        val hideToolbar = arguments?.getBoolean(HIDE_TOOLBAR) ?: false
        val accountViewModel = viewModel
        // Looks up the service by the argument id, which is null when there are no arguments.
        accountViewModel.service = accountViewModel.serviceManager.findById(serviceId)
        // Unchecked cast, so it throws if the current state is not an AccountState.
        val currentState = accountViewModel.state.value as AccountState
        val service = accountViewModel.service
        // True only for a non-null service that is not anonymous; a missing service counts as
        // signed out.
        val isUserSignedIn = service?.isAnonymous() == false
        val features = accountViewModel.appConfiguration.features
        // Every condition must hold. For example, with deletion enabled but single sign-on on, the
        // result is false whatever the service allows. It is also false while offline.
        val isDeleteAccountAvailable = features.isDeleteAccountEnabled &&
            !features.isSingleSignOn &&
            !features.isExternalAuthOnly &&
            !features.isManagedAccount &&
            service != null && service.allowDeleteAccount && !service.isAnonymous() &&
            InterestCellBinder.isOnline()
        // Requires a connected service. An opted-out service counts as reachable without asking
        // serviceReachability.
        val isServiceReachable = service != null && service.isConnected &&
            (service.isOptOut || accountViewModel.serviceReachability.isAvailable(service))
        val isServiceOptOut = service?.isOptOut == true
        val needShowSubscription = accountViewModel.isAuthRequired()
        val appConfiguration = accountViewModel.appConfiguration
        val accountSettings = appConfiguration.accountSettings
        // needShowToolbar receives the hideToolbar argument, and the collector below shows the
        // toolbar only when it is false.
        accountViewModel.mutableState.value = currentState.copy(
            needShowAvatar = isAdditionalAcc,
            service = service,
            needShowToolbar = hideToolbar,
            isUserSignedIn = isUserSignedIn,
            isDeleteAccountAvailable = isDeleteAccountAvailable,
            isChangePasswordEnabled = accountSettings.isChangePasswordEnabled,
            isSingleTitleMode = accountSettings.isSingleTitleMode,
            isServiceReachable = isServiceReachable,
            isServiceOptOut = isServiceOptOut,
            needShowSubscription = needShowSubscription,
            isCreditValid = !appConfiguration.payment.isDisabled,
        )
        accountViewModel.loadAccountData()
        binding.toolbar.setNavigationOnClickListener { dispatchAction(FeedAction.Back) }
        binding.toolbar.setNavigationOnClickListener { dispatchAction(FeedAction.Close) }
        binding.deleteAccountBlock.setOnClickListener { dispatchAction(FeedAction.DeleteAccount) }
        binding.avatar.setOnClickListener { dispatchAction(FeedAction.ChangeAvatar) }
        binding.btnTakePhoto.setOnClickListener { dispatchAction(FeedAction.TakePhoto) }
        binding.signOutBlock.setOnClickListener { dispatchAction(FeedAction.SignOut) }
        binding.autodeliveryActionView.setOnClickListener { dispatchAction(FeedAction.OpenService) }
        binding.deviceManagementActionView.setOnClickListener { dispatchAction(FeedAction.ShowService) }
        binding.offlineBlock.setOnClickListener { dispatchAction(FeedAction.ToggleOffline) }

        val flowViewModel = viewModel
        val state = flowViewModel.state.filterIsInstance<AccountState>()
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes with the latest state
            // when it starts again.
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.collect { accountState ->
                    binding.avatarContainer.isVisible = accountState.needShowAvatar
                    binding.toolbar.isVisible = !accountState.needShowToolbar
                    binding.passwordBlock.isVisible = accountState.isChangePasswordEnabled
                    binding.deleteAccountBlock.isVisible = accountState.isDeleteAccountAvailable
                    // Runs on every emission; addServiceRow's child-count guard keeps it from
                    // adding duplicate rows.
                    addServiceRow(accountState.service)
                }
            }
        }
        stateOwner.lifecycleScope.launch { collectAccountDetails(stateOwner, state, this@AccountDetailsFragment) }
        val events = flowViewModel.events
        // Only AccountEffect events are passed on to this observer.
        stateOwner.lifecycleScope.launch { AccountDetailsObserveCoroutine(stateOwner, events.filterIsInstance<AccountEffect>(), this@AccountDetailsFragment).observe() }
        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            eventsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collects the unfiltered event flow and acts only on ShowSocialAccountMenu.
                events.collect { event ->
                    if (event is AccountEvent.ShowSocialAccountMenu) {
                        showSocialAccountMenu(event.provider, event.manageTitle, event.manageUrl)
                    }
                }
            }
        }
        navController.navigateTo(this, ButtonTracker.HomeDestination.ACCOUNTS)

        // Nothing is registered when dialogRouter is null; otherwise a result under this key
        // reloads the account.
        dialogRouter?.setFragmentResultListener("account_update_key") { _, _ ->
            dispatchAction(FeedAction.Refresh)
        }
    }

    /**
     * Inflates without a parent, so the row takes no layout params until addView. An empty
     * description is hidden with GONE rather than shown blank.
     */
    fun addInfoRow(group: ViewGroup, title: String, description: String): View {
        val rowBinding = ServiceRowBinding.inflate(LayoutInflater.from(context))
        rowBinding.titleText.text = title
        rowBinding.descriptionText.text = description
        rowBinding.descriptionText.visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
        group.addView(rowBinding.root)
        return rowBinding.root
    }

    /**
     * The accounts screen holding these details (in the main router or in the More screen's
     * router); null when none does.
     */
    fun findMainFragment() = generateSequence(parentFragment) { it.parentFragment }.find { it is AccountsFragment } as? AccountsFragment

    /**
     * Item 2, the manage entry, is added only when manageUrl is non-null, and its title may still
     * be null. Item 1 is always unlink. The chosen id is dispatched with the provider, and
     * returning true marks the click as handled.
     */
    fun showSocialAccountMenu(provider: ExternalAuthProvider, manageTitle: String?, manageUrl: String?) {
        val menu = PopupMenu(activity, binding.socialAccountsContainer)
        if (manageUrl != null) {
            // Both items use order 0, so they appear in insertion order: manage above unlink.
            menu.menu.add(0, 2, 0, manageTitle)
        }
        menu.menu.add(0, 1, 0, R.string.unlink)
        menu.setOnMenuItemClickListener { item ->
            dispatchAction(FeedAction.SocialAccountMenuItem(provider, item.itemId))
            true
        }
        menu.show()
    }

    fun dispatchAction(action: FeedAction) {
        viewModel.dispatch(action)
    }

    fun addServiceRow(service: Service?) {
        // Only one service row is added below the existing info row
        if (binding.infoContainer.childCount > 1) {
            return
        }
        // Builds a settings row with a fixed label, and its value is filled from the service's
        // name.
        val settingsPropertyView = SettingsPropertyView(requireContext()).apply {
            name.setText(getString(R.string.account_service_name))
        }
        // A null service passes null as the text.
        settingsPropertyView.value.setText(service?.serviceName)
        binding.infoContainer.addView(
            settingsPropertyView
        )
    }

    /**
     * Callbacks for reporting account changes and asking whether unsaved changes remain.
     */
    interface AccountDetailsListener {
        fun onAccountChanged()
        fun hasPendingChanges(): Boolean
    }

    /**
     * Non-OK results are ignored. The external handler gets the first chance, and a true return
     * ends handling. Otherwise only request codes 2000 and 20002 trigger a refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        if (activityResultHandler?.handleResult(requestCode, data) == true)
            return
        if (requestCode == 2000 ||
            requestCode == 20002
        ) {
            dispatchAction(FeedAction.Refresh)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pulls the dependencies from the application-wide component held by ComponentAccessor.
        // The unchecked cast throws if it holds another type.
        val appComponent = ComponentAccessor.Holder.INSTANCE.get() as AppComponent
        viewModelProvider = appComponent.viewModelFactoryProvider.get()
        userProfileRepository = appComponent.userProfileRepositoryProvider.get()
        val appContext = appComponent.appContext.context
        // Throws a NullPointerException with this message instead of building the mapper with a
        // null context.
        Objects.requireNonNull(appContext, "Cannot return null from a non-@Nullable component method")
        helper = SubscriptionSummaryMapper(appContext)
        eventTracker = appComponent.analyticsTrackerProvider.get() as EventTracker
    }
}
