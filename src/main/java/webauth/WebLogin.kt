package webauth

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import authconfig.AuthAccount

/** The browser sign-in: its builder, and the manager of the sign-in under way (null when none). */
object WebLogin {
    const val logTag = "WebLogin"
    var currentManager: AuthorizeManager? = null

    class Builder(val account: AuthAccount) {
        val values = mutableMapOf<String, String>()
        val headers = mutableMapOf<String, String>()
        var scheme = "https"
        var redirectUri: String? = null
        val browserOptions = BrowserOptions()
    }

    class BrowserOptions {
        /** The package of the browser that opens web pages, or null when none is installed. */
        fun resolveBrowser(pm: PackageManager): String? {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
            return (pm.resolveActivity(intent, 0) ?: pm.queryIntentActivities(intent, 0).firstOrNull())
                ?.activityInfo?.packageName
        }
    }
}
