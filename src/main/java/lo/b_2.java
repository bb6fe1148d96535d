package lo;

/** RxJava 2 ObjectHelper under its minified name. */
public final class b_2 {
    private b_2() {
    }

    /** verifyPositive */
    public static int a(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }
}
