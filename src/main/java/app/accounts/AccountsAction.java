/*
 * Defines the UI events the accounts view model reacts to. LoadAccounts carries a reset flag and
 * an optional service, while RequestAuth and ProceedTrial carry no data and are used through their
 * shared INSTANCE. AccountsViewModel.handleEvent casts every incoming event to this interface,
 * matches LoadAccounts by type, and matches the two singletons with i_2.a.
 */
package app.accounts;

import com.evsanor.pressreader.android.core.Service;

import tp.i_2;

import app.viewmodel.UiEvent;

public interface AccountsAction extends UiEvent {
    final class LoadAccounts implements AccountsAction {
        /**
         * When true, handleEvent replaces any given service with the first service from the
         * repository.
         */
        public final boolean resetSelected;
        /**
         * The only constructor sets this to null, so handleEvent falls back to the first
         * repository service unless it is in the loading state.
         */
        public final Service service;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LoadAccounts) {
                    LoadAccounts that = (LoadAccounts)other;
                    if (this.resetSelected != that.resetSelected) {
                        return false;
                    }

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
            boolean selected = this.resetSelected;
            int flag;
            if (selected) {
                flag = 1;
            } else {
                flag = 0;
            }

            // The flag becomes 1 or 0 and is multiplied by 31, and a null service adds 0, so
            // LoadAccounts(true) hashes to 31.
            int hash = flag * 31;
            Service current = this.service;
            int serviceHash;
            if (current == null) {
                serviceHash = 0;
            } else {
                // The long id is cast to int, which keeps only its low 32 bits.
                serviceHash = (int) current.id;
            }
            return hash + serviceHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("LoadAccounts(resetSelected=");
            builder.append(this.resetSelected);
            builder.append(", service=");
            builder.append(this.service);
            builder.append(')');
            return builder.toString();
        }

        public LoadAccounts(boolean resetSelected) {
            super();
            this.resetSelected = resetSelected;
            this.service = null;
        }
    }

    final class RequestAuth implements AccountsAction {
        public static final RequestAuth INSTANCE = new RequestAuth();
    }

    final class ProceedTrial implements AccountsAction {
        public static final ProceedTrial INSTANCE = new ProceedTrial();
    }
}
