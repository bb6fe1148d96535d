// A value made on first use, built as new LazyHeartbeatStorage(target, argument, mode); mode 1 is the heartbeat storage of a
// context (target) under a key (argument).
package k9;

import android.content.Context;

import app.heartbeat.HeartbeatStorage;

public final class LazyHeartbeatStorage<T> implements ia.b_2<T> {
    private final Object target;
    private final Object argument;
    private final int mode;
    private volatile T value;

    public LazyHeartbeatStorage(Object target, Object argument, int mode) {
        this.target = target;
        this.argument = argument;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) value = result = (T) new HeartbeatStorage((Context) target, (String) argument);
            }
        }
        return result;
    }
}
