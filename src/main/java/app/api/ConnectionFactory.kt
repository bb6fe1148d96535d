/*
 * Opens HTTP connections preset for JSON POST requests with the device language, the app's user
 * agent and fixed timeouts. Callers write the body and read the response themselves.
 */
package app.api

import com.evsanor.pressreader.android.core.net.NetUtils
import app.core.ServiceReachability
import app.core.locator.AppContainer
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class ConnectionFactory(reachability: ServiceReachability) {
    fun openPostConnection(str: String?): HttpURLConnection {
        // openConnection does not connect yet, so the settings below still take effect.
        val httpURLConnection = URL(str).openConnection() as HttpURLConnection
        httpURLConnection.useCaches = false
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.doOutput = true
        // This header is set explicitly, so the body may come back gzip- or deflate-encoded and
        // the reader must check Content-Encoding.
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip, deflate")
        httpURLConnection.setRequestProperty("Accept", "application/json, text/javascript, */*; q=0.01")
        httpURLConnection.setRequestProperty("Accept-Language", NetUtils.acceptLanguage(Locale.getDefault()))
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("User-Agent", AppContainer.instance().clientInfo.userAgent)
        // 30000 ms gives 30 seconds for connecting and 30 seconds for each read.
        httpURLConnection.connectTimeout = 30000
        httpURLConnection.readTimeout = 30000
        return httpURLConnection
    }

}
