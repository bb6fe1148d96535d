package a;

/** Kotlin's string concatenation helper under a short name. */
public final class a_2 {

    private a_2() {
    }

    public static String b(String first, String second) {
        return first + second;
    }
}
