/*
 * Defines the two events the registration view model handles: a singleton Refresh, and
 * DataProvided, which carries the submitted field configs.
 */
package app.registration2;

import android.util.SparseArray;

import kl.RegistrationField;

import tp.Intrinsics;

import app.viewmodel.UiEvent;

public interface RegistrationEvent extends UiEvent {

    final class Refresh implements RegistrationEvent {
        /**
         * Handlers recognise Refresh by equality with this shared instance.
         */
        public static final RegistrationEvent.Refresh instance = new RegistrationEvent.Refresh();
    }

    final class DataProvided implements RegistrationEvent {

        public final SparseArray<RegistrationField> model;

        public DataProvided(SparseArray<RegistrationField> model) {
            this.model = model;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DataProvided)) {
                return false;
            }
            DataProvided o = (DataProvided) other;
            if (!Intrinsics.a(this.model, o.model)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Hashes the model alone, the same single value that equals compares.
            return this.model.hashCode();
        }

        @Override
        public final String toString() {
            return android.support.v4.media.b_2.a("OnRegistrationDataProvided(model=").append(this.model).append(')').toString();
        }
    }
}
