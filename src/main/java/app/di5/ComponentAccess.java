/*
 * Exposes a process-wide ComponentAccess slot through Holder, and a DEFAULT_ID of 0.
 */
package app.di5;

import tp.i_2;

public interface ComponentAccess {
    int DEFAULT_ID = defaultId();

    static int defaultId() {
        return 0;
    }

    final class Holder {
        public static final Holder INSTANCE = new Holder();

        public static ComponentAccess instance;

        /**
         * Holder.instance must be set first; while it is null, get never returns and ends at throw
         * null.
         */
        public final ComponentAccess get() {
            ComponentAccess component = Holder.instance;
            if (component == null) {
                i_2.o("component");
                throw null;
            }
            return component;
        }
    }
}
