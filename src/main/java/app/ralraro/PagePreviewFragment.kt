/*
 * Shows a page preview with a toolbar title giving the reading position, and scrolls the list to
 * the current page. showPage animates the preview towards an article's start page and keeps the
 * last shown page number in currentPage, so repeated calls for the same page do nothing.
 * scrollToCurrentPage scans the adapter for the first section or article card at or after the
 * config's current page. onViewCreated binds the lateinit views, so it must run before showPage.
 */
package app.ralraro

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import feed.ArticleEntry as ArticleCardView
import com.evsanor.pressreader.android.reading.nativeflow.blocks.SectionView
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import app.article2.Article
import app.reading.articlepopup.ArticleViewMode
import app.core.locator.AppContainer

class PagePreviewFragment : FlowFragment() {

    private lateinit var mAnimatedPagePreview: AnimatedPagePreview
    private lateinit var mFavourites: ImageView
    /**
     * Last page number passed to the preview. It starts at 0, so a first call for any page above 0
     * animates forward.
     */
    private var currentPage: Int = 0
    private lateinit var mTitleCurrentPosition: TextView


    /**
     * Going from page 3 to page 5 sets next to true, a forward animation. Going from 5 back to 3
     * sets it to false.
     */
    fun showPage(article: Article, isManual: Boolean) {
        val page = article.startPage
        val pageNumber = page.number
        if (currentPage == pageNumber) {
            return
        }
        val next = pageNumber > currentPage
        currentPage = pageNumber
        mAnimatedPagePreview.showPage(article, "", next, isManual)

        // With no config the preview still animates, but the title is left as it was.
        val issue = this.config ?: return
        mTitleCurrentPosition.visibility = View.VISIBLE
        issue.layout?.let {
            val pages = it.getPages(false)!!
            // issue.currentPage is 1-based. For example, 3 reads pages[2], and the title shows
            // that page's number rather than the article's.
            val positionIndex = issue.currentPage - 1
            val positionPage = pages[positionIndex]
            val titlePage: String = getString(R.string.title_page)
            val title = String.format(titlePage, positionPage.number, issue.getTitle())
            mTitleCurrentPosition.text = title
        }?: kotlin.run {
            mTitleCurrentPosition.text = null
        }

    }

    /**
     * Scans linearly and returns the index found, or -1. View type 1 is a section and type 2 an
     * article card; other types are skipped. With current page 4 and items starting at pages 1, 3
     * and 5, it returns the index of the page-5 item.
     */
    fun scrollToCurrentPage(): Int {
        val adapter = adapter
        // With no config this defaults to 1, so the first section or card matches.
        val currentPageNumber = config?.currentPage ?: 1
        // Find the first section or article card that starts at or after the current page
        val itemCount = adapter.itemCount
        var index = 0
        while (true) {
            if (index >= itemCount) {
                index = -1
                break
            }
            val itemViewType = adapter.getItemViewType(index)
            if (itemViewType == 1) {
                val sectionView = adapter.getListItem(index).block as SectionView
                if (sectionView.pageNumber >= currentPageNumber) {
                    break
                }
            } else if (itemViewType == 2) {
                val cardView = adapter.getListItem(index).block as ArticleCardView
                if (cardView.article.startPage.number >= currentPageNumber) {
                    break
                }
            }
            index++
        }
        if (index >= 0) {
            val layoutManager: RecyclerView.LayoutManager? = recyclerView?.layoutManager
            // An offset of 0 puts the item at the top. Other managers only make it visible.
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(index, 0)
            } else if (layoutManager != null) {
                layoutManager.scrollToPosition(index)
            }
        }
        return index
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvSection: View = toolbar.findViewById(R.id.toolbar_menu_toc)
        mAnimatedPagePreview = view.findViewById(R.id.page_preview)
        mAnimatedPagePreview.setPdfDocumentController(headerView)
        searchView.visibility = View.GONE
        menuNav.visibility = View.GONE
        toolbar.findViewById<View>(R.id.iconsWithSearch).visibility = View.GONE
        val listenButton: ImageView = view.findViewById(R.id.iv_tools_listen)
        mFavourites = view.findViewById(R.id.iv_toolbar_favourite)

        val appContainer = AppContainer.getInstance()
        // The favourites icon shows only when the feature is enabled and no library item is a
        // favourite.
        val visibility = (appContainer.getConfiguration().features.favouritesEnabled &&
            appContainer.library().getItems().none { it.isFavorite })
        if(visibility){
            mFavourites.visibility = View.VISIBLE
        }else
            mFavourites.visibility = View.GONE

        val mastheadSpinner: ImageView = toolbar.findViewById(R.id.toolbar_spinner_masthead)
        mTitleCurrentPosition = toolbar.findViewById(R.id.title_current_position)
    }

    /**
     * This screen reports no article view mode.
     */
    override fun getCategory(): ArticleViewMode? {
        return null
    }
}
