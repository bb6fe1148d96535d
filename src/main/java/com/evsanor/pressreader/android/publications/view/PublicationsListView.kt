package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import app.hub2.BasePublicationAdapter
import app.model.newspaper.Publication
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView

/** The publications grid of the list and search screens; its listener hears when the grid nears its end. */
class PublicationsListView(context: Context, attrs: AttributeSet?) : PublicationsSectionView(context, attrs) {

    fun interface Listener {
        fun onEndReached()
    }

    private var listener: Listener? = null

    /** Space kept above the first row. */
    var topOffset = 0
        set(value) {
            field = value
            itemsRecycler.setPadding(itemsRecycler.paddingLeft, value, itemsRecycler.paddingRight, itemsRecycler.paddingBottom)
        }

    init {
        itemsRecycler.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        itemsRecycler.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) listener?.onEndReached()
            }
        })
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun getGridSpanCount(): Int = resources.getInteger(R.integer.publications_column_count)

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): BasePublicationAdapter =
        BasePublicationAdapter(baseUrl, pageSize, false, subscription, mode, null, null).apply { showTitles = haveIssues }

    /** Shows the items for the query, keeping the scroll position the grid had. */
    fun updateWithItems(items: List<HubItemView<*>>, query: String?, mode: NewspaperFilter.Mode) {
        this.mode = mode
        showItems(items, query, recyclerState)
    }

    /** Shows the publications as thumbnails, with their titles when showTitles is set. */
    fun setPublications(items: List<Publication>, showTitles: Boolean, mode: NewspaperFilter.Mode) =
        updateWithItems(items.map { HubItemView.Publication(HubItem.Newspaper(it, false, showTitles, false, false)) }, null, mode)
}
