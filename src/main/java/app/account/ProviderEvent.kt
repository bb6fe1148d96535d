/*
 * UI states for external sign-in providers: idle, a changed provider (null by default), or
 * providers keyed by string.
 */
package app.account

import externalauth.ExternalAuthProvider
import app.viewmodel.UiState

internal sealed interface ProviderEvent : UiState {
    object Idle : ProviderEvent

    data class OnServiceChanged(
        val provider: ExternalAuthProvider? = null
    ) : ProviderEvent

    data class SocialOptionProvided(
        val map: Map<String, ExternalAuthProvider>
    ) : ProviderEvent

}
