package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.SpacingItemDecoration
import app.collections.ObserverDispatcher
import app.hub2.SearchInterestsAdapter
import java.lang.ref.WeakReference
import kotlin.math.max
import app.navigation2.FragmentRouter
import app.observers.DispatchObserver
import app.publications2.InterestImageLoader
import app.publications2.InterestsObserveAction
import app.publications2.InterestsScrollListener
import app.publications2.SearchInterestsImageCallbacks
import app.publications2.SingleSpanLookup
import app.publications.hub.CombinedSearchViewModel

/**
 * Hosts a grid of interest search results whose adapter, layout, decoration and observers are all
 * attached in bind, not in the constructor. bind can be called again: it replaces the adapter, the
 * first decoration and the scroll listener, and restores the scroll position saved under
 * "interestsTab" when the view was last detached. On detach, the view stores that position in the
 * view model's results cache and runs the onClear action that bind installed.
 */
class SearchResultsInterestsView : FrameLayout {
    @JvmField var viewModelRef = WeakReference<CombinedSearchViewModel?>(null)
    lateinit var loadingStatusView: LoadingStatusView
    private lateinit var itemsRecycler: RecyclerView

    var onClear: (() -> Unit)? = null

    @JvmField var adapter: SearchInterestsAdapter? = null

    /**
     * The view inflates its layout with the app's day/night theme, whatever theme the caller's
     * context has.
     */
    constructor(activity: FragmentRouter) : super(ContextThemeWrapper(activity as Context, R.style.Theme_Pressreader_Base_DayNight)) {
        LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight)).inflate(R.layout.search_results_interests_view, this)?.apply {
            loadingStatusView = findViewById(R.id.search_results_interests_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_interests_items_view)
        }
        // Lets grid content scroll into the padding area.
        clipToPadding = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModelRef.get()?.resultsCache?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        onClear?.invoke()
        onClear = null
    }

    private val viewStateKey: String
        get() = "interestsTab"

    companion object {
        fun bind(view: SearchResultsInterestsView, owner: LifecycleOwner, st: CombinedSearchViewModel) {
            view.viewModelRef = WeakReference(st)
            val viewRef = WeakReference(owner)

            val interestLoader = InterestImageLoader()
            interestLoader.callback = SearchInterestsImageCallbacks(view)
            val columnCount = view.context.resources.getInteger(R.integer.interest_grid_column_count)
            val padding = view.context.resources.getDimension(R.dimen.search_result_interests_padding).toInt()
            val adapter = SearchInterestsAdapter(interestLoader, false).apply {
                // With a width of 1080, padding of 16 and 3 columns, the result is (1080 - 64) / 3
                // = 338. Before layout the width is 0, the result goes negative, and max keeps the
                // adapter's existing width.
                cellWidth = max(cellWidth, (view.width - padding * (columnCount + 1)) / columnCount)
            }
            view.adapter = adapter

            val lm = GridLayoutManager(view.context, columnCount)
            lm.spanSizeLookup = SingleSpanLookup()
            val itemDecoration = SpacingItemDecoration(padding)
            view.itemsRecycler.layoutManager = lm

            // The layout manager keeps the restored state until the adapter is attached and the
            // first layout runs.
            lm.onRestoreInstanceState(view.viewModelRef.get()?.resultsCache?.get(view.viewStateKey) as Parcelable?)

            // Only the first decoration is removed, which is enough when each bind adds exactly
            // one.
            if (view.itemsRecycler.itemDecorationCount > 0) {
                view.itemsRecycler.removeItemDecorationAt(0)
            }
            view.itemsRecycler.addItemDecoration(itemDecoration)

            // Padding is applied on the left and top only; the spacing decoration supplies the
            // gaps between cells.
            view.itemsRecycler.updatePadding(
                    padding,
                    padding,
                    0,
                    0
            )

            view.itemsRecycler.adapter = view.adapter

            // A repeated bind replaces the scroll listener instead of stacking it.
            view.itemsRecycler.clearOnScrollListeners()
            view.itemsRecycler.addOnScrollListener(InterestsScrollListener(view))

            val stateObserver = DispatchObserver(view, 13)
            val interestsObserver = ObserverDispatcher(view, 7)
            // Both observers follow the owner's lifecycle. The onClear action built from them runs
            // once on the next detach.
            st.interestsSearchStatus.observe(owner, stateObserver)
            st.sectionsResult.observe(owner, interestsObserver)

            view.onClear = InterestsObserveAction(view, stateObserver, interestsObserver)
        }
    }
}
