/*
 * Turns search effects into navigation on a search screen. The outer collector runs when invoked
 * as a suspend block and ties its work to the owner's lifecycle. In each resumed period it builds
 * a fresh inner collector, which passes the effect flow and a new handler's invoke to z.s.
 */
package app.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.z
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SearchEventCollector(private val owner: LifecycleOwner, private val flow: Flow<SearchEffect>, private val fragment: SearchFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * Invoking this object only runs collect, so it can be handed to anything that expects a
     * suspend (CoroutineScope) -> Unit block.
     */
    override suspend fun invoke(scope: CoroutineScope) = collect()

    // Starts collecting again every time the owner reaches the resumed state
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { SearchEventFlowCollector(flow = flow, fragment = fragment).collect() }
    }

    private class SearchEventFlowCollector(
        private val flow: Flow<SearchEffect>,
        private val fragment: SearchFragment
        ) {

        suspend fun collect() {
            z.s(
                flow,
                SearchEventHandler(fragment = fragment)::invoke
            )
        }

        private class SearchEventHandler(private val fragment: SearchFragment) : Function1<SearchEffect, Unit> {
            override fun invoke(p1: SearchEffect) {
                when (p1) {
                    // SearchEffectNone makes the host activity go back. If the fragment has no
                    // activity, nothing happens, and every other effect is ignored.
                    SearchEffect.SearchEffectNone.INSTANCE -> fragment.activity?.onBackPressed()
                    else -> {}
                }
            }
        }

    }
}
