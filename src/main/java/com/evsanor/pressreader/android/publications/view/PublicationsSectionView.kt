package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hub2.BasePublicationAdapter
import app.publications2.PublicationsSectionScrollListener
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import io.a_2
import pagesets.ImageServer

/** One section of publication thumbnails: a horizontal row, or a grid when a span count is given. */
abstract class PublicationsSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField val subscription = a_2()
    @JvmField val itemsRecycler = RecyclerView(context)
    var haveIssues = false
    var showLabels = false
    var baseUrl: String? = null
    var mode = NewspaperFilter.Mode.All
    /** The list's last scroll state, kept so a rebuilt section can restore it. */
    var recyclerState: Parcelable? = null

    /** An extra layout shown under the items, or 0 for none. */
    open val layoutId: Int
        get() = 0
    open val cellWidth: Int
        get() = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
    open val cellHeight: Int
        get() = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
    open val cellSpacing: Int
        get() = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    init {
        if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, this, true)
        itemsRecycler.clipToPadding = false
        itemsRecycler.addOnScrollListener(PublicationsSectionScrollListener(this))
        addView(itemsRecycler, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    abstract fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): BasePublicationAdapter

    /** Columns of the grid; 0 lays the items out in one horizontal row. */
    open fun getGridSpanCount(): Int = 0

    open fun getGridEdgePadding(): Int = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)

    open fun isSelectable(): Boolean = true

    /** The thumbnail size of a cell: the title bar under it is left out while titles show. */
    open fun pointOf(i: Int, i1: Int): Point =
        Point(i, if (haveIssues) i1 - resources.getDimensionPixelOffset(R.dimen.thumbnail_control_bar_height) else i1)

    /** Shows the items in a new adapter made for the query, restoring the given scroll state. */
    fun showItems(items: List<HubItemView<*>>, query: String?, state: Parcelable?) {
        if (itemsRecycler.layoutManager == null) setUpRecycler()
        val adapter = createAdapter(baseUrl ?: ImageServer.current().value?.baseUrl.orEmpty(), pointOf(cellWidth, cellHeight), mode)
        adapter.query = query
        itemsRecycler.adapter = adapter
        adapter.submitList(items)
        state?.let { itemsRecycler.layoutManager?.onRestoreInstanceState(it) }
    }

    private fun setUpRecycler() {
        val spanCount = getGridSpanCount()
        itemsRecycler.layoutManager = if (spanCount > 0) GridLayoutManager(context, spanCount)
        else LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val edge = getGridEdgePadding()
        itemsRecycler.setPadding(edge, itemsRecycler.paddingTop, edge, itemsRecycler.paddingBottom)
        itemsRecycler.descendantFocusability = if (isSelectable()) FOCUS_AFTER_DESCENDANTS else FOCUS_BLOCK_DESCENDANTS
        val spacing = cellSpacing
        itemsRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(0, 0, spacing, if (spanCount > 0) spacing else 0)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.d()
    }

    companion object {
        @JvmStatic
        fun handleScroll(view: PublicationsSectionView, recyclerView: RecyclerView) {
            view.recyclerState = recyclerView.layoutManager?.onSaveInstanceState()
        }
    }
}
