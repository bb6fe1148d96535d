/*
 * Each subtype is one request the account screen sends to its view model, and as a UiEvent it can
 * go wherever that type is taken. Because the class is sealed, a Kotlin when over FeedAction can
 * cover every case without an else branch.
 */
package app.dispatch

import externalauth.AuthProviderInfo
import externalauth.ExternalAuthProvider
import app.viewmodel.UiEvent

/** What the account screen asks its view model to do. */
sealed class FeedAction : UiEvent {
    /**
     * These objects carry no data and are singletons, so one instance serves every dispatch of
     * that request.
     */
    object AvatarChanged : FeedAction()
    object Back : FeedAction()
    object ButtonClick : FeedAction()
    object ChangeAvatar : FeedAction()
    object Close : FeedAction()
    object Default : FeedAction()
    object DeleteAccount : FeedAction()
    object LinkAccount : FeedAction()
    object OpenService : FeedAction()
    object Refresh : FeedAction()
    object Reload : FeedAction()
    object ShowService : FeedAction()
    object ShowSupport : FeedAction()
    object ShowUnlinkHelp : FeedAction()
    object SignOut : FeedAction()
    object TakePhoto : FeedAction()
    object ToggleAction : FeedAction()
    object ToggleOffline : FeedAction()

    class CancelBundle(@JvmField val bundleId: Int) : FeedAction()
    class CheckedChanged(@JvmField val checked: Boolean) : FeedAction()
    class EditEvent(@JvmField val profileId: String) : FeedAction()
    class LoadSystems(@JvmField val systemId: String) : FeedAction()
    /**
     * Login and Logout take a nullable id, and SocialLink takes a nullable providerInfo; the other
     * values cannot be null.
     */
    class Login(@JvmField val id: String?) : FeedAction()
    class Logout(@JvmField val id: String?) : FeedAction()
    class SocialAccountMenuItem(@JvmField val provider: ExternalAuthProvider, @JvmField val itemId: Int) : FeedAction()
    class SocialLink(@JvmField val provider: ExternalAuthProvider, @JvmField val providerInfo: AuthProviderInfo?) : FeedAction()
    class ToggleEmailBlock(@JvmField val enabled: Boolean) : FeedAction()
    class ToggleEmailLink(@JvmField val enabled: Boolean) : FeedAction()
}
