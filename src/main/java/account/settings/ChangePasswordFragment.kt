/*
 * Builds a change-password dialog. The root ChangePasswordView comes from ChangePasswordInflater,
 * and the change_password layout is then inflated into that view. The view gets a presenter made
 * from the service and user-info arguments, is handed its form widgets, and gets focus and click
 * listeners on those widgets. Which fields are shown depends on the user info. The order matters:
 * widgets can only be looked up after the inner layout is inflated, and emailRequired must be
 * settled before the e-mail listener is attached.
 */
package account.settings

import android.content.Context
import android.support.v4.media.session.d_2
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.callbacks3.ClickDispatcher
import app.callbacks3.ClickHandler
import app.flow.ui.BaseDialogBindingFragment
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.textfield.TextInputLayout
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo
import databinding.FragmentChangePasswordBinding
import focus.ConfirmPasswordFocusListener
import focus.EmailFocusListener
import inputs.PasswordFocusListener
import presenter.ChangePasswordPresenter

class ChangePasswordFragment : BaseDialogBindingFragment<FragmentChangePasswordBinding>() {

    /**
     * Each argument is read once, on first access, and is null when there is no arguments bundle
     * or the key is absent.
     */
    private val preferredService by lazy { arguments?.getParcelable<Service>(ARG_PREFERRED_SERVICE) }
    private val userInfo by lazy { arguments?.getParcelable<UserInfo>(ARG_USER_INFO) }

    /**
     * Inflation is done by ChangePasswordInflater, and the parent is forced non-null, so a call
     * with a null parent throws NullPointerException.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentChangePasswordBinding =
        { inflater, parent, attach -> ChangePasswordInflater(inflater, parent!!, attach) }

    override fun bindContent(contentBinding: FragmentChangePasswordBinding) {

        val changePasswordView = binding.changePasswordView
        val preferred = preferredService
        val info = userInfo

        // The view hosts its own content inflated from the change_password layout
        (changePasswordView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.change_password, changePasswordView)
        // When no preferred service argument was passed, the service comes from d_2.d(); the
        // presenter and the dialog title both use this value.
        val service = preferred ?: d_2.d()
        changePasswordView.presenter = ChangePasswordPresenter(changePasswordView, service, info)

        changePasswordView.toolbar = changePasswordView.findViewById<Toolbar>(R.id.toolbar)
        // The close icon is optional: if the toolbar has no dialog_close view, no close click
        // handler is attached.
        val closeButton = changePasswordView.toolbar.findViewById<ImageView>(R.id.dialog_close)
        if (closeButton != null) {
            closeButton.setImageResource(R.drawable.ic_close)
            closeButton.setOnClickListener(ClickHandler(changePasswordView, 4))
        }
        // These lookups must come after the inflate above, because the widgets live in the
        // change_password layout and not in the root layout.
        changePasswordView.form = changePasswordView.findViewById<ViewGroup>(R.id.form)
        changePasswordView.newEmail = changePasswordView.findViewById<TextInputLayout>(R.id.new_email)
        changePasswordView.currentPassword = changePasswordView.findViewById<TextInputLayout>(R.id.current_password)
        changePasswordView.newPassword = changePasswordView.findViewById<TextInputLayout>(R.id.new_password)
        changePasswordView.confirmPassword = changePasswordView.findViewById<TextInputLayout>(R.id.confirm_password)
        changePasswordView.confirmButton = changePasswordView.findViewById<Button>(R.id.confirm_button)

        // With null user info, neither branch runs: the current-password field keeps its layout
        // visibility and emailRequired keeps the view's own value.
        if (info != null) {
            // Accounts without a password cannot be asked for the current one
            if (TextUtils.isEmpty(info.password)) {
                changePasswordView.currentPassword.visibility = View.GONE
            }
            // Accounts without an e-mail have to provide one
            if (TextUtils.isEmpty(info.email)) {
                changePasswordView.emailRequired = true
                changePasswordView.newEmail.visibility = View.VISIBLE
            }
        }
        // This check comes after the user-info block so that an account without an e-mail also
        // gets the e-mail focus listener; editText!! throws if the layout holds no EditText.
        if (changePasswordView.emailRequired) {
            changePasswordView.newEmail.editText!!.onFocusChangeListener = EmailFocusListener(changePasswordView)
        }
        changePasswordView.newPassword.editText!!.onFocusChangeListener = PasswordFocusListener(changePasswordView, 1)
        changePasswordView.confirmPassword.editText!!.onFocusChangeListener = ConfirmPasswordFocusListener(changePasswordView)
        // The dialog title is the title of the service chosen above, whether it came from the
        // argument or from the fallback.
        changePasswordView.findViewById<TextView>(R.id.dialog_title).text = service.title
        changePasswordView.confirmButton.setOnClickListener(ClickDispatcher(changePasswordView, 5))

        // Both hide the keyboard first. Closing dismisses the dialog; a save tells the router
        // fragment the account changed and finishes the form, which also takes it off the router it
        // was pushed on.
        changePasswordView.setListener(object : ChangePasswordView.Listener {
            override fun close() {
                hideKeyboard()
                dismiss()
            }

            override fun onSave() {
                hideKeyboard()
                routerFragment?.setFragmentResult("account_update_key", bundleOf("account_update_value" to true))
                finish()
            }
        })
    }

    /**
     * Does nothing when the fragment has no view or no activity, or when the input method service
     * is unavailable; otherwise it hides the soft keyboard for this view's window.
     */
    fun hideKeyboard() {
        view?.let { localView ->
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(localView.windowToken, 0)
        }
    }

    companion object {
        /**
         * Callers must store the Service and UserInfo parcelables under these exact keys, or the
         * lazy fields above read null.
         */
        private const val ARG_PREFERRED_SERVICE = "preferred_service"
        private const val ARG_USER_INFO = "user_info"
    }
}
