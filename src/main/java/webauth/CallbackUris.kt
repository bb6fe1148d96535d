package webauth

/** The redirect URI the sign-in page returns to: scheme://domain/android/package/callback. */
object CallbackUris {
    fun callbackUri(scheme: String, packageName: String, domainUrl: String): String {
        val domain = domainUrl.substringAfter("://").trimEnd('/')
        return "$scheme://$domain/android/$packageName/callback"
    }
}
