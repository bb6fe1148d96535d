package hp;

import java.util.Map;

/** Kotlin's empty map, as the files name it: b is the one shared empty, read-only map. */
public final class t_2 {

    @SuppressWarnings("rawtypes")
    public static final Map b = kotlin.collections.MapsKt.emptyMap();

    private t_2() {
    }
}
