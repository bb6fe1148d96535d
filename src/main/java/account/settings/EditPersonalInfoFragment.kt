/*
 * Dialog for editing personal details. onAttach pulls the profile repository and a view-model
 * factory from the app component and calls setActive(false) on the account state. onCreateView
 * then builds an EditPersonalInfoView from the user-info argument, passes it the service id and
 * repository, and gives it a listener. Save posts an update result to the router fragment and
 * dismisses; close only dismisses. Both hide the keyboard first.
 */
package account.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import au.com.pacificmags.digital.diabeticliving.R
import account.UserProfileRepository
import app.core.locator.AppContainer
import app.flow.ui.BaseDialogFragment
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView
import com.evsanor.pressreader.android.accounts.settings.view.EditPersonalInfoView
import com.evsanor.pressreader.android.view.model.UserInfo
import componentgraph.AppComponent
import componentgraph.ComponentAccessor
import config.Config.hideKeyboard as closeKeyboard

class EditPersonalInfoFragment : BaseDialogFragment() {

    lateinit var userProfileRepository: UserProfileRepository
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the holder's component is not an AppComponent.
        val componentGraph = ComponentAccessor.Holder.INSTANCE.get() as AppComponent
        userProfileRepository = componentGraph.userProfileRepositoryProvider.get()
        viewModelFactory = componentGraph.viewModelFactoryProvider.get()

        AppContainer.get().getAccountState().setActive(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val userInfo = arguments?.getParcelable<UserInfo>(ARG_USER_INFO)

        // The user info may be null here when the argument is missing; it is passed on as is.
        return EditPersonalInfoView(requireActivity(), userInfo).apply {
            id = R.id.root_view
            setListener(object : BaseUserInfoView.Listener {
                override fun onSave() {
                    closeKeyboard(this@EditPersonalInfoFragment.view)
                    notifyUserPersonalInfoUpdated()
                    dismiss()
                }

                override fun close() {
                    closeKeyboard(this@EditPersonalInfoFragment.view)
                    dismiss()
                }
            })
            // Falls back to -1 both when the key is absent and when there is no arguments bundle
            // at all.
            setService(arguments?.getLong(ARG_PREFERRED_SERVICE, -1L) ?: -1L)
            // This relies on onAttach having already set the lateinit repository, which the
            // fragment lifecycle guarantees by running it before onCreateView.
            setUserProfileRepository(userProfileRepository)
        }
    }

    /**
     * Does nothing when there is no router fragment. The key string is the same one
     * ChangePasswordFragment posts, so one listener on the router sees updates from both dialogs.
     */
    private fun notifyUserPersonalInfoUpdated() {
        routerFragment?.apply {
            setFragmentResult(REQUEST_KEY, bundleOf(EXTRA_UPDATED to true))
        }
    }

    companion object {
        const val REQUEST_KEY = "account_update_key"
        private const val EXTRA_UPDATED = "account_update_value"
        private const val ARG_PREFERRED_SERVICE = "preferred_service"
        private const val ARG_USER_INFO = "user_info"
    }
}
