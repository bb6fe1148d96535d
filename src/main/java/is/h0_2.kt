package `is`

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import java.util.concurrent.Executors

/** kotlinx.coroutines' delay under the short name the files call. */
@OptIn(InternalCoroutinesApi::class)
object h0_2 {

    /** Timer for contexts whose dispatcher cannot schedule delays itself. */
    private val timer by lazy {
        Executors.newSingleThreadScheduledExecutor { Thread(it, "timeouts").apply { isDaemon = true } }.asCoroutineDispatcher() as Delay
    }

    /** delay: suspends for timeMillis without blocking the thread. */
    suspend fun a(timeMillis: Long) = delay(timeMillis)

    /** The Delay that schedules timeouts for context: its dispatcher when it can, else a shared timer. */
    fun b(context: CoroutineContext): Delay = context[ContinuationInterceptor] as? Delay ?: timer
}
