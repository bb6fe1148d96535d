// Stand-in for the Marfeel Compass tracking SDK (not served here): the coroutine body that drops stored timestamps older
// than the given one. It completes without suspending.
package compassstorage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class DeleteBeforeTask implements Function2<Object, Continuation<? super Unit>, Object> {
    private final CompassStorage storage;
    private final long time;

    public DeleteBeforeTask(CompassStorage storage, long time, Continuation<? super Unit> completion) {
        this.storage = storage;
        this.time = time;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        storage.deleteBefore(time);
        return Unit.INSTANCE;
    }
}
