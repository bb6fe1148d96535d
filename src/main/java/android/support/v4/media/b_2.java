/*
 * Static helpers that start a StringBuilder from one or two strings, and check three arguments
 * against null, each under its own name for the failure message.
 */
package android.support.v4.media;

import kotlin.jvm.internal.Intrinsics;

/** String building and parameter-check helpers. */
public final class b_2 {
    private b_2() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder b(String start, String next) {
        return new StringBuilder(start).append(next);
    }

    /**
     * The checks run in argument order, so when several arguments are null, the first of them is
     * the one reported.
     */
    public static void e(Object first, String firstName, Object second, String secondName, Object third, String thirdName) {
        Intrinsics.checkNotNullParameter(first, firstName);
        Intrinsics.checkNotNullParameter(second, secondName);
        Intrinsics.checkNotNullParameter(third, thirdName);
    }
}
