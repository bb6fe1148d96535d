package a;

/** Kotlin's string concatenation helper under the name one file calls. */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
