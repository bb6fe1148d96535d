/*
 * UI states for the last token. LoadToken is a field-less marker, and LastTokenProvided wraps one
 * token string, with equality and hashing based on that string alone.
 */
package app.homefeed;

import tp.Intrinsics;

import app.viewmodel.UiState;

public interface LastTokenEvent extends UiState {

    public final class LastTokenProvided implements LastTokenEvent {
        public final String lastToken;

        @Override
        public final String toString() {
            // Logs show the label OnLastTokenProvided.
            return android.support.v4.media.a_2.f(android.support.v4.media.b_2.a("OnLastTokenProvided(lastToken="),
                    lastToken, ')');
        }

        public LastTokenProvided(String lastToken) {
            this.lastToken = lastToken;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LastTokenProvided)) {
                return false;
            }
            LastTokenProvided other = (LastTokenProvided) o;
            return Intrinsics.a(lastToken, other.lastToken);
        }

        @Override
        public final int hashCode() {
            // A null lastToken throws NullPointerException here.
            return lastToken.hashCode();
        }
    }

    public static final class LoadToken implements LastTokenEvent {
        /**
         * Having no fields, this one shared instance serves every use.
         */
        public static final LoadToken INSTANCE = new LoadToken();

        public LoadToken() {
        }
    }
}
