/*
 * Runs a named method of a page script object and suspends until the page answers. Each call
 * stores a deferred under a fresh id, and the generated script ends by calling resolve or reject
 * on this object with that id, which completes and removes it.
 */
package relay

import android.webkit.JavascriptInterface
import com.squareup.moshi.JsonReader
import io.jalbetix.androidsdk.webview.WebView
import kotlinx.coroutines.CompletableDeferred
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Calls functions of the page's script objects and hands their results (JSON values, or the
 * values of returned promises) back to Kotlin through a JavaScript interface.
 */
internal class WebViewRelay(@JvmField val webView: WebView) {
    private val calls = ConcurrentHashMap<Int, CompletableDeferred<Any?>>()
    private val nextId = AtomicInteger()

    init {
        webView.addJavascriptInterface(this, "JalbeTix_Core_WebviewRelay_imports")
    }

    suspend fun call(objectName: String, method: String, args: Array<out Any?>): Any? {
        // Ids start at 1; calls is concurrent because the page calls back on the web view's
        // interface thread, not the caller's.
        val id = nextId.incrementAndGet()
        val result = CompletableDeferred<Any?>()
        calls[id] = result
        val bridge = "JalbeTix_Core_WebviewRelay_imports"
        // Starting in Promise.resolve().then sends thrown errors and rejected promises to reject
        // and awaits returned promises; undefined is sent as null, and quote keeps the names
        // inside string literals.
        webView.evaluateScriptOnMainThread(
            "Promise.resolve().then(function(){var o = window[${JSONObject.quote(objectName)}]; return o[${JSONObject.quote(method)}]" +
                ".apply(o, ${JSONArray(args.toList())});}).then(function(r){$bridge.resolve($id, JSON.stringify(r === undefined ? null : r));}," +
                " function(e){$bridge.reject($id, String(e));});")
        return result.await()
    }

    @JavascriptInterface
    fun resolve(id: Int, json: String) {
        // Moshi gives plain values: maps, lists, strings, doubles, booleans or null; an unknown or
        // settled id is ignored.
        calls.remove(id)?.complete(JsonReader.of(Buffer().writeUtf8(json)).readJsonValue())
    }

    @JavascriptInterface
    fun reject(id: Int, message: String) {
        calls.remove(id)?.completeExceptionally(IllegalStateException(message))
    }
}
