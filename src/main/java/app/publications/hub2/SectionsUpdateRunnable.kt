/*
 * When run, builds a HubPresenter and gives it a listener that routes clicks to navigation. It
 * then stores the presenter on the fragment, sets it as the RecyclerView's adapter and binds the
 * given sections with the view's context. Publication clicks clear the search and go through the
 * fragment's openFilter, book clicks open book details, and banner links go to a VIEW intent.
 */
package app.publications.hub2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.locator.AppContainer
import filters.FilterItem
import app.hub2.HubPresenter
import app.model.newspaper.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * Runs once the sections list is laid out: makes the hub's sections adapter, attaches it to the list
 * and binds the first sections. Clicks in the hub open the matching catalog screens.
 */
class SectionsUpdateRunnable(
    private val view: View,
    private val fragment: PublicationsFragment,
    private val recyclerView: RecyclerView,
    private val sections: List<Any>
) : Runnable {

    override fun run() {
        val presenter = HubPresenter("", fragment.subscription)
        presenter.listener = object : HubPresenter.HubListener {
            // A getter, so the navigation controller is looked up on each use instead of being
            // captured once.
            private val navigator get() = AppContainer.getInstance().navigationController

            private fun openPublications(filter: NewspaperFilter) {
                fragment.clearSearch()
                fragment.openFilter(filter, null)
            }

            override fun onHubItemClick(item: HubItem) {
                // Other item kinds are ignored.
                if (item is HubItem.NewspaperFilter) openPublications(item.filter)
            }

            override fun onShowAllPublications(filter: HubItem.NewspaperFilter) = openPublications(filter.filter)

            override fun onBannerClick(id: String, link: String?) {
                // Null or empty links do nothing; a link that no app can handle makes
                // startActivity throw ActivityNotFoundException.
                if (!link.isNullOrEmpty()) {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            }

            override fun onFilterClicked(filter: FilterItem, itemView: View) = openPublications(filter.filter)

            override fun onBookClick(book: Book) {
                val args = Bundle()
                args.putString("book_id", book.cid)
                navigator.openBookDetails(fragment.routerFragment, args)
            }

            // The hub shows the first page of a books row; the full list opens from its header.
            override fun onLoadMore(continuationToken: String?) {}

            override fun onCategorySelected(category: Category, filter: NewspaperFilter) {
                // Cloned so that setting the category leaves the section's own filter unchanged.
                val categoryFilter = filter.clone()
                categoryFilter.category = category
                openPublications(categoryFilter)
            }
        }
        // Stored on the fragment before binding so the layout-change listener can find it to
        // rebind rows.
        fragment.sectionsAdapter = presenter
        recyclerView.adapter = presenter
        presenter.bindSections(sections, view.context)
    }
}
