package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

object FlowUtils {
    /** Sends the value from a coroutine of the scope, so the caller does not wait for a receiver. */
    fun <T> emitIn(channel: SendChannel<T>, scope: CoroutineScope, value: T) {
        scope.launch { channel.send(value) }
    }
}
