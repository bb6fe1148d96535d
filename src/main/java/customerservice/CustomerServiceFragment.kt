/*
 * Shows customer service contact details taken from the app configuration, and each entry opens
 * the matching system app. newInstance stores whether to hide the toolbar in the fragment
 * arguments, which bindContent reads later. The binding inflater builds the layout and checks that
 * each required child exists before it creates the binding. bindContent then fills in and wires up
 * the phone, email and toolbar views, and an empty or null phone number or email hides that row
 * instead of showing blank text.
 */
package customerservice

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import au.com.pacificmags.digital.diabeticliving.R
import config.AppConfiguration
import databinding.PrCustomerServiceBinding
import app.core.locator.AppContainer
import app.flow.ui.BaseBindingFragment
import androidx.viewbinding.ViewBindings as ViewFinder

class CustomerServiceFragment : BaseBindingFragment<PrCustomerServiceBinding>() {

    companion object Factory {
        fun newInstance(hideToolbar: Boolean): CustomerServiceFragment {
            return CustomerServiceFragment().apply {
                arguments = bundleOf(
                    "hideToolbar" to hideToolbar
                )
            }
        }
    }

    /**
     * Looked up once, when the fragment instance is constructed.
     */
    val appConfig: AppConfiguration.CustomerServiceConfig = AppContainer.get().appConfiguration().customerService

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PrCustomerServiceBinding =
        inflate@{ inflater, container, attachToParent ->
            val view = inflater.inflate(R.layout.pr_customer_service, container, false)
            if (attachToParent) {
                container!!.addView(view)
            }
            // Id of the required child being looked up, reported if it is missing
            var missingId = R.id.customer_service_email
            // Children are checked in the order email, phone, divider, toolbar, and missingId
            // advances before each lookup; for example, if email and phone are found but the
            // divider is absent, missingId is R.id.divider and the exception names that resource.
            val customerServiceEmail = ViewFinder.findChildViewById<TextView>(view, R.id.customer_service_email)
            if (customerServiceEmail != null) {
                missingId = R.id.customer_service_phone
                val customerServicePhone = ViewFinder.findChildViewById<TextView>(view, R.id.customer_service_phone)
                if (customerServicePhone != null) {
                    missingId = R.id.divider
                    // The divider is only checked for presence and is not passed to the binding.
                    if (ViewFinder.findChildViewById<android.view.View>(view, R.id.divider) != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewFinder.findChildViewById<Toolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            // The root view is cast to LinearLayout, so the layout's root must be
                            // one.
                            return@inflate PrCustomerServiceBinding(
                                view as LinearLayout, customerServiceEmail, customerServicePhone, toolbar
                            )
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

    override fun getTitle(): String = getString(R.string.customer_service)

    override fun bindContent(binding: PrCustomerServiceBinding) {
        // Defaults to false, which shows the toolbar, when there are no arguments or the key is
        // absent.
        val hideToolbar = arguments?.getBoolean("hideToolbar", false) ?: false
        binding.toolbar.isVisible = !hideToolbar
        binding.toolbar.setNavigationOnClickListener { onNavigateUp() }

        if (!appConfig.phoneNumber.isNullOrEmpty()) {
            binding.customerServicePhone.text = appConfig.phoneNumber
        } else {
            binding.customerServicePhone.isVisible = false
        }

        if (!appConfig.email.isNullOrEmpty()) {
            binding.customerServiceEmail.text = appConfig.email
        } else {
            binding.customerServiceEmail.isVisible = false
        }

        // A chooser lets the user pick the mail app, and the mailto address is the same config
        // value shown in the row.
        binding.customerServiceEmail.setOnClickListener { button ->
            val emailIntent =
                Intent(
                    Intent.ACTION_VIEW, Uri.fromParts(
                        "mailto", appConfig.email, null
                    )
                )
            startActivity(Intent.createChooser(emailIntent, "Send email..."))
        }

        binding.customerServicePhone.apply {
            // Runs after the config check above, so phone visibility and the number dialled both
            // follow appConfig.phoneNumber.
            isVisible = !appConfig.phoneNumber.isNullOrEmpty()
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL, Uri.fromParts(
                            "tel", appConfig.phoneNumber, null
                        )
                    )
                )
            }
        }
    }
}
