package hp;

import java.util.List;

/** Kotlin's empty list, as the files name it: b is the one shared empty, read-only list. */
public final class s_2 {

    @SuppressWarnings("rawtypes")
    public static final List b = kotlin.collections.CollectionsKt.emptyList();

    private s_2() {
    }
}
