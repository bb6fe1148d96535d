/*
 * Holds a name and an optional Runnable for an error, with value semantics: equals compares both
 * fields through Equality.areEqual, toString prints both, and hashCode combines them. Both fields
 * are final and set only by the constructor.
 */
package app.core;

import checks.Equality;

public final class ErrorAction {

    public final Runnable callback;
    public final String name;

    @Override
    public final String toString() {
        return android.support.v4.media.b_2.a("ErrorAction(name=").append(this.name).append(", callback=").append(this.callback).append(')').toString();
    }

    public ErrorAction(String name, Runnable callback) {
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ErrorAction)) {
            return false;
        } else {
            ErrorAction action = (ErrorAction) other;
            return Equality.areEqual(this.name, action.name) && Equality.areEqual(this.callback, action.callback);
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the name hash times 31 plus the callback hash, with a null callback counting
        // as 0; a name hashing to 2 with no callback gives 62.
        int nameHash = this.name.hashCode() * 31;
        int callbackHash = 0;
        Runnable callback = this.callback;
        if (callback != null) {
            callbackHash = callback.hashCode();
        }

        return nameHash + callbackHash;
    }
}
