/*
 * Turns a list of HubItemView entries into RecyclerView rows: thumbnail views for publications,
 * featured documents, placeholders and books, and an inflated loading cell for one view type.
 * RecyclerView's untyped callbacks cast their holder to HubViewHolder and forward it to open
 * overloads that subclasses can replace. getItemViewType returns each item's own type, createView
 * picks the view for that type, and onBindViewHolder picks a model by the item's class. Lists are
 * diffed by HubDiffCallback, which matches rows by id and compares their contents with equals.
 */
package app.hub2

import account.Session
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.books.BookRepository
import app.download.ui.DocumentThumbnailItem
import app.download.ui.EmptyDocumentItem
import app.library.BookOpener
import app.model.newspaper.Publication
import app.ui.SuggestionsUpdatable
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.a_2 as DisposableBag
import app.download.ui.NewspaperOpenHandler as BaseCatalogItem
import util.Config

/**
 * pageSize gives the thumbnail width (x) and height (y) passed to every bound model, and
 * subscription is passed into every model as well.
 */
abstract class HubAdapter(
    @JvmField val baseUrl: String,
    @JvmField val pageSize: Point,
    private val matchParentHeight: Boolean,
    @JvmField val subscription: DisposableBag,
    private val filterMode: NewspaperFilter.Mode,

    @JvmField val statusProvider: BookOpener?,
    @JvmField val imageLoader: BookRepository?
) : SuggestionsUpdatable<HubItemView<*>>(diffCallback) {

    companion object {
        /**
         * One stateless callback is shared by every adapter instance.
         */
        private val diffCallback = HubDiffCallback()
    }

    /**
     * Read on each call to buildPublicationModel, so a change reaches a row only when that row is
     * next bound.
     */
    @JvmField var showTitles = false
    @JvmField var showLabels = false

    /**
     * Builds the model for publication rows from the adapter's current settings; the seventh
     * argument is always false here.
     */
    open fun buildPublicationModel(newspaper: Publication): BaseCatalogItem = BaseCatalogItem(
        newspaper,
        subscription,
        baseUrl,
        pageSize.x,
        pageSize.y,
        showTitles,
        false,
        showLabels,
        filterMode
    )

    /**
     * Uses RecyclerView.LayoutParams because the result becomes a RecyclerView item view; only the
     * height follows matchParentHeight, and the width always wraps content.
     */
    open fun createThumbnailView(parent: ViewGroup): ThumbnailView {
        val view = ThumbnailView(parent.context, null)
        val matchParent = if (matchParentHeight)
            ViewGroup.LayoutParams.MATCH_PARENT
        else
            ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            matchParent
        )
        return view
    }

    /**
     * Must accept every type that getItemViewType can return for the current items, since any
     * other value throws; types 4, 26, 21, 22 and 23 all get the same thumbnail view, and only 16
     * gets the loading cell layout.
     */
    open fun createView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            4, 26 -> {
                createThumbnailView(parent)
            }
            21, 22, 23 -> {
                createThumbnailView(parent)
            }
            16 -> {
                Config.layoutInflater(parent)
                    .inflate(R.layout.pr_loading_cell, parent, false)
            }
            else -> throw IllegalArgumentException("PublicationAdapter.createView invalid viewType $viewType")
        }
    }

    /**
     * Chooses the model from the item's class, not its view type, and casts itemView to
     * ThumbnailView in each handled branch; an item of any other class leaves the holder unbound.
     */
    open fun onBindViewHolder(holder: HubViewHolder, position: Int) {
        val item = getItem(position)

        when (item) {
            is HubItemView.Publication -> {
                val thumbnailView = holder.itemView as ThumbnailView
                Config.bindNewspaper(thumbnailView, item.firstItem())
                thumbnailView.bind(buildPublicationModel(item.firstItem().newspaper))
            }
            is HubItemView.FeaturedContentDocument -> {
                val thumbnailView = holder.itemView as ThumbnailView

                thumbnailView.showTitle = true
                thumbnailView.showDate = true
                thumbnailView.showDownload = true

                val data = item.firstItem().document.data

                val userId = Session.instance().current()?.id ?: ""

                thumbnailView.bind(
                    DocumentThumbnailItem(
                        subscription,
                        userId,
                        pageSize.x,
                        pageSize.y,
                        data,
                        position
                    )
                )
            }
            is HubItemView.FeaturedContentPlaceholder -> {
                val thumbnailView = holder.itemView as ThumbnailView

                thumbnailView.showTitle = true
                thumbnailView.showDate = true
                // Placeholders get no download control, unlike document rows, and are bound to an
                // empty item instead of document data.
                thumbnailView.showDownload = false

                thumbnailView.bind(EmptyDocumentItem(subscription, baseUrl, pageSize.x, pageSize.y))
            }
            is HubItemView.FeaturedContentNewspaper -> {
                val thumbnailView = holder.itemView as ThumbnailView
                Config.bindNewspaper(thumbnailView, item.firstItem())
                thumbnailView.bind(buildPublicationModel(item.firstItem().newspaper))
            }
            is HubItemView.Book -> {
                val thumbnailView = holder.itemView as ThumbnailView

                thumbnailView.showTitle = true
                thumbnailView.showDate = false
                thumbnailView.showAuthor = true
                // Book rows set placeholder artwork and author display before binding, and their
                // model receives this adapter as well as the book.
                thumbnailView.fakeThumbnailBackground = R.drawable.books_placeholder
                thumbnailView.fakeThumbnailName = true
                thumbnailView.fakeThumbnailAuthor = true
                thumbnailView.thumbnailFitXy = true

                val book = item.firstItem().book

                thumbnailView.bind(BookDetailsItem(
                    this,
                    book,
                    subscription,
                    pageSize.x,
                    pageSize.y
                ))
            }
        }
    }

    /**
     * Only thumbnail cells are reset; the loading cell falls through the type check.
     */
    open fun onViewRecycled(holder: HubViewHolder) {
        super.onViewRecycled(holder)

        val itemView = holder.itemView

        if (itemView is ThumbnailView) {
            itemView.resetThumbnail()
        }
    }

    /**
     * Final, so the view type always comes from the item itself and stays in step with createView.
     */
    final override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubViewHolder {
        return HubViewHolder(createView(parent, viewType))
    }

    /**
     * RecyclerView calls these untyped forms; the casts hold because onCreateViewHolder only ever
     * creates HubViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as HubViewHolder, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        onViewRecycled(holder as HubViewHolder)
    }

    open class HubViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class HubDiffCallback : DiffUtil.ItemCallback<HubItemView<*>>() {
        override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
            return oldItem == newItem
        }

        /**
         * Rows count as the same item when their ids match even if their contents differ;
         * areContentsTheSame then decides whether the row is rebound.
         */
        override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
            return oldItem.equalsByIds(newItem)
        }
    }
}
