package webauth

import android.util.Base64
import authconfig.AuthAccount
import s3.a_2
import java.security.SecureRandom

/** A browser sign-in under way: the parameters of its authorize request and the callback told its outcome. */
class AuthorizeManager(
    val account: AuthAccount,
    val callback: a_2,
    values: Map<String, String>,
    val browserOptions: WebLogin.BrowserOptions
) {
    val parameters: MutableMap<String, String> = values.toMutableMap()
    val headers = mutableMapOf<String, String>()
    val apiClient = AuthApiClient(account)
    var pkce: PkceChallenge? = null
    var leeway: Int? = null
    var issuer: String? = null
    val launchAsTwa = false

    companion object {
        fun valueOrRandom(value: String?): String = value ?: randomString()

        fun randomString(): String {
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
    }
}

/** The client of the sign-in service's API for an account. */
class AuthApiClient(val account: AuthAccount)
