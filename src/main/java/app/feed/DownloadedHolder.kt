/*
 * Binds a feed row whose view is a DownloadedView. bind treats the item as a ServiceItem and hands
 * its service to the view; the base holder received that view as itemView.
 */
package app.feed

import listeners.ArticleListener2
import app.article.ui.ArticleViewHolder
import feed.FeedItem
import app.items.ServiceItem
import layout.ArticleLayoutManager
import params.ExtraParams
import app.reading.articlepopup.ArticleViewMode
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView

class DownloadedHolder(view: DownloadedView) : ArticleViewHolder(view) {

    /**
     * Nothing is released, so the view keeps whatever the last bind set.
     */
    override fun recycle() {

    }

    /**
     * Items that are not ServiceItem throw ClassCastException at the cast.
     */
    override fun bind(
        service: Service,
        item: FeedItem,
        listener: ArticleListener2,
        extraParams: ExtraParams,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ArticleViewMode,
    ) {
        (item as ServiceItem)
        (itemView as DownloadedView).bind(item.service)
    }
}
