/*
 * Shows the account screen in one router pane or two, depending on whether the inflated layout has
 * a menu container. The list sits at the root of the primary router, and account details are
 * pushed onto whichever router holds the content. User actions, dialog answers and list or details
 * callbacks are all turned into ServiceEvent values and passed to the view model. While the view
 * is resumed, the menu events the view model emits are collected and become pushes, dialogs,
 * progress changes or back navigation. One shared FragmentCallbacks keeps the toolbar current. It
 * is added to both routers in bindContent and removed in onDestroyView.
 */
package accounts

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.accounts.AccountListFragment
import app.dispatch.AccountDetailsFragment
import app.flow.ui.BaseBindingFragment
import app.flow.ui.BaseController
import app.navigation2.ButtonTracker
import app.navigation3.SupportAction
import com.evsanor.pressreader.android.accounts.databinding.AccountsBinding
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import componentgraph.AppComponent
import componentgraph.ComponentAccessor
import au.com.pacificmags.digital.diabeticliving.R
import fragments.FragmentCallbacks
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AccountsFragment : BaseBindingFragment<AccountsBinding>(), AccountListFragment.Listener, AccountDetailsFragment.AccountDetailsListener {
    /**
     * The viewModels delegate is lazy and reads viewModelProvider on first access, so onAttach
     * must set the factory before bindContent touches viewModel.
     */
    private val viewModel: AccountsViewModel by viewModels { viewModelProvider }
    /**
     * This is set in bindContent from the layout variant. It decides which router receives
     * details, whether the toolbar is rewritten, and whether a detach triggers a retry.
     */
    private var singlePane = false
    private var contentFragment: AccountListFragment? = null
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * In single-pane mode this router holds both the list and the details stack. In two-pane mode
     * it holds only the menu list.
     */
    @JvmField var primaryRouter: RouterFragment? = null
    private var secondaryRouter: RouterFragment? = null

    // Keeps the toolbar in sync with the fragments shown by the routers.
    private val backStackListener = FragmentCallbacks().apply {
        // Runs on every detach in either router. When only one fragment is left in the single-pane
        // stack (example: details popped, size goes from 2 to 1), a RetryEvent is dispatched.
        onFragmentDetached = { _, _ ->
            updateToolbar()
            if (singlePane && primaryRouter?.backStackSize == 1) {
                dispatch(ServiceEvent.RetryEvent.INSTANCE)
            }
        }
        onFragmentAttached = { _, _, _ ->
            updateToolbar()
        }
    }

    fun getService(): Service? {
        return viewModel.currentService
    }

    override fun getTitle(): String {
        return getString(R.string.my_account)
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AccountsBinding {
        return AccountsBinding::inflate
    }

    override fun bindContent(binding: AccountsBinding) {
        val toolbar: Toolbar = binding.toolbar
        toolbar.setTitle(R.string.my_account)
        toolbar.setNavigationOnClickListener {
            // If cancelable, this fragment is popped from the parent manager. Otherwise
            // CancelEvent reaches the view model before the page controller goes back.
            if (isCancelable) {
                parentFragmentManager.popBackStack()
            } else {
                dispatch(ServiceEvent.CancelEvent.INSTANCE)
                pageController.goBack(routerFragment)
            }
        }
        val fragmentContainer = binding.fragmentContainer
        val fragmentMenu = binding.fragmentMenu
        // A layout without fragmentMenu is treated as the single-pane variant.
        this.singlePane = fragmentMenu == null
        if (singlePane) {
            this.primaryRouter = fragmentContainer.getFragment()
        } else {
            this.primaryRouter = fragmentMenu?.getFragment()
            this.secondaryRouter = fragmentContainer.getFragment()
        }
        val primary = primaryRouter
        // When the router already has a root (for example after the view is recreated), its first
        // fragment is reused so a second list is not added.
        if (primary?.hasRootFragment() == true) {
            contentFragment = primary.getFragments().getOrNull(0) as? AccountListFragment
        }
        if (contentFragment == null) {
            contentFragment = AccountListFragment()
            primaryRouter?.setRootFragment(contentFragment!!)
            contentFragment?.singlePane = singlePane
        }
        val viewModel = viewModel

        // The id is removed after it is read, so a later bindContent on the same arguments does
        // not select the service again. If the key is missing, Bundle.getLong returns 0L and that
        // value is looked up.
        arguments?.let {
            val id = it.getLong(ARG_SERVICE_ID)
            it.remove(ARG_SERVICE_ID)

            val service = viewModel.profileManager.findService(id)
            if (service != null) {
                viewModel.dispatchMenuEvent(MenuEvent.MenuServiceSelected(service))
            }
        }

        val stateFlow = viewModel.events
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause. collectLatest cancels
            // the previous event's block when a new event arrives.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                stateFlow.collectLatest { menuEvent ->
                    when (menuEvent) {
                        is MenuEvent.MenuServiceSelected      -> this@AccountsFragment.onServiceSelected(menuEvent.service)
                        is MenuEvent.MenuOpened               -> this@AccountsFragment.onAccountChanged()
                        is MenuEvent.ReloadMenuEvent          -> contentFragment?.reloadMenu(menuEvent.resetSelected)
                        is MenuEvent.DetailsOpenEvent         -> {
                            val details = AccountDetailsFragment.newInstance(menuEvent.serviceId, true, true)
                            // In single-pane mode details are stacked above the list. In two-pane
                            // mode they go into the content pane.
                            if (singlePane) {
                                primaryRouter?.push(details)
                            } else {
                                secondaryRouter?.push(details)
                            }
                        }
                        is MenuEvent.MenuClosed               -> {
                            // No dialog is shown when the fragment has no activity.
                            activity?.let { context ->
                                AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                                    .setTitle(R.string.delete_account_confirmation_title)
                                    .setMessage(R.string.delete_account_confirmation_body)
                                    .setPositiveButton(R.string.btn_yes) { dialog: DialogInterface?, which: Int ->
                                        this@AccountsFragment.dispatch(ServiceEvent.ConfirmEvent.INSTANCE)
                                    }
                                    .setNegativeButton(R.string.btn_no) { dialog: DialogInterface?, which: Int ->
                                    }
                                    .show()
                            }
                        }
                        is MenuEvent.LoadingEffect            -> {
                            if (menuEvent.isLoading) {
                                showProgressDialog()
                            } else {
                                hideProgressDialog()
                            }
                        }
                        is MenuEvent.DeauthorizeEvent         -> {
                            activity?.let { context ->
                                val title = getString(if (menuEvent.isDeviceAccount) R.string.reset_activation else R.string.sign_out)
                                AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                                    .setTitle(title)
                                    .setMessage(menuEvent.serviceName)
                                    .setPositiveButton(R.string.btn_yes) { dialog: DialogInterface?, which: Int ->
                                        this@AccountsFragment.dispatch(ServiceEvent.OpenSettingsEvent.INSTANCE)
                                    }
                                    .setNegativeButton(R.string.btn_no) { dialog: DialogInterface?, which: Int ->
                                    }
                                    .show()
                            }
                        }
                        is MenuEvent.MenuRefresh              -> pageController.goBack(routerFragment)
                        else                                  -> {}
                    }
                }
            }
        }

        updateToolbar()
        primaryRouter?.addFragmentCallbacks(backStackListener)
        secondaryRouter?.addFragmentCallbacks(backStackListener)
    }

    /**
     * Prefers the top of the content pane when it has entries. Next comes the top of the primary
     * router if it has a root. Returns null when neither applies.
     */
    private fun currentTopFragment(): BaseController? {
        val secondary = secondaryRouter
        if (secondary != null && secondary.backStackSize > 0) {
            return secondary.topBaseFragment
        }
        val primary = primaryRouter
        if (primary?.hasRootFragment() == true) {
            return primary.topBaseFragment
        }
        return null
    }

    private fun updateToolbar() {
        if (singlePane) {
            val toolbar: Toolbar = binding.toolbar
            // This parses as (size ?: 0) > 1. Example: a size of 2 shows the back arrow, while a
            // size of 1 or a missing router clears the icon.
            val showBack = primaryRouter?.backStackSize ?: 0 > 1
            val icon = if (showBack) ResourcesCompat.getDrawable(toolbar.resources, R.drawable.ic_arrow_back_white_24dp, toolbar.context.theme) else null
            toolbar.setNavigationIcon(icon)
            val topFragment = currentTopFragment()
            val topScreenTitle = topFragment?.getTitle()
            // Falls back to the my_account string when there is no top fragment or it returns no
            // title.
            val title = if (topScreenTitle != null && (singlePane || secondaryRouter?.backStackSize != 1)) topScreenTitle else getString(R.string.my_account)
            toolbar.setTitle(title)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The current top fragment gets the result first. The view model then gets the same values
        // as an ActivityResultEvent.
        currentTopFragment()?.onActivityResult(requestCode, resultCode, data)
        dispatch(ServiceEvent.ActivityResultEvent(requestCode, resultCode, data))
    }

    override fun onAttach(view: Context) {
        super.onAttach(view)
        // Expects the holder's value to be an AppComponent. Any other type makes this cast throw.
        val appComponent = ComponentAccessor.Holder.INSTANCE.get() as AppComponent
        viewModelProvider = appComponent.viewModelFactoryProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The routers are unhooked when the view goes, so later attach or detach callbacks do not
        // reach updateToolbar after the binding is gone.
        primaryRouter?.removeFragmentCallbacks(backStackListener)
        secondaryRouter?.removeFragmentCallbacks(backStackListener)
    }

    override fun onResume() {
        super.onResume()
        // Reports ACCOUNTS as the home destination on every resume.
        navController.navigate(this, ButtonTracker.HomeDestination.ACCOUNTS)
    }

    private
    /**
     * This is the single path from this screen to the view model. sendEvent, the toolbar, the
     * dialogs and the listener callbacks all use it.
     */
    fun dispatch(event: ServiceEvent) {
        viewModel.handleEvent(event)
    }

    /** The event from a dialog of this screen (see AlertClickListener, DialogClickListener, PromptClickListener). */
    fun sendEvent(event: ServiceEvent) = dispatch(event)

    /** Asked by the account details: the accounts screen closes. */
    fun close() {
        finish()
    }

    /** Asked by the account details: the customer service screen opens. */
    fun showSupport() {
        SupportAction.INSTANCE.invoke(routerFragment, getService(), false, null)
    }

    override fun onLoginRequested() {
        // A login request from details is passed on as CancelEvent.
        dispatch(ServiceEvent.CancelEvent.INSTANCE)

    }

    override fun onLogoutRequested() {
        // A logout request from details is passed on as ConfirmEvent.
        dispatch(ServiceEvent.ConfirmEvent.INSTANCE)
    }

    override fun hasPendingChanges(): Boolean {
        return true
    }

    override fun onServiceSelected(selectedService: Service?) {
        dispatch(ServiceEvent.ServiceSelected(selectedService))
    }

    override fun onAccountChanged() {
        // Does nothing once the fragment is finishing.
        if (isFinishing()) {
            return
        }
        if (singlePane) {
            // Only single-pane mode clears the stack, because there details share the list's
            // router. In two-pane mode the primary router holds just the menu.
            primaryRouter?.clearBackStack()
        }
        dispatch(ServiceEvent.RetryEvent.INSTANCE)
        // Passes true for resetSelected, the same flag a ReloadMenuEvent carries.
        contentFragment?.reloadMenu(true)
        contentFragment?.reloadMenu(true)
    }

    companion object {
        /**
         * The argument key that bindContent reads and then removes.
         */
        private const val ARG_SERVICE_ID = "service_id"
    }
}
