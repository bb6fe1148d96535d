/*
 * A screen for choosing publications. onCreate gets PublicationsViewModel and makes this class the
 * selector's listener. onCreateView builds a search bar above a three-column grid. onViewCreated
 * attaches the view model's observers and starts loadSections. Search results from the
 * publications source replace the grid's rows. Cell picks go to onPublicationPicked, and cells
 * read their state back through isSelected. The view fields are cleared in onDestroyView, so each
 * later method null-checks them.
 */
package app.ui.animation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ContentType
import app.collections.DispatchingObserver
import app.core.Resource
import app.di2.DaggerAppComponent
import app.di2.DependencyGraph
import app.flow.ui.BaseController
import app.home.CallbackObserver
import app.home.ObserverDispatcher
import app.images.ImageRequestBuilder
import app.items.ListItem
import app.model.newspaper.Publication
import app.newspapers.PublicationsViewModel
import app.onboarding.PublicationCellSelector
import app.onboarding3.PublicationsAdapter
import com.braze.ui.inappmessage.views.ClickListeners
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.pressreader.android.onboarding.PublicationCell
import com.evsanor.pressreader.android.view.SearchView
import app.core.AccountDetailsEvent
import search.ResultSource

/**
 * Picks the publications an offer is bought for: the catalog of PublicationsViewModel in a grid
 * under a search bar. A tap selects or drops a publication; the screen closes once the purchase
 * reports back.
 */
class PurchaseFragment : BaseController(), PublicationCellSelector.SelectionListener {
    companion object {}

    lateinit var viewModel: PublicationsViewModel

    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var searchView: SearchView? = null
    @JvmField var anchorView: View? = null
    /** Shown in place of the list while search is active; this screen sets none. */
    @JvmField var overlayView: View? = null
    private val selector = PublicationCellSelector()
    private val adapter = PublicationsAdapter(selector)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory comes from the app-wide component cast to DaggerAppComponent; the view model
        // is kept in this screen's own viewModelStore.
        val factory = (DependencyGraph.holder.current() as DaggerAppComponent).viewModelFactory.get()
        viewModel = ViewModelProvider(viewModelStore, factory).get(PublicationsViewModel::class.java)
        // From here on the selector reports picks, asks for selection state, and requests
        // thumbnails through this class's overrides.
        selector.selectionListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val search = SearchView(context)
        val list = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // A row of view type 2 takes all three spans and fills the line; every other
                    // row takes one cell, three to a line.
                    override fun getSpanSize(position: Int) = if (this@PurchaseFragment.adapter.getItemViewType(position) == 2) 3 else 1
                }
            }
            adapter = this@PurchaseFragment.adapter
        }
        searchView = search
        anchorView = search
        recyclerView = list
        search.setListener(object : SearchView.SearchListener {
            override fun onQueryChanged(query: String) {
                // An empty query is stored as null, so isSearchActive treats cleared text the same
                // as no text.
                viewModel.query = query.ifEmpty { null }
            }

            override fun onSubmitted() = ClickListeners(this@PurchaseFragment, 12).onClick(search)
        })
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 gives the grid all the height below the search bar.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sectionsState.observe(viewLifecycleOwner, CallbackObserver(this, 2))
        viewModel.selectedNewspaper.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
        viewModel.dialogEvents.observe(viewLifecycleOwner, DispatchingObserver(this, 3))
        // Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.loadSections()
    }

    override fun onDestroyView() {
        // Clearing the fields before super releases the destroyed views; prepareView,
        // isSearchActive, applyScale and bindPublication all null-check them.
        recyclerView = null
        searchView = null
        anchorView = null
        overlayView = null
        super.onDestroyView()
    }

    /** Places the list under the search bar. */
    fun prepareView() {
        val list = recyclerView ?: return
        // Removes only the top padding, and turning off clipToPadding lets rows draw through the
        // remaining padding as they scroll.
        list.setPadding(list.paddingLeft, 0, list.paddingRight, list.paddingBottom)
        list.clipToPadding = false
    }

    /**
     * True while a query is stored or the search bar is expanded.
     */
    fun isSearchActive(): Boolean = !viewModel.query.isNullOrEmpty() || searchView?.isExpanded == true

    /** Shrinks the search bar as the list scrolls; 1 is full size. */
    fun applyScale(scale: Float) {
        // A pivot at y 0 keeps the top edge of the bar fixed as it shrinks; alpha follows the same
        // factor, so at 0.5 the bar is half its height and half opaque.
        anchorView?.apply {
            pivotY = 0f
            scaleY = scale
            alpha = scale
        }
    }

    fun onSearchResult(resource: Resource<*>, source: ResultSource) {
        // Results from other sources are ignored.
        if (source == ResultSource.PublicationsSearch) {
            // Submitting null first empties the list, so the new rows come in fresh instead of
            // being diffed against the old ones.
            clearResults()
            showResults(resource, ContentType.Publications)
        }
    }

    fun clearResults() = adapter.update(null)

    fun showResults(resource: Resource<*>, type: ContentType) {
        // Rows that are already ListItems pass through, and bare Publications are wrapped only for
        // ContentType.Publications; anything else is dropped. Data that is not a list gives null,
        // which is passed on the same way clearResults passes it.
        val rows = (resource.data as? List<*>)?.mapNotNull {
            when (it) {
                is ListItem -> it
                is Publication -> if (type == ContentType.Publications) ListItem.Publication(it) else null
                else -> null
            }
        }
        adapter.update(rows)
    }

    /** Shows the publication's selection on its cell at once (notify false) or by rebinding its row. */
    fun bindPublication(publication: Publication, notify: Boolean) {
        // The row is found by equals on a new wrapper around the publication; if it is not in the
        // current list, nothing happens.
        val position = adapter.currentList.indexOf(ListItem.Publication(publication))
        if (position < 0) return
        if (notify) {
            adapter.notifyItemChanged(position)
        } else {
            (recyclerView?.findViewHolderForAdapterPosition(position)?.itemView as? PublicationCell)
                ?.let { selector.updateSelection(it, publication) }
        }
    }

    /** The purchase went through the store and reported back: the picker closes. */
    fun onPurchaseResult(result: AccountDetailsEvent) {
        finishWithResult(Activity.RESULT_OK)
    }

    /**
     * Each pick toggles the publication in the view model's selection, and isSelected reads that
     * same selection back.
     */
    override fun onPublicationPicked(p1: Publication) = viewModel.toggleSubscription(false, p1)

    override fun isSelected(p1: Publication): Boolean = viewModel.selectedNewspapers.contains(p1)

    @Suppress("UNCHECKED_CAST")
    override fun onThumbnailReady(requestBuilder: ImageRequestBuilder, callback: Function1<in Bitmap, Unit>) {
        // Without an activity nothing is loaded, and callback is never called.
        val activity = activity ?: return
        (requestBuilder.build(activity) as RequestBuilder<Bitmap>).into(object : CustomTarget<Bitmap>() {
            // The target passes the ready bitmap to callback and nothing more; onLoadCleared does
            // no work.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
