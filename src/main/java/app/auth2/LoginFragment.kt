/*
 * Starts a browser sign-in as soon as its empty view exists, using the authorization-code flow
 * with PKCE. The account comes from the configured client id and domain, and the configured scope
 * and audience fill the request values. If no compatible browser resolves, an error goes straight
 * to the AuthCallback. Otherwise an AuthorizeManager is built, stored in WebLogin.currentManager,
 * and given the PKCE challenge, client, redirect, state and nonce parameters. Those parameters
 * become the query of the domain's /authorize URL, which opens in the browser.
 */
package app.auth2

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.locator.AppContainer
import app.flow.ui.BaseDialogFragment
import au.com.pacificmags.digital.diabeticliving.R
import authconfig.AuthAccount
import authscopes.ScopeUtils
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import webauth.AuthorizeManager
import webauth.CallbackUris
import webauth.PkceChallenge
import webauth.WebLogin

class LoginFragment : BaseDialogFragment() {
    private val appComponent = AppContainer.get().config()

    /**
     * Assigned in init from the search settings' clientId and domain; the same account builds the
     * redirect URI and the AuthorizeManager.
     */
    private val account: AuthAccount
    private val authSettings = AppContainer.get().readingHistory

    init {
        val searchSettings = appComponent.searchSettings
        account = AuthAccount(searchSettings.clientId, searchSettings.domain)
    }

    /**
     * The view is a bare FrameLayout; the sign-in itself is started from onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val searchSettings = appComponent.searchSettings
        val audience = searchSettings.audience
        val scope = searchSettings.scope
        // Used twice: when the configured scope is empty, and again when the manager's parameters
        // hold no scope at all.
        val defaultScope = "openid profile email"

        val authHelper = WebLogin.Builder(account)
        // An empty configured scope such as "" becomes "openid profile email"; any other value is
        // passed unchanged here and normalised later.
        authHelper.values["scope"] = if (scope.isEmpty()) defaultScope else scope
        // An audience is sent only when one is configured; an empty string leaves the key out
        // entirely.
        if (!audience.isEmpty()) {
            authHelper.values["audience"] = audience
        }

        val scheme = requireActivity().getString(R.string.scheme)
        // The check only logs a warning, and the scheme is used as given; "MyApp" would warn but
        // still be used as the scheme.
        if (scheme != scheme.lowercase()) {
            Log.w(
                WebLogin.logTag,
                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
            )
        }
        authHelper.scheme = scheme

        val activity = requireActivity()
        val callback = AuthCallback(this)

        val pm = activity.packageManager
        // Cleared before the browser check, so on the no-browser path no manager from an earlier
        // attempt is left in place.
        WebLogin.currentManager = null
        // A null result means no browser can handle the request, so the flow ends with an error
        // instead of a launch.
        if (authHelper.browserOptions.resolveBrowser(pm) == null) {
            val exception = AuthenticationException(
                "a0.browser_not_available",
                "No compatible Browser application is installed."
            )
            // The error is handed to the callback's b with the code "a0.browser_not_available".
            callback.b(exception)
        } else {
            val authCallback = AuthorizeManager(
                account,
                callback,
                authHelper.values,
                authHelper.browserOptions
            )
            authCallback.headers.putAll(authHelper.headers)
            authCallback.pkce = null
            authCallback.leeway = null
            // TextUtils.isEmpty(null) is always true, so the issuer is always the account's domain
            // URL.
            authCallback.issuer = if (TextUtils.isEmpty(null)) authCallback.apiClient.account.getDomainUrl() else null

            // The manager is stored before the browser opens.
            WebLogin.currentManager = authCallback
            // When no redirect URI is set, one is built from the scheme, the app's package name
            // and the domain URL.
            if (authHelper.redirectUri == null) {
                authHelper.redirectUri = CallbackUris.callbackUri(authHelper.scheme, activity.applicationContext.packageName, account.getDomainUrl())
            }
            val redirectUri = authHelper.redirectUri!!
            val values = authCallback.parameters
            // A scope already present is normalised through ScopeUtils; a missing one falls back
            // to the default scope.
            if (values.containsKey("scope")) {
                values["scope"] = ScopeUtils.normalizeScope(values.getValue("scope"))
            } else {
                values["scope"] = defaultScope
            }

            val locker = authCallback.headers
            val generator: PkceChallenge

            // pkce was set to null a few lines above, so a new PkceChallenge is created here on
            // every run.
            if (authCallback.pkce == null) {
                authCallback.pkce = PkceChallenge(authCallback.apiClient, redirectUri, locker)
            }

            generator = authCallback.pkce!!
            val codeChallenge = generator.codeChallenge
            values["code_challenge"] = codeChallenge
            // Marks the challenge as an S256 transform of the verifier held by the PkceChallenge.
            values["code_challenge_method"] = "S256"

            Log.v("k", "Using PKCE authentication flow")

            val parameters = authCallback.parameters
            parameters["auth0Client"] = authCallback.account.userAgent.value
            parameters["client_id"] = authCallback.account.clientId
            parameters["redirect_uri"] = redirectUri

            val state = AuthorizeManager.Companion
            // Any state and nonce already in the parameters go through valueOrRandom before being
            // written back.
            parameters["state"] = state.valueOrRandom(values["state"])
            parameters["nonce"] = state.valueOrRandom(values["nonce"])

            // The !! throws if the account has no parsed domain URL.
            val accountManager = authCallback.account.domainHttpUrl!!
            val url = accountManager.newBuilder()

            url.addPathSegment("authorize")
            val httpUrl = url.build()

            val uriBuilder = Uri.parse(httpUrl.url).buildUpon()
            // Every parameter set above becomes one query parameter, so nothing added later to the
            // map reaches this URI.
            for ((key, value) in authCallback.parameters) {
                uriBuilder.appendQueryParameter(key, value)
            }
            val authorizeUri = uriBuilder.build()
            Log.d("k", "Using the following Authorize URI: $authorizeUri")

            // Opens the authorize URI in the browser, passing the manager's TWA flag and browser
            // options.
            AuthenticationActivity.authenticateUsingBrowser(activity, authorizeUri,
                authCallback.launchAsTwa, authCallback.browserOptions)
        }
    }

    /** Nothing is left to wait for once the profile needs no sync: the sign-in screen closes. */
    fun showEmptyState() = finish()

    companion object
}
