/*
 * Feeds LiveData emissions into one of two targets, chosen by kind. For kind 0 it turns a resource
 * of publications into hub rows, adds optional header rows and hands both the rows and the
 * resource to the details list adapter. Otherwise it ignores the emitted value and republishes the
 * view model's combined publications into the mediator.
 */
package app.publications2

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import app.core.Resource
import app.hub2.PublicationDetailsAdapter
import app.model.newspaper.Publication
import app.publications.hub.PublicationDetailsViewModel
import app.publications.hub.CombinedSearchViewModel
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationDetailsView

/**
 * kind picks the pairing: 0 expects a PublicationDetailsView host and a
 * PublicationDetailsViewModel; any other value expects MediatorLiveData and CombinedSearchViewModel. A mismatch throws
 * ClassCastException.
 */
class PublicationDetailsObserver(
    private val host: Any,
    private val source: ViewModel,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val view = host as PublicationDetailsView
                val viewModel = source as PublicationDetailsViewModel
                // A null emission is ignored entirely, so the adapter keeps its previous list and
                // status.
                val res = value as Resource<List<Publication>>?
                if (res != null) {
                    val adapter = view.itemsRecycler.adapter as PublicationDetailsAdapter
                    val items = res.data
                        ?.map { HubItemView.Publication(HubItem.Newspaper(it, false)) }
                        ?.toMutableList<HubItemView<*>>()
                    if (items != null) {
                        // Headers are inserted at the top, the auto-download one ends up first
                        if (viewModel.showServiceSelection) {
                            items.add(0, HubItemView.ServiceSelectionHeader())
                        }
                        if (viewModel.showAutoDownload) {
                            items.add(0, HubItemView.AutoDownloadHeader())
                        }
                    }
                    // When the resource carries no data the list is submitted as null and no
                    // headers are added; the status is updated either way.
                    adapter.submitList(items)
                    adapter.updateStatus(res)
                }
            }
            else -> {
                val liveData = host as MediatorLiveData<Any?>
                // Whichever source emitted, the combined result is recomputed from the view model
                // and set with setValue, which must run on the main thread.
                val viewModel = source as CombinedSearchViewModel
                val res = value as Resource<*>?
                liveData.setValue(viewModel.combinePublications())
            }
        }
    }
}
