package androidx.fragment.app;

/** Kotlin's data class and string template steps, under the short name the decompiled files call. */
public final class g0_2 {
    private g0_2() {
    }

    /** One step of a data class hash: (value's hash + result) * factor. */
    public static int b(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }

    /** Appends the three parts and gives the text. */
    public static String c(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
