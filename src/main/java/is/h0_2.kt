package `is`

import kotlinx.coroutines.delay

/** kotlinx.coroutines' delay under the short name the files call. */
object h0_2 {

    /** delay: suspends for timeMillis without blocking the thread. */
    suspend fun a(timeMillis: Long) = delay(timeMillis)
}
