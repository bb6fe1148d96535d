/*
 * Sizes the cells of a featured publications section. The adapter shows titles only when the
 * section has issues. Cell height and width come from dimension resources chosen by hotSpotContent
 * and, on tablets, by the screen size.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import app.hub2.BasePublicationAdapter
import app.hub2.FeaturedThumbnailAdapter
import config.Config
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class PublicationsFeaturedView(context: Context, attrs: AttributeSet?, private val hotSpotContent: Boolean = false) : PublicationsSectionView(context, attrs) {
    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): BasePublicationAdapter {
        return FeaturedThumbnailAdapter(baseUrl, pageSize, subscription).apply { showTitles = haveIssues }
    }

    override val cellHeight: Int
        get() {
            val isLarge = context.resources.getBoolean(R.bool.publication_large_featured_section_for_tablets)
            var h = context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_height)
            // hotSpotContent comes before tablet scaling and uses the ordinary publication cell
            // height. Otherwise, on a tablet with the large-featured flag set, the height is at
            // least 40% of the shorter screen side. A 1200x1920 screen gives 480, which replaces
            // any smaller resource value.
            if (hotSpotContent) {
                h = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
            } else if (isLarge && Config.isTablet()) {
                val size = Config.getScreenSize(context)
                h = Math.max(h, (Math.min(size.x, size.y) * 0.4).toInt())
            }
            return h
        }

    override val cellWidth: Int
        get() {
            // Width is never scaled with the screen, so large tablet cells grow only in height.
            return if (hotSpotContent) context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width) else {
                context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_width)
            }
        }

    override fun pointOf(i: Int, i1: Int): Point = Point(i, i1)
    override val cellSpacing: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)
}
