/*
 * Shows a bookmarked page set in the feed: the page thumbnails, a publication title or masthead
 * icon, the page count, the date and a context menu button. bind looks up the publication in the
 * local newspapers store. When that publication has a masthead, bind completes the card through
 * bindPageSet right away. Otherwise it requests the page set through PageSetApi and hands the
 * result to ResultHandler, or a failure to MultiCallback. Each request's observer goes into a bag
 * that onRecycle clears, along with the Glide load on the single page view.
 */
package app.article.ui

import android.view.View
import android.widget.TextView
import app.api.PageSetApi
import app.api.ServiceTask
import app.bookmarks.PageSetClickListener
import app.collections.ItemClickListener
import config.Config
import app.content.PageSet
import app.core.locator.AppContainer
import feed.FeedItem
import app.feed.PageSetFeedItem
import app.glide.GlideRegistryModule
import app.article.actions.ResultHandler
import app.auth.MultiCallback
import com.google.gson.JsonElement
import pagesets.ImageServer
import layout.ArticleLayoutManager
import listeners.ArticleListener2
import app.model.newspaper.Publication as Newspaper
import params.ExtraParams
import app.reading.articlepopup.ArticleViewMode
import schedulers.SchedulerProvider
import app.util.ContextUtils
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView
import io.a_2 as DisposableBag

class BookmarkHolder(view: View) : ArticleViewHolder(view) {

    /**
     * The service is kept from the most recent bind and is public so other classes can read it.
     */
    @JvmField val statusView: TextView = view.findViewById(R.id.status)
    private val pagesAmountView: TextView = view.findViewById(R.id.tv_pages_amount)
    private val dateView: TextView = view.findViewById(R.id.tv_date)
    private val pagesFrame: PageSetView = view.findViewById(R.id.pages_frame)

    @JvmField val imageContextMenu: View = view.findViewById(R.id.image_contextMenu)

    @JvmField var service: Service? = null
    private val disposables = DisposableBag()

    override fun onRecycle() {
        GlideRegistryModule.clearView(pagesFrame.context, pagesFrame.singlePageView)
        disposables.clear()
    }

    override fun bind(service: Service, item: FeedItem, listener: ArticleListener2, extra: ExtraParams?, layoutManager: ArticleLayoutManager, mode: ArticleViewMode) {
        this.service = service

        // The cast throws when the feed item is not a PageSetFeedItem.
        item as PageSetFeedItem

        val pageSet = item.pageSet
        val db = AppContainer.instance().newspapers()
        // The publication is looked up by the page set's cid. If one is found without a masthead,
        // it still takes the network path below.
        val publication = db.getNewspaper(null, pageSet.cid)
        if (publication != null && publication.masthead != null) {
            // The masthead image is requested at the height it is shown with
            val imageHeight = statusView.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
            // Outside night mode the color masthead is preferred. In night mode, or when there is
            // no color id, the white one is used; with neither, the URL is null. For example, an
            // image id at 40 px gives baseUrl + id + "?encoding=png&height=40". The image server's
            // current value must be non-null or the !! throws.
            val imageURL = when {
                !ContextUtils.isNightMode(statusView.context) && publication.masthead!!.colorImageId != null ->
                    ImageServer.current().value!!.baseUrl + publication.masthead!!.colorImageId + "?encoding=png" + String.format("&height=%s", imageHeight)

                publication.masthead!!.whiteImageId != null ->
                    ImageServer.current().value!!.baseUrl + publication.masthead!!.whiteImageId + "?encoding=png" + String.format("&height=%s", imageHeight)

                else -> null
            }

            // The publication's hidden flag is passed on to bindPages.
            bindPageSet(pageSet, publication.title, imageURL, publication.hidden, listener, layoutManager)
        }
        else {
            // The page set's issue info gives the title, masthead and direction. If the request
            // fails, the page set is still bound, with no title or icon.
            @Suppress("UNCHECKED_CAST")
            val request = PageSetApi.getPageSet(service, pageSet.remoteId).flatMap { ServiceTask(service, 4).apply(it) as go.u_2<JsonElement> }
                .observeOn(SchedulerProvider.mainThread())
            // The success handler and the failure callback each get this holder, the page set, the
            // listener and the layout manager.
            val observer = no.g_2<JsonElement>(ResultHandler(this, pageSet, listener, layoutManager, 2), MultiCallback(this, pageSet, listener, layoutManager, 3))
            request.subscribe(observer)
            // The observer is added to the bag so that onRecycle can clear it together with any
            // other pending request.
            disposables.add(observer)
        }
    }

    /**
     * Needs at least one page: pages[0] supplies the date, and an empty list throws
     * IndexOutOfBoundsException.
     */
    fun bindPageSet(pageSet: PageSet, title: String?, iconUrl: String?, hidden: Boolean, listener: ArticleListener2, layoutManager: ArticleLayoutManager) {
        pagesFrame.outerPaddingNeeded = false
        pagesFrame.bindPages(pageSet.pages, pageSet.metadata, hidden, false, listener, layoutManager)

        ArticleViewHelper.INSTANCE.loadIcon(title, iconUrl, statusView)

        // The singular resource is used only for exactly one page. For 3 pages the plural string
        // is formatted with 3.
        val resId = if (pageSet.pages.size == 1) R.string.article_flow_bookmarks_page_set_page_amount else R.string.article_flow_bookmarks_page_set_pages_amount
        pagesAmountView.text = String.format(pagesAmountView.context.getString(resId), pageSet.pages.size)

        // Multi-page sets get 2 dp of right and bottom padding and a stacked background. Single
        // pages reset both, since a reused holder may still carry them.
        if (pageSet.pages.size > 1) {
            val padding = (2 * Config.density).toInt()
            pagesFrame.setPadding(0, 0, padding, padding)
            pagesFrame.setBackgroundResource(R.drawable.bookmarks_multiple_page_set_background)
        } else {
            pagesFrame.setPadding(0, 0, 0, 0)
            pagesFrame.setBackgroundResource(android.R.color.transparent)
        }

        dateView.text = pageSet.pages[0].date

        itemView.setOnClickListener(PageSetClickListener(pageSet, listener, 9))
        imageContextMenu.setOnClickListener(ItemClickListener(listener, pageSet, this, 1))
    }

    companion object
}
