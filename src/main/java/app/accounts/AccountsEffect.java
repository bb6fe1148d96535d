/*
 * Defines the one-off effects AccountsViewModel sends through sendEffect. AuthRequired answers a
 * RequestAuth event, CloseAccounts follows ProceedTrial, and SelectedServiceUpdate follows a
 * LoadAccounts event that resolved a non-null service. Only AuthRequired and SelectedServiceUpdate
 * carry data and define equality; CloseAccounts is a single shared instance, so observers can
 * compare it by identity.
 */
package app.accounts;

import com.evsanor.pressreader.android.core.Service;

import tp.i_2;

import app.viewmodel.UiState;

public interface AccountsEffect extends UiState {
    final class AuthRequired implements AccountsEffect {
        /**
         * True only when a fallback service exists and reports a registered user at the time of
         * the request.
         */
        public final boolean iaUserRegistered;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AuthRequired) {
                    AuthRequired that = (AuthRequired)other;
                    if (this.iaUserRegistered != that.iaUserRegistered) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            boolean registered = this.iaUserRegistered;
            int result;
            // Hashes to 1 or 0, which matches equals, since equals compares only this flag.
            if (registered) {
                result = 1;
            } else {
                result = 0;
            }

            return result;
        }

        @Override
        public String toString() {
            // The printed label starts with OnAuthRequired, not with the class name.
            StringBuilder builder = android.support.v4.media.b_2.a("OnAuthRequired(iaUserRegistered=");
            builder.append(this.iaUserRegistered);
            builder.append(')');
            return builder.toString();
        }

        public AuthRequired(boolean iaUserRegistered) {
            super();
            this.iaUserRegistered = iaUserRegistered;
        }
    }

    final class CloseAccounts implements AccountsEffect {
        public final static CloseAccounts INSTANCE = new CloseAccounts();
    }

    final class SelectedServiceUpdate implements AccountsEffect {
        public final Service service;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SelectedServiceUpdate) {
                    SelectedServiceUpdate that = (SelectedServiceUpdate)other;
                    if (!i_2.a(this.service, that.service)) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Dereferences service, so hashing needs a non-null service, and the long id is
            // narrowed to int. handleEvent builds this effect only after a null check.
            return (int) this.service.id;
        }

        @Override
        public String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("OnSelectedServiceUpdate(service=");
            builder.append(this.service);
            builder.append(')');
            return builder.toString();
        }

        public SelectedServiceUpdate(Service service) {
            super();
            this.service = service;
        }
    }
}
