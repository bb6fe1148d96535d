/*
 * Has the (LayoutInflater, ViewGroup?, Boolean) shape of a binding inflater, so AboutFragment can
 * return it directly from createBindingInflater. Inflation always passes false, so the container
 * only supplies layout params, and the view is added to it afterwards only when attachToRoot is
 * true. ll_logo and tv_button_online_view_text are checked for presence but are not kept in the
 * binding. The layout's top view must be a RelativeLayout, because it is cast to one and used as
 * the binding root. The remaining views go into FragmentAboutBinding in constructor order.
 */
package app.ui.about

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.databinding.FragmentAboutBinding

/**
 * Inflates the about screen and binds its views; a missing required view fails with its resource name.
 * */
internal val AboutBindingInflater = { inf: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean ->
    val viewsList = inf.inflate(R.layout.fragment_about, container, false)
    if (attachToRoot) {
        // With attachToRoot true the container must be non-null; a null container throws
        // NullPointerException here.
        container!!.addView(viewsList)
    }
    fun missing(id: Int): Nothing = throw NullPointerException(
        "Missing required view with ID: " + viewsList.resources.getResourceName(id)
    )
    val ivLogo1 = viewsList.findViewById<ImageView>(R.id.iv_logo1) ?: missing(R.id.iv_logo1)
    val llButtonFacebook =
        viewsList.findViewById<LinearLayout>(R.id.ll_button_facebook) ?: missing(R.id.ll_button_facebook)
    val llButtonInstagram =
        viewsList.findViewById<LinearLayout>(R.id.ll_button_instagram) ?: missing(R.id.ll_button_instagram)
    val llButtonLegal =
        viewsList.findViewById<LinearLayout>(R.id.ll_button_legal) ?: missing(R.id.ll_button_legal)
    val llButtonOnlineView =
        viewsList.findViewById<LinearLayout>(R.id.ll_button_online_view) ?: missing(R.id.ll_button_online_view)
    val llButtonPrivacyPolicy =
        viewsList.findViewById<LinearLayout>(R.id.ll_button_privacy_policy) ?: missing(R.id.ll_button_privacy_policy)
    val llButtonTwitter =
        viewsList.findViewById<LinearLayout>(R.id.ll_button_twitter) ?: missing(R.id.ll_button_twitter)
    val llButtonYoutube =
        viewsList.findViewById<LinearLayout>(R.id.ll_button_youtube) ?: missing(R.id.ll_button_youtube)
    viewsList.findViewById<LinearLayout>(R.id.ll_logo) ?: missing(R.id.ll_logo)
    val root = viewsList as RelativeLayout
    viewsList.findViewById<TextView>(R.id.tv_button_online_view_text) ?: missing(R.id.tv_button_online_view_text)
    val tvVersion = viewsList.findViewById<TextView>(R.id.tv_version) ?: missing(R.id.tv_version)
    FragmentAboutBinding(
        root,
        ivLogo1,
        llButtonFacebook,
        llButtonInstagram,
        llButtonLegal,
        llButtonOnlineView,
        llButtonPrivacyPolicy,
        llButtonTwitter,
        llButtonYoutube,
        tvVersion
    )
}
