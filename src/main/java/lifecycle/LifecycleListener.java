package lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.bus.EventBus;
import events.AppEvent;

/** Watches the app process: when the app goes to the background an AppEvent is posted on the bus. */
public final class LifecycleListener implements DefaultLifecycleObserver {
    private static final LifecycleListener INSTANCE = new LifecycleListener();

    public static void init() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(INSTANCE);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        EventBus.instance.post(new AppEvent());
    }
}
