package zn

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader

/**
 * Serves requests from the handlers registered per host and path prefix, and tells the load
 * listeners when a page has finished loading.
 */
class FlowWebViewClient(context: Context, private val modules: HashMap<String, HashMap<String, WebViewAssetLoader.PathHandler>>) : WebViewClient() {
    class LoadListeners {
        val callbacks = ArrayList<() -> Unit>()
    }

    @JvmField
    val loadListeners = LoadListeners()

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url
        val path = url.path ?: return null
        val handlers = modules[url.host] ?: return null
        val entry = handlers.entries.firstOrNull { path.startsWith(it.key) } ?: return null
        return entry.value.handle(path.removePrefix(entry.key))
    }

    override fun onPageFinished(view: WebView, url: String) {
        // A copy, since a listener may unregister itself while being called.
        loadListeners.callbacks.toList().forEach { it() }
    }
}
