/*
 * Inflates fragment_change_password, optionally adds it to the parent, and wraps its root in the
 * binding, both as the root and as the changePasswordView field.
 */
package account.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView
import databinding.FragmentChangePasswordBinding
import java.util.Objects

object ChangePasswordInflater : (LayoutInflater, ViewGroup, Boolean) -> FragmentChangePasswordBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup, attach: Boolean): FragmentChangePasswordBinding {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // so the view is added by hand when asked.
        val view = inflater.inflate(R.layout.fragment_change_password, viewGroup, false)
        if (attach) {
            viewGroup.addView(view)
        }
        Objects.requireNonNull(view, "rootView")
        // Throws ClassCastException if the layout root is not a ChangePasswordView.
        val nativeView = view as ChangePasswordView
        return FragmentChangePasswordBinding(nativeView, nativeView)
    }
}
