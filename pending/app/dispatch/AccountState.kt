package app.dispatch

import app.core.SubscriptionState
import app.purchase.UserBundleProduct
import app.viewmodel.AccountViewState
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo
import externalauth.AuthProviderInfo
import externalauth.ExternalAuthProvider

/**
 * Every property has a default of false, null or an empty collection, so AccountState() is a
 * blank, signed-out state that callers fill in with copy(). Equality compares all nineteen
 * properties. The hand-written toString replaces the generated one, so a new property appears in
 * logs only if it is also added to that string.
 */
data class AccountState(
    val needShowAvatar: Boolean = false,
    val service: Service? = null,
    val needShowToolbar: Boolean = false,
    val isUserSignedIn: Boolean = false,
    val isDeleteAccountAvailable: Boolean = false,
    val isChangePasswordEnabled: Boolean = false,
    val isSingleTitleMode: Boolean = false,
    val isServiceReachable: Boolean = false,
    val isServiceOptOut: Boolean = false,
    val needShowSubscription: Boolean = false,
    val isEmailBlockVisible: Boolean = false,
    val subscriptionStatus: SubscriptionState? = null,
    val isCreditValid: Boolean = false,
    val passwordRecoveryUrl: String? = null,
    val userAvatarUrl: String? = null,
    val userInfo: UserInfo? = null,
    val userBundleProducts: List<UserBundleProduct> = emptyList(),
    val socialSignInProviders: List<ExternalAuthProvider> = emptyList(),
    val linkedSocialProfiles: Map<String, AuthProviderInfo> = emptyMap()
) : AccountViewState {

    // Printed under the short name "State"
    override fun toString(): String =
        "State(needShowAvatar=$needShowAvatar, service=$service, needShowToolbar=$needShowToolbar, " +
            "isUserSignedIn=$isUserSignedIn, isDeleteAccountAvailable=$isDeleteAccountAvailable, " +
            "isChangePasswordEnabled=$isChangePasswordEnabled, isSingleTitleMode=$isSingleTitleMode, " +
            "isServiceReachable=$isServiceReachable, isServiceOptOut=$isServiceOptOut, " +
            "needShowSubscription=$needShowSubscription, isEmailBlockVisible=$isEmailBlockVisible, " +
            "subscriptionStatus=$subscriptionStatus, isCreditValid=$isCreditValid, " +
            "passwordRecoveryUrl=$passwordRecoveryUrl, userAvatarUrl=$userAvatarUrl, userInfo=$userInfo, " +
            "userBundleProducts=$userBundleProducts, socialSignInProviders=$socialSignInProviders, " +
            "linkedSocialProfiles=$linkedSocialProfiles)"
}
