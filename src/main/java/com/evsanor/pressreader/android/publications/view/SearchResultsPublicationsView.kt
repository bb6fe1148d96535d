/*
 * Shows publication search results in a vertical grid and, as an observer of search states, turns
 * each successful result into the adapter's list. The constructor inflates the layout and sets up
 * the grid, the spacing decoration and the edge padding. Callers fill excludedNewspapers and set
 * stateHolderRef. On detach, the grid's layout state is saved into the view model's cache under a
 * fixed key, and the onClear callback runs once.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.pacificmags.digital.diabeticliving.R

import app.publications2.ObserverDispatcher
import app.publications2.SearchPublicationsSpanLookup

import app.publications.hub.CombinedSearchViewModel

import io.a_2

import java.lang.ref.WeakReference

import app.model.newspaper.Publication

import app.hub2.SearchPublicationsAdapter

import rm.GridSpacingItemDecoration

import app.core.Resource

import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.view.LoadingStatusView

/**
 * Shows publication search results in a grid and observes search states. An adapter of type
 * SearchPublicationsAdapter must be set on the recycler before the first state arrives, or
 * the cast in onChanged fails.
 */
class SearchResultsPublicationsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), Observer<Resource<PublicationsSearchResult>> {

    /**
     * Invoked from onDetachedFromWindow and then reset to null, so it fires at most once until a
     * new callback is assigned.
     */
    var onClear: (() -> Unit)? = null

    @JvmField val disposables = a_2()

    /**
     * Horizontal padding for the grid: zero or less, including the default -1, falls back to the
     * publications_edge_padding dimension. The right side gets the padding minus cellSpacing, so
     * 24px padding with 8px spacing gives left 24 and right 16. Only assignment runs this setter;
     * the init block applies the same rule once with the -1 default.
     */
    var edgePadding: Int = -1
        set(value) {
            field = value
            (if (value > 0) value else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)).also { padding ->
                itemsRecycler.setPadding(
                    padding,
                    itemsRecycler.paddingTop,
                    padding - cellSpacing,
                    itemsRecycler.paddingBottom
                )
            }
        }

    /**
     * This and verticalCellSpacing are declared before the init block, which reads both. Moved
     * below it, they would still be zero when the decoration and padding are built.
     */
    @JvmField val cellSpacing =
        resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    private val verticalCellSpacing =
        resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)

    @JvmField val presenter: ObserverDispatcher =
        ObserverDispatcher(
            this,
            context,
            0
        )

    /**
     * Publications taken out of their place in each successful result and reinserted right after
     * the sorting header; see onChanged.
     */
    val excludedNewspapers = ArrayList<Publication>()
    /**
     * Held weakly, so the view does not keep the view model alive. If the model was never set or
     * has been collected, onDetachedFromWindow saves nothing.
     */
    @JvmField var stateHolderRef: WeakReference<CombinedSearchViewModel> = WeakReference(null)
    @JvmField val layoutStateKey = "publicationsTab"

    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    init {

        // With this view as root, inflate returns this view, so the lookups below search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)?.also {
            loadingStatusView =
                it.findViewById(R.id.search_results_publications_loading_status_view)
            itemsRecycler = it.findViewById(R.id.search_results_publications_items_view)
            // Drops any decorations already on the recycler, so the spacing decoration added below
            // is the only one.
            while (itemsRecycler.itemDecorationCount > 0) {
                itemsRecycler.removeItemDecorationAt(0)
            }
            // The column count comes from a resource, so it can differ by configuration; the span
            // lookup gets the same count.
            val columnCount = resources.getInteger(R.integer.publications_column_count)
            val gridLayoutManager = GridLayoutManager(context, columnCount)
            gridLayoutManager.orientation = RecyclerView.VERTICAL
            gridLayoutManager.spanSizeLookup = SearchPublicationsSpanLookup(this, columnCount)
            itemsRecycler.layoutManager = gridLayoutManager
            // Vertical spacing between cells, with ServiceSelectionFrameLayout listed in the
            // decoration's excluded classes.
            itemsRecycler.addItemDecoration(GridSpacingItemDecoration(verticalCellSpacing).apply {
                excludedClasses = ArrayList<Class<*>>().apply {
                    add(ServiceSelectionFrameLayout::class.java)
                }
            })

            (if (edgePadding > 0) edgePadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)).also { padding ->
                itemsRecycler.setPadding(
                    padding,
                    itemsRecycler.paddingTop,
                    padding - cellSpacing,
                    itemsRecycler.paddingBottom
                )
            }

        }

    }

    override fun onChanged(state: Resource<PublicationsSearchResult>) {
        state?.also {
            itemsRecycler.adapter.apply {
                val adapter = this as SearchPublicationsAdapter
                // Only Success and Loading are handled; any other state leaves the current list as
                // it is.
                when (it) {
                    is Resource.Success -> {
                        val publications = it.data
                        // A null newspapers.data makes searchResult null, and submitList(null)
                        // below then empties the grid.
                        val searchResult =
                            publications.newspapers.data?.filter { item ->
                                !excludedNewspapers.contains(item)
                            }?.map { newspaper -> HubItemView.Publication(HubItem.Newspaper(newspaper, false))
                            }?.toMutableList<HubItemView<*>>()
                        // Every excluded publication is wrapped, whether or not it appears in this
                        // result.
                        val excluded = excludedNewspapers.map { newspaper ->
                            HubItemView.Publication(
                                HubItem.Newspaper(
                                    newspaper,
                                    false
                                )
                            )
                        }

                        if(searchResult != null) {

                            // Adds one sorting header in front of a non-empty list, and guards
                            // against a second header.
                            if (searchResult.size > 0
                                && searchResult.first() !is HubItemView.Sorting
                            ) {
                                searchResult.add(0, HubItemView.Sorting())
                            }
                            if (excluded.isNotEmpty()) {
                                // Index 1 places excluded items after the header. For newspapers
                                // [A, B, C] with B excluded: [A, C] becomes [Sorting, A, C], then
                                // [Sorting, B, A, C]. With every item excluded the list is empty
                                // and gets no header, so min gives index 0.
                                searchResult.addAll(minOf(1, searchResult.size), excluded)
                            }
                        }

                        adapter.submitList(searchResult)
                        adapter.setHasMore(it.fromCache)
                    }
                    is Resource.Loading -> {
                        // Clears the grid while a new search loads, and forces every visible row
                        // to rebind.
                        adapter.submitList(null)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateHolderRef.get()?.also {
            // Stores the grid's layout state so the results tab can be restored from the view
            // model later.
            it.resultsCache?.put(layoutStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        }
        disposables.d()
        onClear?.invoke()
        onClear = null
    }

    /**
     * Replaces only the bottom padding, leaving the edge padding set in init or by edgePadding
     * unchanged.
     */
    fun setBottomOffset(offset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            itemsRecycler.paddingTop,
            itemsRecycler.paddingRight,
            offset
        )
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
