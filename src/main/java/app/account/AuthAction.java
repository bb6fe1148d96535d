/*
 * Defines the events the account sign-in screen sends to AuthViewModel.handleEvent. Four of them
 * are argument-free singletons with no equals override, so they match only by identity with their
 * INSTANCE. The other three, ActivityResult, RecoverPassword and ProviderChangeRequired, are value
 * classes: their equals and hashCode compare their fields, so two events built from equal inputs
 * compare equal.
 */
package app.account;

import android.content.Intent;

import app.viewmodel.UiEvent;
import externalauth.ExternalAuthProvider;
import kotlin.jvm.internal.Intrinsics;

public interface AuthAction extends UiEvent {

    /**
     * A newly constructed instance instead of INSTANCE would fail every identity check in
     * handleEvent and be ignored; the same holds for the other three singletons.
     */
    final class LoadProviders implements AuthAction {
        public static final LoadProviders INSTANCE = new LoadProviders();
    }

    /**
     * Makes the view model look up the sign-in system named by its provider field and publish it
     * as AuthState.ProviderState.
     */
    final class RequestProviderState implements AuthAction {
        public static final RequestProviderState INSTANCE = new RequestProviderState();
    }

    /**
     * Makes the view model post the repository's current service list on the event bus.
     */
    final class RefreshServices implements AuthAction {
        public static final RefreshServices INSTANCE = new RefreshServices();
    }

    /**
     * Calls reset on every provider returned by getManageAccountSystems.
     */
    final class DisconnectAll implements AuthAction {
        public static final DisconnectAll INSTANCE = new DisconnectAll();
    }

    /**
     * Passes an activity result unchanged to SignInManager.onActivityResultHandled. data may be
     * null: hashCode maps a null to 0 and equals compares it null-safely.
     */
    public static final class ActivityResult implements AuthAction {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        @Override
        public final int hashCode() {
            // Fields are combined in declaration order with multiplier 31. For example,
            // requestCode 1, resultCode 0 and null data give (31*1+0)*31+0 = 961.
            int result = Integer.hashCode(this.requestCode);
            result = (31 * result) + Integer.hashCode(this.resultCode);
            Intent intent = this.data;
            result = (31 * result) + (intent == null ? 0 : intent.hashCode());
            return result;
        }

        @Override
        public final String toString() {
            return "SocialNetworkActivityResult(requestCode=" + this.requestCode + ", resultCode=" + this.resultCode + ", data=" + this.data + ')';
        }

        public ActivityResult(int requestCode, int resultCode, Intent intent) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = intent;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ActivityResult)) {
                return false;
            }
            if (this.requestCode != ((ActivityResult) other).requestCode) {
                return false;
            }
            if (this.resultCode != ((ActivityResult) other).resultCode) {
                return false;
            }
            if (!Intrinsics.areEqual(this.data, ((ActivityResult) other).data)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Starts password recovery for userName; the same name comes back in
     * AuthState.RecoverySuccess.
     */
    final class RecoverPassword implements AuthAction {
        public final String userName;

        @Override
        public final String toString() {
            return "RecoveryAction(userName=" + this.userName + ')';
        }

        public RecoverPassword(String userName) {
            this.userName = userName;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RecoverPassword)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userName, ((RecoverPassword) other).userName)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.userName.hashCode();
        }
    }

    /**
     * Requests a switch to the default service, after which ProviderEvent.OnServiceChanged carries
     * this provider back.
     */
    final class ProviderChangeRequired implements AuthAction {
        public final ExternalAuthProvider provider;

        @Override
        public final String toString() {
            return "OnServiceChangeRequired(provider=" + this.provider + ')';
        }

        public ProviderChangeRequired(ExternalAuthProvider provider) {
            this.provider = provider;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ProviderChangeRequired)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.provider, ((ProviderChangeRequired) other).provider)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.provider.hashCode();
        }
    }
}
