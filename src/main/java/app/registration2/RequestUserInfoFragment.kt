/*
 * Shows a dialog that asks for user details, using a `RequestUserInfoView` built in code and bound
 * to the profile repository. Both the continue and close callbacks hide the keyboard and dismiss
 * the dialog. Activity results received by the fragment are handed to the view's result handler.
 */
package app.registration2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView
import componentgraph.AppComponent
import componentgraph.ComponentAccessor
import config.Config
import account.UserProfileRepository

class RequestUserInfoFragment : DialogFragment() {
    /**
     * Injected in `onAttach`, so it is set before `onCreateView` binds the view.
     */
    private lateinit var userProfileRepository: UserProfileRepository

    /**
     * Only set between `onCreateView` and `onDestroyView`, so results that arrive outside that
     * window are ignored.
     */
    private var userInfoView: RequestUserInfoView? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        userInfoView?.run { resultHandler.handleActivityResult(requestCode, data) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        userProfileRepository = (ComponentAccessor.Holder.INSTANCE.get() as AppComponent).userProfileRepositoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RequestUserInfoView(requireActivity(), null).also { view ->
            view.id = R.id.root_view
            view.setListener(object : BaseUserInfoView.Listener {
                override fun onContinue() {
                    Config.hideKeyboard(this@RequestUserInfoFragment.view)
                    dismiss()
                }

                override fun close() {
                    Config.hideKeyboard(this@RequestUserInfoFragment.view)
                    dismiss()
                }
            })
            view.bind(userProfileRepository)
            userInfoView = view
        }
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view.
        userInfoView = null
        super.onDestroyView()
    }

    companion object Companion
}
