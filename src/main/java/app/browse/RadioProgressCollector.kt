/*
 * Collects pairs of numbers while the owner is resumed and writes them into the radio fragment's
 * views. The first value moves the progress bar and the played label, and the second value goes to
 * the radioPlaybackLeft label.
 */
package app.browse

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class RadioProgressCollector(
        private val owner: LifecycleOwner,
        private val flow: Flow<Pair<Int, Int>>,
        private val fragment: RadioFragment) {

    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collect { (first, second) ->
                if (first <= fragment.binding.radioPlaybackProgress.max) {
                    fragment.binding.radioPlaybackProgress.progress = first
                    fragment.binding.radioPlaybackPlayed.text = fragment.formatTime(first)
                }
                fragment.binding.radioPlaybackLeft.text = fragment.formatTime(second)
            }
        }
    }
}
