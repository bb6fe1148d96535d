/*
 * Shows embedded video in a WebView placed over a page, along with a full-size GestureView
 * overlay. The constructor puts the overlay into the parent and positions this view from the given
 * rect. Every layout change goes through setLayoutParams, which stores the params in viewParams
 * for the overlay's hit test and copies the size onto the web view. release blanks the page,
 * removes the overlay and detaches.
 */
package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import article.VideoHost
import au.com.pacificmags.digital.diabeticliving.R
import app.callbacks3.RichMediaVideoData
import config.Config
import app.core.locator.AppContainer
import app.navigation.AnalyticsManager
import app.ui.VideoWebChromeClient
import app.ui.VideoWebViewClient

@SuppressLint("ViewConstructor")
class VideoWebView(context: Context, parent : ViewGroup, rect: RectF, forceFullScreen: Boolean,
                   listener: BaseVideoView.CancelListener, @JvmField val analyticsData: RichMediaVideoData) :
    BaseVideoView(context) {

    @JvmField val analytics: AnalyticsManager = AppContainer.get().analyticsManager

    /**
     * Set by every setLayoutParams call; GestureView reads it to decide which touches belong to
     * the video.
     */
    lateinit var viewParams: CoordinatorLayout.LayoutParams

    lateinit var webView : WebView
    lateinit var gestureView : GestureView

    init {
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.webview_video_view, this)
        // The parent must contain newspaperview_window_content, whose first child is the page that
        // receives touches passed through the overlay.
        val windowContent = parent.findViewById<View>(R.id.newspaperview_window_content)
        val currentPage = (windowContent as ViewGroup).getChildAt(0)

        val params = CoordinatorLayout.LayoutParams(parent.width, parent.height)
        gestureView = GestureView(context, this, currentPage)
        gestureView.layoutParams = params
        // At index 1 the overlay sits above the parent's first child in drawing and touch order.
        parent.addView(gestureView, 1)

        webView = WebView(context)
        // Starts out sized to the rect; setViewRect below resizes it again through
        // setLayoutParams.
        webView.layoutParams = CoordinatorLayout.LayoutParams((rect.right - rect.left).toInt(),
            (rect.bottom - rect.top).toInt())
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.webChromeClient = VideoWebChromeClient(this, parent)
        webView.webViewClient = VideoWebViewClient(this, parent)
        findViewById<ViewGroup>(R.id.root_view).addView(webView, 0)
        // Must run after webView exists, because setLayoutParams resizes the web view and fills
        // viewParams.
        setViewRect(rect)
    }

    override fun setViewRect(viewRect: RectF) {
        // Example: rect (10, 20, 330, 200) gives a 320 by 180 view with margins 10 left and 20
        // top.
        val params = CoordinatorLayout.LayoutParams((viewRect.right - viewRect.left).toInt(), (viewRect.bottom - viewRect.top).toInt())
        params.leftMargin = viewRect.left.toInt()
        params.topMargin = viewRect.top.toInt()
        layoutParams = params
    }

    override fun startPlayback(videoUrl: String) {
        setAttached(true)
        // Any value not starting with http is taken as a video id and turned into a YouTube embed
        // address.
        val pathToLoad = if (!videoUrl.startsWith("http")) "https://www.youtube.com/embed/$videoUrl" else videoUrl
        webView.loadUrl(pathToLoad)
    }

    override fun release(parentView: ViewGroup) {
        webView.clearCache(true)
        webView.clearHistory()
        // Replaces the loaded document with an empty one.
        webView.loadUrl("javascript:document.open();document.close();")

        // Taking the overlay out of the parent stops it from routing touches to this view.
        parentView.removeView(gestureView)
        setAttached(false)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        // Forced full screen ignores the requested size and position: the view fills the screen
        // width and the height minus a footer.
        if (mForceFullScreen) {
            val point = Config.getScreenSize(context)
            val correctedParams = params as CoordinatorLayout.LayoutParams
            correctedParams.leftMargin = 0
            correctedParams.topMargin = 0
            // Outside the app's full-screen mode, the footer is 62 density-scaled pixels plus the
            // status bar. For example, density 2 and a 48 px status bar give 172 px.
            val playerFooterHeight = if (!AppContainer.get().settings().fullScreenMode) (62 * Config.density).toInt() + Config.getStatusBarHeight(context) else 0
            correctedParams.width = point.x
            correctedParams.height = (point.y - playerFooterHeight)
        }
        super.setLayoutParams(params)
        // The params must be CoordinatorLayout params for this cast.
        viewParams = params as CoordinatorLayout.LayoutParams
        // Keeps the web view the same size as this view.
        val webParams = webView.layoutParams
        webParams.width = (params.width)
        webParams.height = (params.height)
        webView.layoutParams = webParams
    }

    override fun isFullScreen() = mForceFullScreen || mFullScreen

    fun handleBack(): Boolean {
        var handled = false
        // Back is consumed whenever full screen is forced, even when cancelling is not allowed.
        if (mForceFullScreen) {
            if (canCancel) {
                (mOnCancelListener as VideoHost.CancelHandler).cancel()
            }
            handled = true
        }
        return handled
    }

}
