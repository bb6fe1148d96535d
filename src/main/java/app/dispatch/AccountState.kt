/*
 * Holds one immutable snapshot of the account screen's view state, exposed to the view layer
 * through AccountViewState. Every property has a default of false, null or empty, so a bare
 * AccountState() is the signed-out, unreachable starting state. Changes are made by copying,
 * either with the generated data-class copy from Kotlin or with the companion's mask-driven copy
 * from Java, and never by mutation.
 */
package app.dispatch

import app.core.SubscriptionState
import app.purchase.UserBundleProduct
import app.viewmodel.AccountViewState
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo
import externalauth.AuthProviderInfo
import externalauth.ExternalAuthProvider

data class AccountState(
    val needShowAvatar: Boolean = false,
    @JvmField val service: Service? = null,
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
    @JvmField val passwordRecoveryUrl: String? = null,
    val userAvatarUrl: String? = null,
    @JvmField val userInfo: UserInfo? = null,
    val userBundleProducts: List<UserBundleProduct> = emptyList(),
    val socialSignInProviders: List<ExternalAuthProvider> = emptyList(),
    val linkedSocialProfiles: Map<String, AuthProviderInfo> = emptyMap()
) : AccountViewState {

    /**
     * Each bit of the Java copy's mask picks one value: bits 0–11 and 13–18 line up with the
     * constructor order. For example, mask 5 (binary 101) keeps needShowAvatar and needShowToolbar
     * from state and takes every other value from the arguments. Bit 12 is never read. When bit
     * 16, 17 or 18 is clear, the matching list or map argument must be non-null, or the !! throws
     * NullPointerException. With mask 0, every value except isCreditValid comes from the
     * arguments.
     */
    companion object {
        /**
         * Returns true when bit index of mask is set. Kotlin binds the infix "and" tighter than
         * "!=", so the bitwise AND is computed before the comparison. For mask 5, index 2 gives 5
         * and 4 = 4, which returns true, while index 1 gives 5 and 2 = 0, which returns false.
         */
        private fun keep(mask: Int, index: Int) = mask and (1 shl index) != 0

        /** copy for the Java callers: a set bit i of mask keeps the state's own value of property i; isCreditValid always stays. */
        @JvmStatic
        fun copy(
            state: AccountState,
            needShowAvatar: Boolean,
            service: Service?,
            needShowToolbar: Boolean,
            isUserSignedIn: Boolean,
            isDeleteAccountAvailable: Boolean,
            isChangePasswordEnabled: Boolean,
            isSingleTitleMode: Boolean,
            isServiceReachable: Boolean,
            isServiceOptOut: Boolean,
            needShowSubscription: Boolean,
            isEmailBlockVisible: Boolean,
            subscriptionStatus: SubscriptionState?,
            passwordRecoveryUrl: String?,
            userAvatarUrl: String?,
            userInfo: UserInfo?,
            userBundleProducts: List<UserBundleProduct>?,
            socialSignInProviders: List<ExternalAuthProvider>?,
            linkedSocialProfiles: Map<String, AuthProviderInfo>?,
            mask: Int
        ): AccountState = AccountState(
                if (keep(mask, 0)) state.needShowAvatar else needShowAvatar,
                if (keep(mask, 1)) state.service else service,
                if (keep(mask, 2)) state.needShowToolbar else needShowToolbar,
                if (keep(mask, 3)) state.isUserSignedIn else isUserSignedIn,
                if (keep(mask, 4)) state.isDeleteAccountAvailable else isDeleteAccountAvailable,
                if (keep(mask, 5)) state.isChangePasswordEnabled else isChangePasswordEnabled,
                if (keep(mask, 6)) state.isSingleTitleMode else isSingleTitleMode,
                if (keep(mask, 7)) state.isServiceReachable else isServiceReachable,
                if (keep(mask, 8)) state.isServiceOptOut else isServiceOptOut,
                if (keep(mask, 9)) state.needShowSubscription else needShowSubscription,
                if (keep(mask, 10)) state.isEmailBlockVisible else isEmailBlockVisible,
                if (keep(mask, 11)) state.subscriptionStatus else subscriptionStatus,
                state.isCreditValid,
                if (keep(mask, 13)) state.passwordRecoveryUrl else passwordRecoveryUrl,
                if (keep(mask, 14)) state.userAvatarUrl else userAvatarUrl,
                if (keep(mask, 15)) state.userInfo else userInfo,
                if (keep(mask, 16)) state.userBundleProducts else userBundleProducts!!,
                if (keep(mask, 17)) state.socialSignInProviders else socialSignInProviders!!,
                if (keep(mask, 18)) state.linkedSocialProfiles else linkedSocialProfiles!!
        )
    }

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
