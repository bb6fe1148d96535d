/*
 * Binds a publications row in an article feed. The holder keeps the hash of the last bound
 * publication data, and passes its stored savedState to the row only when the new data has the
 * same hash; otherwise it clears that state first.
 */
package app.publications.home

import android.os.Parcelable
import app.article.ui.ArticleViewHolder
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import feed.FeedItem
import feed.PublicationsHomeItem
import layout.ArticleLayoutManager
import listeners.ArticleListener2
import params.ExtraParams
import app.reading.articlepopup.ArticleViewMode

class PublicationsHomeViewHolder(view: PublicationsHomeView) : ArticleViewHolder(view) {

    private var savedState: Parcelable? = null

    private var lastHashCode = 0

    override fun bind(
        service: Service,
        feedItem: FeedItem,
        listener: ArticleListener2,
        extraParams: ExtraParams,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ArticleViewMode
    ) {
        // Throws ClassCastException for any other item type, and smart-casts feedItem for the
        // lines below.
        feedItem as PublicationsHomeItem

        val view = itemView as PublicationsHomeView
        val publicationData = feedItem.publicationData
        view.isSingleTitle = publicationData.isSingleTitle
        view.idObject = publicationData.filter

        // Check if we needed to restore state of the scrollable row
        val hashCode = publicationData.hashCode()
        // lastHashCode starts at 0, so a first bind whose data hashes to 0 takes this branch, but
        // savedState is still null then, so the row gets the same input as in the other branch.
        if (lastHashCode == hashCode) {
            val state = savedState
            // The row lists the issues, or the newspapers when there are no issues.
            view.bindPublications(
                publications = publicationData.run { issues.ifEmpty { newspapers } }
                    .toHubItemViewPublications(),
                channelUuid = publicationData.thumbnailUrl.orEmpty(),
                savedState = state,
                filter = NewspaperFilter.Mode.All
            )
        } else {
            savedState = null
            view.bindPublications(
                publications = publicationData.run { issues.ifEmpty { newspapers } }
                    .toHubItemViewPublications(),
                channelUuid = publicationData.thumbnailUrl.orEmpty(),
                savedState = null,
                filter = NewspaperFilter.Mode.All
            )
        }

        lastHashCode = hashCode
    }

    /**
     * Keeps savedState and lastHashCode, so a recycled holder still compares against the last data
     * it bound.
     */
    override fun recycle() {
        // Do nothing
    }
}
