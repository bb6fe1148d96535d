package app.actions

import android.util.Pair
import app.mirovik.HotspotManager
import mirovik.Mirovik

/** Hands each hotspot state to the order view model. */
class OrderMirovikObserver(private val viewModel: OrderViewModel) : HotspotManager.HotspotObserver {
    override fun accept(state: Pair<Mirovik, Boolean>) {
        viewModel.onMirovikChanged(state.first)
    }
}
