/*
 * Holds the title, message and two actions of an error dialog, with value equality over all four
 * fields; when such a dialog is cancelled, DialogCancelListener with kind 0 runs negativeAction's
 * callback.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent extends OneShotGuard {

    public ErrorEvent(@NonNull String title, @NonNull String message, @NonNull ErrorAction positiveAction, @NonNull ErrorAction negativeAction) {
        this.title = title;
        this.message = message;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
    }

    @NonNull
    public final String title;
    @NonNull
    public final String message;
    @NonNull
    public final ErrorAction positiveAction;
    @NonNull
    public final ErrorAction negativeAction;

    /**
     * Folds the four field hashes with multiplier 31, in the same order equals compares the
     * fields, so equal events hash alike; for field hashes 1, 2, 3 and 4 the result is
     * ((1*31+2)*31+3)*31+4 = 31810.
     */
    @Override
    public int hashCode() {
        int result;
        result = title.hashCode();
        result = 31 * result + message.hashCode();
        result = 31 * result + positiveAction.hashCode();
        result = 31 * result + negativeAction.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ErrorEvent(title=" + this.title + ", message=" + this.message + ", positiveAction=" + this.positiveAction + ", negativeAction=" + this.negativeAction + ")";
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Two events are equal only when all four fields are equal; the checks run in declaration
        // order and stop at the first difference.
        if (this == other) {
            return true;
        } else if (!(other instanceof ErrorEvent)) {
            return false;
        } else {
            ErrorEvent event = (ErrorEvent) other;
            if (!Intrinsics.areEqual(this.title, event.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, event.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.positiveAction, event.positiveAction)) {
                return false;
            } else if (!Intrinsics.areEqual(this.negativeAction, event.negativeAction)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
