/*
 * Static pass-throughs to Kotlin's runtime checks, where each long name and its one-letter twin
 * call the same library method with the same arguments. Failures are thrown by that library, not
 * here.
 */
package tp;

/**
 * The null checks and comparisons Kotlin's compiler emits, under the names the files call
 * (each short name beside its full one), handed on to kotlin.jvm.internal.Intrinsics.
 */
public class Intrinsics {

    /**
     * Protected, not private, so a subclass can exist and inherit these statics under its own
     * name.
     */
    protected Intrinsics() {
    }

    /**
     * Returns quietly for a non-null value and throws for null, naming the parameter in the
     * message.
     */
    public static void checkNotNullParameter(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void f(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * The same check for an expression's result, with the expression's text put in the error.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Null-tolerant equality: two nulls are equal, and otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Always throws, reporting that the named lateinit property was read before it was set.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void o(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Negative, zero or positive as first is below, equal to or above second, so compare(3, 7) is
     * negative.
     */
    public static int compare(int first, int second) {
        return kotlin.jvm.internal.Intrinsics.compare(first, second);
    }

    public static int h(int first, int second) {
        return kotlin.jvm.internal.Intrinsics.compare(first, second);
    }

    /**
     * Appends other's string form to self, so n("a", 1) gives "a1" and a null on either side
     * becomes "null".
     */
    public static String n(String self, Object other) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(self, other);
    }
}
