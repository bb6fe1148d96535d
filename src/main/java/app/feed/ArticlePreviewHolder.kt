/*
 * Shows an advertisement inside a feed row. Each bind removes the view that the previous bind
 * added to the root, builds a new view for the item's advertisement through the builder, adds it,
 * and keeps it for the next bind. recycle does nothing, so the last advertisement view stays
 * attached until the next bind replaces it.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import listeners.ArticleListener2
import app.article.ui.ArticleViewHolder
import app.feed.items.AdvertisementItem
import feed.FeedItem
import app.ads.AdvertisementViewBuilder
import layout.ArticleLayoutManager
import params.ExtraParams
import app.reading.articlepopup.ArticleViewMode
import com.evsanor.pressreader.android.core.Service

class ArticlePreviewHolder(
    private val rootView: View,
    private val articlePreview: AdvertisementViewBuilder,
) :
    ArticleViewHolder(rootView) {

    /**
     * The view the last bind added, so the next bind can remove it first. It is null before the
     * first bind.
     */
    private var advertisementView: View? = null

    override fun recycle() {
    }

    override fun bind(
        service: Service,
        item: FeedItem,
        listener: ArticleListener2,
        extraParams: ExtraParams,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ArticleViewMode,
    ) {
        // The item must be an AdvertisementItem; any other type throws ClassCastException here.
        val advertisementItem = item as AdvertisementItem
        advertisementView?.let { (rootView as ViewGroup).removeView(it) }
        (rootView as ViewGroup).addView(
            articlePreview.createView(
                rootView.context,
                advertisementItem.advertisement
            ).also { advertisementView = it }
        )
    }

    companion object
}
