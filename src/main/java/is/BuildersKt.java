package is;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines' launch under the name one file calls; see e_2.a. */
public final class BuildersKt {

    private BuildersKt() {
    }

    @SuppressWarnings("rawtypes")
    public static Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return e_2.a(scope, context, start, block, mask);
    }
}
