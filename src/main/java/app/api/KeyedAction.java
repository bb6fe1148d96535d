package app.api;

import app.bus.EventBus;
import events.ProfileEvent;

/**
 * Runs on a social profile answer. Built as {@code new KeyedAction(key, mode)}; mode 2 tells the app
 * a profile's follow state changed, so views showing it reload.
 */
public final class KeyedAction implements io.reactivex.functions.Consumer<Object> {
    public final String key;
    public final int mode;

    public KeyedAction(String key, int mode) {
        this.key = key;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        if (mode == 2) {
            EventBus.INSTANCE.post(new ProfileEvent());
        }
    }
}
