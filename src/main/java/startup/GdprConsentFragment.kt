/*
 * Inflates the consent layout and renders the policy text from an HTML string resource with
 * clickable links. Tapping the OK view calls the listener, which newInstance attaches.
 */
package startup

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.flow.ui.BaseController
import au.com.pacificmags.digital.diabeticliving.R

/** Asks for consent to the privacy policy before the app goes on; accepting is told to the listener. */
open class GdprConsentFragment(bundle: Bundle? = null) : BaseController(bundle) {

    interface Listener {
        fun onGdprAccepted()
    }

    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.gdpr_consent_dialog, container, false)
        view.findViewById<TextView>(R.id.consent_dialog_content)!!.apply {
            text = HtmlCompat.fromHtml(getString(R.string.gdpr_banner_content), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Without LinkMovementMethod the links in the HTML text would show but not respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The listener lives only in this field, not in the bundle, and with none set the tap does
        // nothing.
        view.findViewById<View>(R.id.consent_dialog_ok)!!.setOnClickListener { listener?.onGdprAccepted() }
        return view
    }

    companion object {
        fun newInstance(listener: Listener): GdprConsentFragment = GdprConsentFragment().also { it.listener = listener }
    }
}
