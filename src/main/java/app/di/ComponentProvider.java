/*
 * Gives one static slot through which a ComponentProvider such as AppComponent is reached.
 * getComponent returns the stored provider and throws if nothing was stored first. DEFAULT_ID is
 * always 0.
 */
package app.di;

import tp.i_2;

public interface ComponentProvider {
    int DEFAULT_ID = defaultIdValue();

    final class ComponentProviderHolder {
        public static final ComponentProviderHolder INSTANCE = new ComponentProviderHolder();
        public static ComponentProvider component;

        public final ComponentProvider getComponent() {
            ComponentProvider component = ComponentProviderHolder.component;
            if (component != null) {
                return component;
            }
            i_2.o("component");
            throw null;
        }
    }

    static int defaultIdValue() {
        return 0;
    }
}
