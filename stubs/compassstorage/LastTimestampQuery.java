// Stand-in for the Marfeel Compass tracking SDK (not served here): the coroutine body that reads the latest stored
// timestamp. It completes without suspending.
package compassstorage;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class LastTimestampQuery implements Function2<Object, Continuation<? super Long>, Object> {
    private final CompassStorage storage;

    public LastTimestampQuery(CompassStorage storage, Continuation<? super Long> completion) {
        this.storage = storage;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Long> continuation) {
        return storage.lastTimestamp();
    }
}
