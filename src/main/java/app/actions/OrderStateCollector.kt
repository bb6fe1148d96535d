package app.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal class OrderStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: StateFlow<OrderViewState>,
    private val fragment: OrderFragment,
) {
    suspend fun collect() {
        // Collection stops below RESUMED and restarts on resume, so the current StateFlow value is
        // handled again.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            OrderStateCollectorInner(flow, fragment).collect()
        }
    }
}
