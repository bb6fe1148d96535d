/*
 * Adapter for SubItemsGrid that turns each Publication into a SubItemsGridItem bound to the order
 * fragment. Each item receives the grid's page size and the adapter's current title and label
 * flags.
 */
package com.evsanor.pressreader.android.ui

import app.hub2.BasePublicationAdapter
import android.graphics.Point
import android.view.ViewGroup
import app.download.ui.NewspaperOpenHandler as BaseCatalogItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.a_2 as DisposableBag
import app.issues2.IssueSummary
import app.model.newspaper.Publication
import app.actions.OrderFragment

class SubItemsGridAdapter(
    baseUrl: String,
    pageSize: Point,
    private val mode: NewspaperFilter.Mode,
    private val fragment: OrderFragment,
    private val compactTitles: Boolean,
    selectionEnabled: Boolean,
    subscription: DisposableBag
) :
    BasePublicationAdapter(baseUrl, pageSize, selectionEnabled, subscription, mode, null, null) {
    override fun createThumbnailView(parent: ViewGroup): ThumbnailView {
        return super.createThumbnailView(parent).apply {
            // When titles are not compact, each new thumbnail shows the issue date in place of the
            // title.
            if (!compactTitles) {
                replaceTitleWithDate = true
            }
        }
    }

    /**
     * showTitles and showLabels are read as each item is built, so values set after construction,
     * as SubItemsGrid does, reach every item. pageSize.x and pageSize.y become the item's grid
     * width and height.
     */
    override fun buildPublicationModel(newspaper: Publication): BaseCatalogItem =
        SubItemsGridItem(
            baseUrl,
            mode,
            fragment,
            newspaper,
            IssueSummary(newspaper),
            subscription,
            pageSize.x,
            pageSize.y,
            showTitles,
            showLabels
        )
}
