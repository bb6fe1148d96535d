package hp;

import java.util.Set;

/** Kotlin's empty set, as the files name it: b is the one shared empty, read-only set. */
public final class u_2 {

    @SuppressWarnings("rawtypes")
    public static final Set b = kotlin.collections.SetsKt.emptySet();

    private u_2() {
    }
}
