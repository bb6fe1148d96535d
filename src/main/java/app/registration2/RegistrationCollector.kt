/*
 * Watches the registration state while the view is resumed and acts only on Error states. An Error
 * that carries no throwable starts a sign-in through the router's helper, using the email and
 * password typed into the fragment's fields. An Error that carries a throwable hides the progress
 * dialog and shows the throwable's message in an alert. `start` must be called once, after the
 * fragment's view exists.
 */
package app.registration2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.callbacks.CallbackDispatcher
import app.payment.options.EventRelay
import au.com.pacificmags.digital.diabeticliving.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RegistrationCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<RegistrationState>,
    private val fragment: RegistrationFragment
) {
    fun start() {
        // The coroutine is tied to the given owner's scope, so it is cancelled when that owner is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the owner drops below RESUMED and restarts from scratch on
            // each return to RESUMED.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // `collectLatest` cancels the handling of an older state when a newer one arrives.
                flow.collectLatest {
                    handleState(it)
                }
            }
        }
    }

    private fun handleState(it: RegistrationState) {
        when (it) {
            is RegistrationState.Error -> {
                // A null error is the cue to log in with the entered credentials rather than
                // report a failure.
                if (it.error == null) {
                    fragment.getRouter().createHelper(fragment.requireActivity()).also { loginHelper ->
                        loginHelper.resultListener = EventRelay(fragment, 5)
                        loginHelper.completionListener = CallbackDispatcher(fragment, 5)
                        // If the field map was never filled, no sign-in is attempted.
                        fragment.fieldConfigs?.run {
                            loginHelper.authorizeForService(
                                get(R.id.user_email).value,
                                get(R.id.user_pwd).value,
                                fragment.viewModel.serviceManager.getDefaultService()?.clientName,
                                fragment.viewModel.generalInfo.defaultServiceName
                            )
                        }
                    }
                } else {
                    fragment.hideProgressDialog()
                    val message = it.error.localizedMessage

                    val title = fragment.getString(R.string.error_dialog_title)

                    fragment.showAlertDialog(title, message, null)
                }
            }
            else -> {}
        }
    }
}
