/*
 * Turns each AccountEffect emitted by the flow into UI work on the given account fragment, such as
 * dialogs, the progress indicator, router pushes and calls on parent or main fragments. observe
 * must be called from a coroutine. It suspends for as long as the lifecycle owner exists,
 * collecting only while the owner is at least RESUMED and starting collection again on each
 * resume. Every branch reads the fragment's state at the moment its effect arrives.
 */
package app.dispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.flow.ui.BaseController
import au.com.pacificmags.digital.diabeticliving.R
import autodelivery.AutoDeliveryFragment
import externalauth.AuthDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.core.os.bundleOf

class AccountDetailsObserveCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<AccountEffect>,
    private val fragment: AccountDetailsFragment
) {
    suspend fun observe() {
        // repeatOnLifecycle cancels this block when the owner drops below RESUMED, for example on
        // pause, and runs it again on the next resume. Effects emitted while paused arrive here
        // only if the upstream flow keeps them.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // collectLatest cancels the handling of an earlier effect when a newer one arrives,
            // but that cancellation can only take effect at a suspension point inside a branch.
            flow.collectLatest { accountEffect ->
                when (accountEffect) {
                    is AccountEffect.OpenAuthEffect -> {
                        // The dialog gets the URI carried by the effect and a LoginCallback bound
                        // to this fragment.
                        AuthDialog(
                            fragment.activity,
                            accountEffect.uri,
                            LoginCallback(fragment)
                        ).show()
                    }
                    is AccountEffect.LoadingEffect -> {
                        if (accountEffect.isLoading) {
                            fragment.showProgressDialog()
                        } else {
                            fragment.hideProgressDialog()
                        }
                    }
                    is AccountEffect.ErrorEffect -> {
                        // The progress dialog is hidden first, so it is never left under the
                        // alert. A null error only hides the progress and shows no alert.
                        fragment.hideProgressDialog()
                        accountEffect.error?.let { fragment.showAlertDialog(fragment.getString(R.string.error_dialog_title), it, null) }
                    }
                    is AccountEffect.ReloadEffect -> {
                        fragment.hideProgressDialog()
                        // The parent fragment is told that the account changed through its
                        // listener. With no parent fragment, the safe call skips the notification.
                        val accountChangedListener =
                            fragment.parentFragment as AccountDetailsFragment.AccountDetailsListener?
                        accountChangedListener?.onAccountChanged()
                    }
                    is AccountEffect.ShowUnlinkSocialPopUp -> {
                        // Unlinking passes null for both title and URL, while the linking branch
                        // below supplies both.
                        fragment.showSocialAccountMenu(accountEffect.provider, null, null)
                    }
                    is AccountEffect.ShowLinkSocialPopUp -> {
                        // Falls back to the localized "manage" string when the effect carries no
                        // title.
                        val title = accountEffect.title ?: fragment.getString(R.string.manage)
                        fragment.showSocialAccountMenu(accountEffect.provider, title, accountEffect.url)
                    }
                    is AccountEffect.ShowServiceEffect -> {
                        // The boolean resource picks the router that hosts the screen. True uses
                        // this fragment's own routerFragment. False climbs to the parent's
                        // routerFragment, which is null when that parent is not a BaseController.
                        val hideToolbar = fragment.resources.getBoolean(R.bool.need_show_toolbar_in_modal)
                        val topLevel = if (hideToolbar) fragment.routerFragment else (fragment.routerFragment?.parentFragment as? BaseController)?.routerFragment
                        // The same boolean is passed on to the opened screen under the
                        // "hideToolbar" key.
                        fragment.pageController.openAuthorization(
                            topLevel,
                            bundleOf(
                                Pair("hideToolbar", hideToolbar)
                            ),
                            true
                        )
                    }
                    is AccountEffect.OpenAutoDeliveryEffect -> {
                        val serviceId = accountEffect.serviceId
                        val hideToolbar = fragment.resources.getBoolean(R.bool.need_show_toolbar_in_modal)
                        val topLevel = if (hideToolbar) fragment.routerFragment else (fragment.routerFragment?.parentFragment as? BaseController)?.routerFragment
                        val autoDelivery = AutoDeliveryFragment().apply {
                            // The service id and the toolbar flag go under "service_id" and
                            // "hideToolbar", the same flag key used by the authorization branch
                            // above.
                            arguments = bundleOf(
                                Pair("service_id", serviceId),
                                Pair("hideToolbar", hideToolbar)
                            )
                        }
                        // When no router was found, the push is skipped and nothing opens.
                        topLevel?.push(autoDelivery)
                    }
                    is AccountEffect.OnSocialSignIn -> {
                        val provider = accountEffect.provider
                        // requireActivity throws if the fragment is no longer attached to an
                        // activity.
                        val activity = fragment.requireActivity()
                        val callback = AuthCallback(fragment)
                        // Starts the provider's auth flow for the service named by the effect,
                        // with an AuthCallback bound to this fragment.
                        provider.createAuthFlowWithSharing(
                            activity,
                            accountEffect.service,
                            true,
                            null,
                            callback
                        )
                    }
                    is AccountEffect.CloseEffect -> {
                        // This branch and the next two do nothing when findMainFragment returns
                        // null.
                        fragment.findMainFragment()?.close()
                    }
                    is AccountEffect.ShowSupportEffect -> {
                        fragment.findMainFragment()?.showSupport()
                    }
                    is AccountEffect.SignOutEffect -> {
                        fragment.findMainFragment()?.onLogoutRequested()
                    }
                    is AccountEffect.NavigateBackEffect -> {
                        // This branch and the next are skipped when the fragment has no
                        // activityResultHandler.
                        fragment.activityResultHandler?.navigateBack()
                    }
                    is AccountEffect.ShowUnlinkHelpEffect -> {
                        fragment.activityResultHandler?.showUnlinkHelp()
                    }
                }

            }
        }
    }
}
