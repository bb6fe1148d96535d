package gs;

import java.nio.charset.Charset;

/** Kotlin's Charsets under a short name: b is UTF-8. */
public final class a_2 {
    public static final Charset b = kotlin.text.Charsets.UTF_8;

    private a_2() {
    }
}
