/*
 * Shows one web page full screen, with a close button stacked above the WebView in a vertical
 * LinearLayout. The URL arrives in the arguments bundle built by newInstance, and onCreateView
 * reads it back under ARG_URL. Before loading, the URL is passed through the app's link extender
 * when one exists. Every close path ends in close(), which finishes the controller with a
 * cancelled result.
 */
package com.evsanor.pressreader.android.oem.fragment.kym

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.account.DispatchClickListener
import app.core.locator.AppContainer
import app.flow.ui.BaseController

/** A web page of the service shown full screen, signed in as the user, with a close button. */
class KymWebViewerFragment(bundle: Bundle? = null) : BaseController(bundle) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            // The listener gets this controller and the number 14, so the click is handled through
            // the dispatcher rather than a lambda here.
            setOnClickListener(DispatchClickListener(this@KymWebViewerFragment, 14))
        })
        val webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        root.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val url = args.getString(ARG_URL)
        // With no URL in the arguments, nothing is loaded and the page stays blank; without a link
        // extender, the raw URL is loaded unchanged.
        if (url != null) webView.loadUrl(AppContainer.getInstance().linkExtender?.extend(url) ?: url)
        return root
    }

    fun close() {
        // The result is RESULT_CANCELED whichever button or helper triggered it.
        finishWithResult(Activity.RESULT_CANCELED)
    }

    companion object {
        private const val ARG_URL = "url"

        /**
         * This is the only shown way the URL reaches the arguments; onCreateView relies on ARG_URL
         * matching this key.
         */
        fun newInstance(url: String): KymWebViewerFragment = KymWebViewerFragment(bundleOf(ARG_URL to url))

        /**
         * This helper and handleClose below behave the same: both ignore the view and call
         * close().
         */
        @JvmStatic
        fun onCloseClick(fragment: KymWebViewerFragment, view: View) = fragment.close()

        @JvmStatic
        fun handleClose(fragment: KymWebViewerFragment, view: View) = fragment.close()
    }
}
