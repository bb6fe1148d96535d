package components;

import java.util.HashMap;
import java.util.Map;

import crashlytics.CrashlyticsComponent;

/**
 * Stand-in for the crash-reporting SDK's component registry: one instance of each component,
 * looked up by its class. The crash component is there from the start.
 */
public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentRegistry() {
        components.put(CrashlyticsComponent.class, new CrashlyticsComponent());
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
