package kt;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

/** Kotlin's list builders under the short names the files call, handed on to CollectionsKt. */
public final class a_2 {
    private static final Pattern PERIOD = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");

    private a_2() {
    }

    /** listOf(element) */
    public static <T> List<T> J(T element) {
        return CollectionsKt.listOf(element);
    }

    /** listOf(elements) */
    @SafeVarargs
    public static <T> List<T> K(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** mutableListOf(elements) */
    @SafeVarargs
    public static <T> List<T> M(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    /** emptyList() */
    public static <T> List<T> t() {
        return CollectionsKt.emptyList();
    }

    /** throwCountOverflow */
    public static void a0() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    /** throwIndexOverflow */
    public static void b0() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** The length in days of an ISO-8601 billing period such as P1W or P1M (a month counts 30 days, a year 365). */
    public static int P(String period) {
        Matcher m = PERIOD.matcher(period);
        if (!m.matches()) throw new IllegalArgumentException("Not a period: " + period);
        int[] days = {365, 30, 7, 1};
        int total = 0;
        for (int i = 0; i < 4; i++) {
            if (m.group(i + 1) != null) total += Integer.parseInt(m.group(i + 1)) * days[i];
        }
        return total;
    }
}
