package util;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The number the text holds, or the default when it holds none. */
    public static double toDoubleOrDefault(String text, double defaultValue) {
        if (text == null) return defaultValue;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The subscription plans request, run off the main thread. */
    public static <T> go.u_2<T> loadSubscriptions(go.u_2<T> subscriptions) {
        return subscriptions.D(cp.a_2.c);
    }
}
