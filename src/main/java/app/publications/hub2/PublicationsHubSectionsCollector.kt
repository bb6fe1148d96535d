/*
 * Keeps the publications hub list in step with a stream of section resources while the lifecycle
 * owner is resumed. Each emission goes from the outer collector, through a per-resume flow
 * collector, to a one-off updater that works on the fragment's adapter, RecyclerView and loading
 * status view. The updater first refreshes the adapter's leading rows after onboarding, then
 * either defers the first setup to the next draw or rebinds an existing adapter, then updates the
 * loading view, and clears the adapter's items when there is no data.
 */
package app.publications.hub2

import android.content.Context
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.core.Resource
import app.hub2.HubPresenter as SectionsAdapter
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import `is`.c0
import kotlinx.coroutines.flow.Flow

class PublicationsHubSectionsCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<Resource<List<Any>>>,
    private val fragment: PublicationsFragment
) {
    /**
     * Suspends until the owner is destroyed: collection starts each time the owner reaches RESUMED
     * and is cancelled when it drops below that state, so a new flow collector is built on every
     * resume.
     */
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            PublicationsHubSectionsCollector.PublicationsHubSectionsFlowCollector(
                flow,
                fragment
            ).collect()
        }
    }

    internal class PublicationsHubSectionsFlowCollector(
        private val flow: Flow<Resource<List<Any>>>,
        private val fragment: PublicationsFragment
    ) {
        suspend fun collect() {

            // Each emitted resource gets its own updater, so no state is carried from one emission
            // to the next except what the fragment holds.
            flow.collect { item ->
                PublicationsHubSectionsCollector.PublicationsHubSectionsFlowCollector.PublicationsHubSectionsUpdater(
                    item,
                    fragment
                ).update()
            }

        }

        internal class PublicationsHubSectionsUpdater(
            private val item: Resource<List<Any>>,
            private val fragment: PublicationsFragment
        ) {
            fun update() {
                if (fragment.fromOnboarding) {
                    val sectionsAdapter: SectionsAdapter? = fragment.sectionsAdapter
                    val itemCount = sectionsAdapter?.getItemCount() ?: 0

                    // Only an adapter holding 4 to 6 items has its first four rows redrawn; for
                    // example 5 items refreshes rows 0 to 3, while 3 or 7 items refresh nothing.
                    if (itemCount in 4..6) {
                        sectionsAdapter?.notifyItemRangeChanged(0, 4)
                    }
                }
                // A resource with no data is treated as an empty section list.
                val sections = item.data ?: emptyList()

                val recyclerView = fragment.recyclerView
                // When the fragment has a RecyclerView but no adapter yet, the runnable is
                // registered to run once before the next draw, after which the listener removes
                // itself.
                if (recyclerView != null && fragment.sectionsAdapter == null) {
                    // Sections are set up once the list has been laid out
                    OneShotPreDrawListener.add(
                        recyclerView,
                        SectionsUpdateRunnable(
                            recyclerView,
                            fragment,
                            recyclerView,
                            sections
                        )
                    )
                } else if (recyclerView != null) {
                    // An adapter that already exists is rebound at once with the new sections,
                    // using the RecyclerView's context.
                    val sectionsAdapter: SectionsAdapter? = fragment.sectionsAdapter
                    sectionsAdapter?.bindSections(sections, recyclerView.context)
                }

                // Without a fragment view there is nothing to update, so the loading status is
                // skipped.
                val view = fragment.view
                if (view != null) {
                    val activity: Context? = fragment.activity
                    loading.LoadingStatusViewExt.bind(
                        item,
                        view.findViewById<LoadingStatusView>(R.id.publications_loading_status_view),
                        if (activity != null) activity.getString(R.string.loading_publications) else null
                    )
                }

                val list = item.data
                // When data is null or empty, the item list of the RecyclerView's adapter is
                // cleared, but only if that adapter is a SectionsAdapter.
                if (list == null || list.isEmpty()) {
                    val recyclerView = fragment.recyclerView
                    val presenter = (if (recyclerView != null) recyclerView.getAdapter() else null) as? SectionsAdapter
                    presenter?.items?.clear()
                }
            }

        }
    }
}
