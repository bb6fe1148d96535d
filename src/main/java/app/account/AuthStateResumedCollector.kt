/*
 * Drives the sign-in fragment from authentication states, but only while the fragment is resumed.
 * collect suspends inside repeatOnLifecycle(RESUMED). That starts a new collection of the flow on
 * each resume, cancels it on pause, and returns once the lifecycle is destroyed. Every emitted
 * AuthState goes to a handler that updates the fragment's progress dialog, recovery loading flag
 * and alert dialogs, or starts authorization. States emitted while the fragment is paused reach
 * the UI only if the flow keeps or replays them. collect must be called from a coroutine.
 */
package app.account

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import au.com.pacificmags.digital.diabeticliving.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal object AuthStateResumedCollector {
    suspend fun collect(lifecycleOwner: LifecycleOwner, flow: Flow<AuthState>, fragment: AuthorizationFragment) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AuthStateCollector.collect(flow, fragment)
        }
    }

    private object AuthStateCollector {
        suspend fun collect(flow: Flow<AuthState>, fragment: AuthorizationFragment) {
            flow.collect { state ->
                AuthStateHandler.handle(state, fragment)
            }
        }

        private object AuthStateHandler {
            /**
             * with(fragment) makes the fragment's members the receiver: dialogs, viewModel,
             * authorizationForm and getString. The value of the when expression is not used.
             */
            fun handle(state: AuthState, fragment: AuthorizationFragment) = with(fragment) {
                when (state) {
                    is AuthState.ProviderState -> {
                        val provider = state.provider
                        hideProgressDialog()
                        // A null provider only closes the progress dialog, and nothing is started.
                        if (provider != null) {
                            startAuthorization(provider)
                        }
                    }

                    is AuthState.RecoveryError -> {
                        val error = state.error
                        hideProgressDialog()
                        // Both recovery outcomes clear the loading flag that RecoveryInProgress
                        // set, so the form leaves its loading state however recovery ends.
                        setRecoveryLoading(false)
                        val builder = AlertDialog.Builder(requireActivity())
                        builder.setTitle(R.string.error_dialog_title)
                        builder.setMessage(error.message)
                        builder.setPositiveButton(getString(R.string.btn_ok), DismissClickListener.closeDialog)
                        builder.show()
                    }

                    is AuthState.RecoverySuccess -> {
                        val email = state.userName
                        hideProgressDialog()
                        setRecoveryLoading(false)
                        val builder = AlertDialog.Builder(requireActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert)
                        builder.setTitle(R.string.password_recovery)
                        // The success string takes the user name as its format argument and is
                        // parsed as HTML, so markup in the resource is rendered in the message.
                        builder.setMessage(
                            HtmlCompat.fromHtml(
                                getString(R.string.password_recovery_success, email),
                                HtmlCompat.FROM_HTML_MODE_LEGACY,
                            ),
                        )
                        builder.setPositiveButton(requireActivity().getString(R.string.btn_ok), DialogClickListener(fragment, 0))
                        builder.show()
                        // When recoveryPassword is false, the recovered user name is also copied
                        // into the sign-in user name field.
                        if (!viewModel.recoveryPassword) {
                            (authorizationForm.authorizationUserNameEdit as EditText).setText(email)
                        }
                    }

                    is AuthState.RecoveryInProgress -> {
                        showProgressDialog(null)
                        setRecoveryLoading(true)
                    }

                    else -> {}
                }
            }
        }
    }
}
