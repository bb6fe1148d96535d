/*
 * Feeds service events to the home feed while the given owner is resumed. Each `ServiceProvided`
 * event puts its service into the adapter's `HomeFeedLoader`, resets that loader and sets the
 * adapter to report no further items.
 */
package app.homefeed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.callbacks.HomeFeedLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeFeedFragment.collectHomeFeedWhenResumed(
    lifecycleOwner: LifecycleOwner,
    serviceProvidedFlow: Flow<ServiceEvent>
) {
    // `repeatOnLifecycle` starts the block each time the owner reaches RESUMED and cancels it when
    // the owner drops below that state, so events arrive only while resumed; the call suspends
    // until the owner is destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // `collectLatest` cancels an unfinished handler when a newer event arrives, but
        // `submitList` has no suspension point, so each call runs to the end.
        serviceProvidedFlow.collectLatest { event -> submitList(event) }
    }
}

/** A provided service becomes the feed's service and the feed starts again. */
fun HomeFeedFragment.submitList(event: Any?) {
            if (event is ServiceEvent.ServiceProvided) {
                // The cast throws `ClassCastException` if the adapter's data provider is not a
                // `HomeFeedLoader`.
                val feed = adapter.dataProvider as HomeFeedLoader
                feed.service = event.service.service
                // The reset follows the service assignment so that the reloaded feed uses the new
                // service.
                feed.reset()
                adapter.let {
                    if (it.items.size > 0) {
                        it.items[0]
                    }
                }
                adapter.setHasMore(false)
            }
}
