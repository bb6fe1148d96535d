/*
 * Gives Java code the same null and equality checks that Kotlin code runs, with each method
 * passing its arguments straight on to kotlin.jvm.internal.Intrinsics.
 */
package app.runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks, handed on to the Kotlin runtime.
 */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static void checkParameter(Object value, String name) {
        // Throws when value is null, and the message names the parameter.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        // This check is null-safe: two nulls are equal, and otherwise first.equals(second)
        // decides.
        return Intrinsics.areEqual(first, second);
    }
}
