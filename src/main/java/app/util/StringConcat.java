package app.util;

/**
 * Joins strings in the given builder.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
