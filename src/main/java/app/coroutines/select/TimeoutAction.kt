package app.coroutines.select

import kotlinx.coroutines.selects.SelectInstance

/** Fires a timed-out select clause: the select completes with Unit through that clause. */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class TimeoutAction(private val select: SelectInstance<*>, private val clause: OnTimeout) : Runnable {
    override fun run() {
        select.trySelect(clause, Unit)
    }
}
