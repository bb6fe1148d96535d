package android.support.v4.media;

/** String building helpers shared by generated toString and log lines. */
public final class a_2 {
    private a_2() {
    }

    public static String c(String prefix, String value) {
        return prefix + value;
    }

    public static String d(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String f(StringBuilder builder, String value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** Tags the next log line and starts its message. */
    public static StringBuilder g(mu.a_2.a_3 tree, String tag, String start) {
        tree.o(tag);
        return new StringBuilder(start);
    }
}
