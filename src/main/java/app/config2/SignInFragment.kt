/*
 * Runs a sign-in flow inside a dialog fragment that shows nothing of its own. onAttach pulls the
 * view model factory and navigator out of the cached app component and asks the navigator for a
 * device authorizer. onViewCreated then starts the flow: the first sign-in system from the client
 * config authenticates the current service, and on success the resulting key goes to the
 * authorizer to log in and subscribe. An error, a dismissal or the authorizer's completion
 * callback each hide the progress dialog and close the fragment.
 */
package app.config2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.auth.DeviceAuthorizer
import com.evsanor.pressreader.android.core.Service
import app.core.ContentLoader
import app.di2.AppInitializer
import app.di2.DaggerAppComponent
import app.dispatch.CallbackDispatcher2
import externalauth.ExternalAuthProvider
import app.navigation2.AppNavigator
import app.flow.ui.BaseDialogFragment
import java.util.Objects

class SignInFragment : BaseDialogFragment() {

    // Set in onAttach
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var navigationController: AppNavigator
    lateinit var checker: DeviceAuthorizer

    /**
     * Created lazily on first access, which happens in showAuthorization after onAttach has
     * assigned viewModelProvider.
     */
    val viewModel: ConfigViewModel by viewModels {
        viewModelProvider
    }

    companion object Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppInitializer.holder.cacheStore?.let { component ->
            val appComponent = component as DaggerAppComponent
            viewModelProvider = appComponent.viewModelFactory.get()
            navigationController = Objects.requireNonNull(
                appComponent.appComponent.downloadQueue,
                "Cannot return null from a non-@Nullable component method"
            )
        }
        // navigationController is only assigned inside the block above, so this line needs
        // cacheStore to be non-null.
        checker = navigationController.createHelper(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showAuthorization()
    }

    /** Starts the sign-in flow of the current service's first sign-in system. */
    fun showAuthorization() {
        val service: Service = viewModel.serviceManager.current() ?: return

        // Only the first entry of the sign-in systems map is used; with an empty map no flow
        // starts and the fragment stays open.
        viewModel.clientConfigRepository.getSignInSystems().values.firstOrNull()?.let { provider ->
            provider.createAuthFlowWithSharing(
                requireActivity(), service,
                !service.isAuthenticated(),
                null,
                object : ExternalAuthProvider.ResultListener,
                    ExternalAuthProvider.DismissibleListener {

                    override fun onError(message: String) {
                        hideProgressDialog()
                        finish()
                    }

                    override fun onResult(authKey: String, isInteractive: Boolean) {
                        checker.progressListener = object : DeviceAuthorizer.ProgressListener {
                            override fun show() {
                                showProgressDialog(null)
                            }

                            override fun hide() {
                                hideProgressDialog()
                            }
                        }
                        // All three authorizer listeners are set before loginAndSubscribe, so
                        // progress and completion callbacks raised by that call reach this
                        // fragment.
                        checker.resultListener = CallbackDispatcher2(this@SignInFragment, 8)
                        checker.state = ContentLoader.Callback { hideProgressDialog(); finish() }
                        checker.loginAndSubscribe(authKey, service.clientName)
                    }

                    override fun onDismiss() {
                        hideProgressDialog()
                        finish()
                    }
                })?.also {
                subscription.add(it)
            }
        }
    }

    /**
     * Returns an empty FrameLayout, since the fragment only drives the sign-in flow and draws
     * nothing itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext())
    }

}
