package androidx.activity.result;

/** The last step of a data class toString, under the short name the decompiled files call. */
public final class c_2 {
    private c_2() {
    }

    /** Appends the last field's value and the closing character, and gives the text. */
    public static String a(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }
}
