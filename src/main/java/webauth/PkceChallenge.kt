package webauth

import android.util.Base64
import java.security.MessageDigest

/** Proof key for the code exchange: a random verifier and its SHA-256 challenge, for one redirect URI. */
class PkceChallenge(val apiClient: AuthApiClient, val redirectUri: String, val headers: Map<String, String>) {
    val codeVerifier = AuthorizeManager.randomString()
    val codeChallenge: String = Base64.encodeToString(
        MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII)),
        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    )
}
