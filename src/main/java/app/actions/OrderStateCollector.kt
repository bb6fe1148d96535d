package app.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.onEach

internal class OrderStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: StateFlow<OrderViewState>,
    private val fragment: OrderFragment,
) {
    private var handled: OrderViewState? = null

    suspend fun collect() {
        // Collection stops below RESUMED and restarts on resume, skipping the current StateFlow
        // value when it was handled before the pause, so no effect runs twice.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            OrderStateCollectorInner(flow.dropWhile { it === handled }.onEach { handled = it }, fragment).collect()
        }
    }
}
