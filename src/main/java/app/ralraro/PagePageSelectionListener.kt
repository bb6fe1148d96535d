package app.ralraro

import androidx.recyclerview.widget.LinearLayoutManager
import app.article2.Page
import com.evsanor.pressreader.android.reading.nativeflow.blocks.PageStartItem
import app.library.LibraryItem
import app.toc.TableOfContents.PageSelectionListener

class PagePageSelectionListener(private val reader: LibraryItem, private val host: RalraRoTextFragment) : PageSelectionListener {
    override fun onPageSelected(page: Page) {
        // The page is stored on the reader before the list is searched, so it is recorded even
        // when no row matches.
        reader.currentPage = page.number
        val list = host.adapter.data
        // Rows that are not PageStartItem never match, so the first feed row carrying this page number
        // is chosen.
        val idx = list.indexOfFirst { (it as? PageStartItem)?.pageNumber == page.number }
        (host.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(idx, 0)
        host.getArticleAt(idx)?.let {
            host.updatePagePreview(0, it)
            host.updateToolbarPosition(it)
        }
    }
}
