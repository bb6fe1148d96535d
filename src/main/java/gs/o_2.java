package gs;

import kotlin.text.StringsKt;

/** Kotlin's number parsing under the short name the files call. */
public final class o_2 {

    private o_2() {
    }

    /** toIntOrNull: the decimal int, or null when the text is not one. */
    public static Integer P0(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
