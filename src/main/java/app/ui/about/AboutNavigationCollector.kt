/*
 * Forwards navigation events from the view model to the fragment. repeatOnLifecycle starts a new
 * resumed-level collector each time the owner reaches RESUMED and cancels it when the owner drops
 * below that state. Every event gets its own short-lived handler.
 */
package app.ui.about

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class AboutNavigationCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val navigationFlow: Flow<Any?>,
    private val fragment: AboutFragment,
) {

    /**
     * The launched coroutine lives in the owner's lifecycleScope, which is cancelled when the
     * owner is destroyed.
     */
    fun collect() {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AboutNavigationResumedCollector(
                    navigationFlow = navigationFlow,
                    fragment = fragment,
                ).collect()
            }
        }
    }

    class AboutNavigationResumedCollector(
        private val navigationFlow: Flow<Any?>,
        private val fragment: AboutFragment,
    ) {

        /**
         * Suspends until the flow completes or until repeatOnLifecycle cancels it on leaving
         * RESUMED.
         */
        suspend fun collect() {
            navigationFlow.collect { event ->
                AboutNavigationHandler(
                    event = event,
                    fragment = fragment,
                ).handle()
            }
        }

        class AboutNavigationHandler(
            private val event: Any?,
            private val fragment: AboutFragment,
        ) {

            fun handle() {
                // Close navigates back from routerFragment. Url opens the
                // link from the host activity. Any other event, including null, is ignored.
                when (event) {
                    NavigationEvent.Close -> {
                        fragment.pageController.goBack(fragment.routerFragment)
                    }
                    is NavigationEvent.Url -> {
                        fragment.pageController.launchExternalWebViewer(
                            fragment.activity, event.url
                        )
                    }
                }
            }
        }
    }
}
