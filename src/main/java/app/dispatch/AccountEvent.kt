package app.dispatch

import externalauth.ExternalAuthProvider

/** Events of the account screen, apart from its AccountEffects (those go to AccountDetailsObserveCoroutine). */
sealed interface AccountEvent {
    data class ShowSocialAccountMenu(val provider: ExternalAuthProvider, val manageTitle: String, val manageUrl: String?) : AccountEvent
}
