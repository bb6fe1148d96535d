package hp;

import java.util.Collection;

/** Kotlin's collectionSizeOrDefault, under the short name the files call. */
public final class m_2 {

    private m_2() {
    }

    /** The size of a collection, or 10 for any other iterable (a list's first capacity). */
    public static int m0(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
