/*
 * Fills the books carousel row of the search results. bind subscribes this holder to the view
 * model's booksResult with the adapter's lifecycle owner and restores the nested list's scroll
 * state saved under BOOKS_CACHE_KEY plus the search mode. Each Success then reaches onChanged,
 * which wraps every book as a SingleBook hub item and submits the list to the nested
 * HubItemAdapter. unbind removes the observer and clears the adapter's shared subscription bag.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.os.Parcelable
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

import app.hub2.HubItemAdapter

import holders.SectionViewHolder

import app.core.Resource

import app.reading.articlepopup.ArticleViewMode

import listeners.ArticleListener2
import params.ExtraParams
import layout.ArticleLayoutManager

class BooksCarouselHolder(
    view: View,
    val adapter: SearchResultsArticlesAdapter,
    val recycler: RecyclerView,
    val bookAdapter: HubItemAdapter,
) : SectionViewHolder<SearchResultsArticlesView.EmptyViewType>(view), Observer<Any> {

    /**
     * Loading and failure states leave the last submitted list in place; a value that is not a
     * Resource makes the cast throw.
     */
    override fun onChanged(o: Any) {
        (o as Resource<*>)
            .let { it as? Resource.Success<*> }
            ?.let { success ->
                @Suppress("UNCHECKED_CAST")
                (success.data as Iterable<Book>)
                    .map { HubItem.SingleBook(it) }
                    .let { bookAdapter.submitList(it) }
            }
    }

    override fun unbind() {
        adapter.viewModelRef.get()?.booksResult?.removeObserver(this)
        // This is the same bag the books HubItemAdapter was given in onCreateViewHolder, and
        // removeBooksSection clears it as well.
        adapter.subscription.clear()
    }

    override fun bind(
        service: Service,
        item: SearchResultsArticlesView.EmptyViewType,
        listener: ArticleListener2,
        params: ExtraParams?,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ArticleViewMode,
    ) {
        val viewModel = adapter.viewModelRef.get()
        val lifecycleOwner = adapter.lifecycleOwnerRef.get()
        if (viewModel != null && lifecycleOwner != null) {
            viewModel.booksResult
                .observe(lifecycleOwner, this)
        }

        // This runs even when observing was skipped; with no view model or no cached entry the
        // layout manager gets null.
        recycler.layoutManager?.onRestoreInstanceState(
            viewModel?.resultsCache?.get(SearchResultsArticlesAdapter.BOOKS_CACHE_KEY + adapter.searchMode) as Parcelable?
        )
    }
}
