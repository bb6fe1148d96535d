package `is`

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** kotlinx.coroutines' launch and withContext under the short names the files call. */
object e_2 {

    /** launch, as Java calls it: bit 1 of mask leaves context empty, bit 2 leaves start at DEFAULT. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>, mask: Int): Job =
        scope.launch(
            if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
            block as suspend CoroutineScope.() -> Unit
        )

    /** launch. */
    fun a(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(context, start, block)

    /** withContext: runs block in context and returns its result. */
    suspend fun <T> d(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}
