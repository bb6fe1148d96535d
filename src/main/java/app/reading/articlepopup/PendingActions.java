package app.reading.articlepopup;

import app.events.ServiceEventX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Actions the article menu queued until the user signs in, kept by the event that releases them:
 * the menu runs them once on the next ServiceEventX. Removing the entry drops them (sign-in cancelled).
 */
public final class PendingActions {
    public final Map<Class<?>, List<Callable<?>>> entries = new HashMap<>();

    public void add(Callable<?> action) {
        List<Callable<?>> actions = entries.get(ServiceEventX.class);
        if (actions == null) {
            entries.put(ServiceEventX.class, actions = new ArrayList<>());
        }
        actions.add(action);
    }

    public void run(Class<?> eventType) {
        List<Callable<?>> actions = entries.remove(eventType);
        if (actions != null) {
            for (Callable<?> action : actions) {
                try {
                    action.call();
                } catch (Exception e) {
                    mu.a_2.a(e);
                }
            }
        }
    }
}
