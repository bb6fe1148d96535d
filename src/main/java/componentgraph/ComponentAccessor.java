/*
 * Holds one ComponentAccessor in Holder.instance, which must be assigned before Holder.get() is
 * called. When the instance is unset, get() passes "component" to Intrinsics.o and then throws
 * null, which is a NullPointerException.
 */
package componentgraph;

import tp.Intrinsics;

public interface ComponentAccessor {
    public static final int BEGIN = 0;

    final class Holder {
        public static ComponentAccessor instance;
        public static final Holder INSTANCE = new Holder();

        public final ComponentAccessor get() {
            ComponentAccessor componentAccessor = instance;
            if (componentAccessor != null) {
                return componentAccessor;
            }
            Intrinsics.o("component");
            throw null;
        }
    }
}
