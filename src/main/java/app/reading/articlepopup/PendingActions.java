package app.reading.articlepopup;

import app.bus.EventBus;
import app.events.ServiceEventX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Actions the article menu queued until the user signs in, kept by the event that releases them:
 * the next ServiceEventX runs them once. Removing the entry drops them (sign-in cancelled).
 */
public final class PendingActions {
    public final Map<Class<?>, List<Callable<?>>> entries = new HashMap<>();

    public PendingActions() {
        EventBus.INSTANCE.listen(ServiceEventX.class).j(ho.a_2.a()).k(event -> run(ServiceEventX.class));
    }

    public void add(Callable<?> action) {
        List<Callable<?>> actions = entries.get(ServiceEventX.class);
        if (actions == null) {
            entries.put(ServiceEventX.class, actions = new ArrayList<>());
        }
        actions.add(action);
    }

    void run(Class<?> eventType) {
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
