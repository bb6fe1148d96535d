/*
 * Holds the two screen states of the accounts view. Loading is the single initial value returned
 * by initialState, and ServicesLoaded wraps the list items the mapper built from the repository
 * services.
 */
package app.accounts;

import java.util.List;

import tp.i_2;

import accounts.model.AccountListItem;

import app.viewmodel.AccountViewState;

public interface AccountsState extends AccountViewState {
    final class ServicesLoaded implements AccountsState {

        public final List<AccountListItem> services;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ServicesLoaded) {
                    ServicesLoaded that = (ServicesLoaded)other;
                    if (!i_2.a(this.services, that.services)) {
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
            // Throws if services is null.
            return this.services.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("ServicesLoaded(services=");
            builder.append(this.services);
            builder.append(')');
            return builder.toString();
        }

        public ServicesLoaded(List<? extends AccountListItem> services) {
            super();
            // The cast keeps the caller's list reference without copying it, so later changes to
            // that list show through this state.
            this.services = (List<AccountListItem>) services;
        }
    }

    final class Loading implements AccountsState {
        public final static Loading INSTANCE = new Loading();
    }
}
