/*
 * Defines the view states the sign-in screen can show, as published by AuthViewModel through
 * mutableState. The screen starts in IdleState. A password recovery moves it to
 * RecoveryInProgress, then to RecoverySuccess or RecoveryError. A provider lookup yields
 * ProviderState. RecoveryInProgress and IdleState are singletons compared by identity; the other
 * three compare their single field in equals and hashCode.
 */
package app.account;

import app.viewmodel.AccountViewState;
import externalauth.ExternalAuthProvider;
import kotlin.jvm.internal.Intrinsics;

public interface AuthState extends AccountViewState {

    /**
     * Set when the recovery request fails, holding the error the request reported.
     */
    public static final class RecoveryError implements AuthState {
        public final Throwable error;

        @Override
        public final String toString() {
            return "RecoveryStateError(error=" + this.error + ')';
        }

        public RecoveryError(Throwable error) {
            this.error = error;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RecoveryError)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.error, ((RecoveryError) other).error)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.error.hashCode();
        }
    }

    /**
     * Set by AuthTaskRunnable branch 0 with the same name that was sent in the recovery request.
     */
    public static final class RecoverySuccess implements AuthState {
        public final String userName;

        @Override
        public final String toString() {
            return "RecoveryStateSuccess(userName=" + this.userName + ')';
        }

        public RecoverySuccess(String userName) {
            this.userName = userName;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RecoverySuccess)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userName, ((RecoverySuccess) other).userName)) {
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
     * Set before the recovery request is built, so progress shows until success or error replaces
     * it.
     */
    final class RecoveryInProgress implements AuthState {
        public static final RecoveryInProgress INSTANCE = new RecoveryInProgress();
    }

    /**
     * provider may be null, as the lookup may find no matching system. equals compares it
     * null-safely and hashCode returns 0 for it.
     */
    public static final class ProviderState implements AuthState {
        public final ExternalAuthProvider provider;

        @Override
        public final String toString() {
            return "SocialProviderState(provider=" + this.provider + ')';
        }

        public ProviderState(ExternalAuthProvider externalAuthProvider) {
            this.provider = externalAuthProvider;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ProviderState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.provider, ((ProviderState) other).provider)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            ExternalAuthProvider externalAuthProvider = this.provider;
            if (externalAuthProvider == null) {
                return 0;
            }
            return externalAuthProvider.hashCode();
        }
    }

    /**
     * The state returned by AuthViewModel.initialState, shown until an action publishes another.
     */
    final class IdleState implements AuthState {
        public static final IdleState INSTANCE = new IdleState();
    }

}
