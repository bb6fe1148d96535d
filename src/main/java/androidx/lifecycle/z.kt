package androidx.lifecycle

import kotlinx.coroutines.flow.Flow

/** kotlinx.coroutines' Flow.collect under the short name the files call. */
object z {

    /** collect: runs action for every value of flow, suspending until the flow completes. */
    @JvmStatic
    suspend fun <T> s(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collect { action(it) }
    }
}
