/*
 * Keeps the sign-in client's id, its domain as a normalised URL, and a user agent value. The
 * domain is trimmed, and a blank one gives no URL.
 */
package authconfig

import android.net.Uri
import android.os.Build
import android.util.Base64

/** The sign-in service's client: its id, its domain as URL, and the user agent sent with each request. */
class AuthAccount(val clientId: String, domain: String) {
    val domainHttpUrl: AuthUrl? = domain.trim().takeIf { it.isNotEmpty() }
        ?.let { AuthUrl(if (it.startsWith("http://") || it.startsWith("https://")) it else "https://$it") }
    val userAgent = UserAgent()

    fun getDomainUrl(): String = domainHttpUrl?.url ?: ""

    class AuthUrl(val url: String) {
        fun newBuilder() = Builder(url)

        override fun toString() = url

        class Builder(private var url: String) {
            fun addPathSegment(segment: String) {
                // Trailing slashes are dropped first, so "host/" plus "a b" gives "host/a%20b".
                url = url.trimEnd('/') + "/" + Uri.encode(segment)
            }

            fun build() = AuthUrl(url)
        }
    }

    class UserAgent {
        /**
         * A small JSON with a fixed name and the device's SDK level, Base64-encoded as URL-safe,
         * on one line and without '=' padding.
         */
        val value: String = Base64.encodeToString(
            "{\"name\":\"Auth0.Android\",\"env\":{\"android\":\"${Build.VERSION.SDK_INT}\"}}".toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
    }
}
