/*
 * Registers a timeout clause for a select; a delay of zero or less selects the clause during
 * registration.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutines.select

import `is`.h0_2
import kotlinx.coroutines.selects.SelectInstance
import app.coroutines.select.TimeoutAction
import app.coroutines.select.OnTimeout

object TimeoutClause : (OnTimeout, SelectInstance<*>, Any?) -> Unit {

    override fun invoke(clause: OnTimeout, select: SelectInstance<*>, param: Any?) {
        if (clause.timeMillis <= 0L) {
            select.selectInRegistrationPhase(Unit)
            return
        }

        // For a positive delay, a TimeoutAction is scheduled on the select's context, and its
        // handle is disposed when the select completes.
        val action = TimeoutAction(select, clause)
        val context = select.context
        select.disposeOnCompletion(h0_2.b(context).invokeOnTimeout(clause.timeMillis, action, context))
    }
}
