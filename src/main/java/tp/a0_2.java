package tp;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin's class-to-KClass step under the short name the files call. */
public final class a0_2 {

    private a0_2() {
    }

    /** The KClass of the Java class. */
    public static KClass<?> a(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
