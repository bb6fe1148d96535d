/*
 * Collects every state the flow emits and hands it to a fresh OrderStateEventHandler for the
 * fragment.
 */
package app.actions

import kotlinx.coroutines.flow.Flow

internal class OrderStateCollectorInner(
    private val flow: Flow<OrderViewState>,
    private val fragment: OrderFragment,
) {
    suspend fun collect() {
        flow.collect { uiState ->
            OrderStateEventHandler(fragment).handle(uiState)
        }
    }
}
