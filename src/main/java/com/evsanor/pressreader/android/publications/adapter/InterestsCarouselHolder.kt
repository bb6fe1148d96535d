/*
 * Fills the interests carousel row of the search results. bind observes the view model's
 * sectionsResult with the adapter's lifecycle owner and restores the nested list's scroll state
 * saved under INTERESTS_CACHE_KEY plus the search mode. Each Success then reaches onChanged, which
 * hands the interest list to SearchInterestsAdapter.submitInterests. unbind only removes the
 * observer and leaves the subscription bag alone.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.os.Parcelable
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

import app.hub2.SearchInterestsAdapter

import holders.SectionViewHolder

import interests.InterestItem

import app.core.Resource

import app.reading.articlepopup.ArticleViewMode

import listeners.ArticleListener2
import params.ExtraParams
import layout.ArticleLayoutManager

class InterestsCarouselHolder(
    view: View,
    val adapter: SearchResultsArticlesAdapter,
    val recycler: RecyclerView,
    val interestsAdapter: SearchInterestsAdapter,
) : SectionViewHolder<SearchResultsArticlesView.LoadingViewType>(view), Observer<Any> {

    /**
     * Only Success updates the carousel; a Success with null data submits an empty list, which
     * empties it.
     */
    override fun onChanged(o: Any) {
        (o as Resource<*>)
            .let { it as? Resource.Success<*> }
            ?.let { success ->
                @Suppress("UNCHECKED_CAST")
                val list = success.data as List<InterestItem>?
                SearchInterestsAdapter.submitInterests(interestsAdapter, list ?: emptyList())
            }
    }

    override fun unbind() {
        adapter.viewModelRef.get()?.sectionsResult?.removeObserver(this)
    }

    override fun bind(
        service: Service,
        item: SearchResultsArticlesView.LoadingViewType,
        listener: ArticleListener2,
        params: ExtraParams?,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ArticleViewMode,
    ) {
        val viewModel = adapter.viewModelRef.get()
        val lifecycleOwner = adapter.lifecycleOwnerRef.get()
        // Both weak references must still resolve, otherwise the holder binds without observing
        // and receives no new data.
        if (viewModel != null && lifecycleOwner != null) {
            viewModel.sectionsResult
                .observe(lifecycleOwner, this)
        }

        recycler.layoutManager?.onRestoreInstanceState(
            viewModel?.resultsCache?.get(SearchResultsArticlesAdapter.INTERESTS_CACHE_KEY + adapter.searchMode) as Parcelable?
        )
    }
}
