package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine builders for callers that hand over compiled suspend lambdas. */
@Suppress("UNCHECKED_CAST")
object CoroutineBuilders {

    /** Runs block on this thread until it ends, and returns its result. */
    @JvmStatic
    fun runBlocking(block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
        kotlinx.coroutines.runBlocking(EmptyCoroutineContext, block as suspend CoroutineScope.() -> Any?)

    /** launch with defaults: mask bit 1 drops context, bit 2 drops start. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
               block: Function2<CoroutineScope, Continuation<Unit>, Any?>, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
            block as suspend CoroutineScope.() -> Unit)

    /** Sends value on channel from a coroutine of scope, so the caller does not wait. */
    @JvmStatic
    fun send(channel: SendChannel<Any?>, scope: CoroutineScope, value: Any?): Job =
        scope.launch { channel.send(value) }
}
