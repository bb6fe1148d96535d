// Marfeel Compass's store cleanup under the name the decompiled app gives it (the SDK is stood in for in stubs/): the
// coroutine body that drops the send times before the given one. It completes without suspending.
package app.ping.storage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class CleanupJob implements Function2<Object, Continuation<? super Unit>, Object> {
    private final PingStorage storage;
    private final long time;

    public CleanupJob(PingStorage storage, long time, Continuation<? super Unit> completion) {
        this.storage = storage;
        this.time = time;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        storage.deleteBefore(time);
        return Unit.INSTANCE;
    }
}
