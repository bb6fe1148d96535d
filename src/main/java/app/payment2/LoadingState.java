/*
 * Immutable UI state holding a single loading flag; equality, hash and string form all depend on
 * that flag alone.
 */
package app.payment2;

import app.viewmodel.UiState;

public final class LoadingState implements UiState {
    public final boolean isLoading;

    public LoadingState() {
        this.isLoading = true;
    }

    public String toString() {
        // Prints, for example, Loading(isLoading=true).
        return new StringBuilder("Loading(isLoading=").append(this.isLoading).append(')').toString();
    }

    /**
     * This constructor sets isLoading to the given argument, while the no-arg
     * one gives true.
     */
    public LoadingState(boolean arg1) {
        this.isLoading = arg1;
    }

    public boolean equals(Object arg4) {
        boolean v1 = true;
        if (this == arg4) {
            return v1;
        }

        if (!(arg4 instanceof LoadingState)) {
            v1 = false;
        } else if (this.isLoading != ((LoadingState) arg4).isLoading) {
            v1 = false;
        }

        return v1;
    }

    public int hashCode() {
        // true hashes to 1 and false to 0, so equal states share a hash as equals requires.
        return this.isLoading ? 1 : 0;
    }
}
