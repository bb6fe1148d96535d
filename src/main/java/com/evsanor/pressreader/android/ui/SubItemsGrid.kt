/*
 * Shows publications in a grid tied to an order screen fragment, and builds the adapter that fills
 * it. Padding and column count depend on the fragment's tablet flag and on the screen size from
 * Config. The fullPagePadding flag drives two things: whether the grid is selectable, and,
 * inverted, whether the adapter enables selection.
 */
package com.evsanor.pressreader.android.ui

import app.hub2.BasePublicationAdapter
import android.content.Context
import android.graphics.Point
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import config.Config
import app.actions.OrderFragment

class SubItemsGrid(private val fullPagePadding: Boolean, private val fragment: OrderFragment, val compactTitles: Boolean, c: Context) :
    PublicationsSectionView(c) {
    override fun getGridEdgePadding(): Int {
        return if (fragment.isTablet) 0 else super.getGridEdgePadding()
    }

    /**
     * Only a tablet in portrait (height greater than width) with the compact layout gets one
     * column. For example, a phone gets two columns, and so does a tablet in landscape.
     */
    override fun getGridSpanCount(): Int {
        return if (
            (!Config.isCompactLayout() && fragment.isTablet &&
                    Config.getScreenSize(fragment.requireContext()).run { y > x }) ||
                    !fragment.isTablet ||
                    !Config.getScreenSize(fragment.requireContext()).run { y > x }
        ) 2 else 1
    }

    override fun isSelectable(): Boolean {
        return !fullPagePadding
    }

    override val cellHeight: Int
        get() = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)

    override val cellWidth: Int
        get() = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)

    override fun createAdapter(
        baseUrl: String,
        pageSize: Point,
        mode: NewspaperFilter.Mode
    ): BasePublicationAdapter {
        return SubItemsGridAdapter(
            baseUrl,
            pageSize,
            mode,
            fragment,
            compactTitles,
            !fullPagePadding,
            subscription
        ).apply {
            showTitles = haveIssues
            // The name is qualified with this@SubItemsGrid because inside apply a bare showLabels
            // would resolve to the adapter's own property.
            showLabels = this@SubItemsGrid.showLabels
        }
    }
}
