/*
 * Makes a WebView that runs JavaScript through a FlowWebViewClient and builds a page that loads
 * script modules and then calls window.loadModules with their keys. Factory hands each client the
 * shared static modules map. Titles reach document.title by scripts posted to the main looper.
 * Text selection always uses SelectionActionModeCallback, and tap and pinch listeners live in
 * public fields.
 */
package io.jalbetix.androidsdk.webview

import android.content.Context
import android.os.Handler
import android.view.ActionMode
import androidx.webkit.WebViewAssetLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import wn.ScriptModule
import zn.FlowWebViewClient
import zn.ScriptTemplates
import zn.SelectionActionModeCallback

internal class WebView(context: Context, @JvmField val webViewClient: FlowWebViewClient) :
    android.webkit.WebView(context) {
    init {
        val scale = resources.displayMetrics.density

        settings.javaScriptEnabled = true
        setWebViewClient(webViewClient)
        // This is posted to the main looper, so it runs after the constructor returns.
        setTitle(WebView::class.simpleName)
    }

    internal var label: String? = WebView::class.simpleName

    companion object {
        @JvmField
        val factory = Factory()

        @JvmField
        val modules = HashMap<String, HashMap<String, WebViewAssetLoader.PathHandler>>()
    }

    @JvmField
    var tapGestureListener: ((Float, Float) -> Unit)? = null

    @JvmField
    var pinchGestureListener: ((String, Double) -> Unit)? = null

    class Factory {
        fun create(context: Context, label: String?): WebView {
            val view = WebView(context, FlowWebViewClient(context, WebView.modules))
            view.label = label
            return view
        }
    }

    fun loadWithModules(modules: List<ScriptModule>, onLoaded: () -> Unit) {
        val scriptTags = modules.map { "<script src=\"${ScriptModule.scriptUrl(it)}\"></script>" }
        // The keys become a JSON array literal, e.g. keys a and b give ["a","b"].
        val json = "[${
            modules.joinToString(separator = ",", transform = {
                "\"${it.key}\""
            })
        }]"

        // Runs once when the page has loaded, then unregisters itself
        fun onLoadedListener() {
            // The new document replaces the one titled in init, so the label is set again on the
            // loaded page.
            setTitle(label)
            GlobalScope.launch(Dispatchers.Main) {
                evaluateJavascript("window.loadModules($json)") { onLoaded() }
            }
            webViewClient.loadListeners.callbacks.remove(::onLoadedListener)
        }

        // The listener is added before loading begins, so the first page-load event can reach it.
        webViewClient.loadListeners.callbacks.add(::onLoadedListener)
        this.clearCache(true)
        this.clearHistory()
        // The page is the header, one script tag per line, then the footer, served under an https
        // base URL.
        loadDataWithBaseURL(
            "https://loader.sdk.example/Runtime/WebView/",
            ScriptTemplates.header +
                    "\n"
                    + scriptTags.joinToString(separator = "\n") +
                    "\n" +
                    ScriptTemplates.footer,
            "text/html",
            "utf8",
            null

        )
    }

    fun setTitle(title: String?) {
        // JSONObject.quote escapes the title into a JS string literal; a null title becomes the
        // text "null".
        evaluateScriptOnMainThread("document.title=${JSONObject.quote(title.toString())}")
    }

    /**
     * The caller's callback is ignored and the selection callback is used instead.
     */
    override fun startActionMode(callback: ActionMode.Callback?): ActionMode =
        super.startActionMode(SelectionActionModeCallback())

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode =
        super.startActionMode(SelectionActionModeCallback(), type)

    /**
     * This can be called from any thread; the script result is dropped and only the completion is
     * signalled.
     */
    fun evaluateScriptOnMainThread(script: String, onEvaluated: (() -> Unit)? = null) {
        Handler(context.mainLooper).post {
            evaluateJavascript(script) { onEvaluated?.invoke() }
        }
    }

    fun setPinchGestureListener(listener: (String, Double) -> Unit) {
        pinchGestureListener = listener
    }

    fun setTapGestureListener(listener: (Float, Float) -> Unit) {
        tapGestureListener = listener
    }
}
