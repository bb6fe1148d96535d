/*
 * Fills the publications carousel row of the search results from the view model's
 * publicationsResult, which bind starts observing with the adapter's lifecycle owner and unbind
 * stops. Each Success reaches onChanged, which turns its newspapers into Publication items. Those
 * go to the carousel's current adapter when it is a BasePublicationAdapter built for the same
 * articles query. Otherwise the carousel is rebuilt for that query with the scroll state cached
 * under PUBLICATIONS_CACHE_KEY.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.os.Parcelable
import androidx.lifecycle.Observer

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter.PublicationsCarouselView
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

import app.hub2.BasePublicationAdapter

import holders.SectionViewHolder

import app.core.Resource

import app.reading.articlepopup.ArticleViewMode

import listeners.ArticleListener2
import params.ExtraParams
import layout.ArticleLayoutManager

class PublicationsHolder(
    val view: PublicationsCarouselView,
    val adapter: SearchResultsArticlesAdapter
) : SectionViewHolder<SearchResultsArticlesView.HeaderViewType>(view), Observer<Any> {

    override fun onChanged(o: Any) {
        (o as Resource<*>)
            .let { it as? Resource.Success<*> }
            ?.let { success ->
                (success.data as PublicationsSearchResult?)
                    ?.newspapers
                    ?.data
                    .orEmpty()
                    .map { HubItemView.Publication(HubItem.Newspaper(it, true)) }
                    .let {
                        val adapterRef = view.itemsRecycler.adapter
                        // A null query counts as an empty string here, so it matches an adapter
                        // whose query is empty.
                        val currQuery = adapter.viewModelRef.get()?.articlesQuery.orEmpty()
                        if (adapterRef is BasePublicationAdapter && adapterRef.query == currQuery) {
                            adapterRef.submitList(it)
                        } else {
                            // For example, an adapter built for query "a" with the current query
                            // now "b" fails the check, so showItems builds a new list for "b".
                            view.showItems(
                                it, currQuery,
                                adapter.viewModelRef.get()?.resultsCache
                                    ?.get(SearchResultsArticlesAdapter.PUBLICATIONS_CACHE_KEY) as Parcelable?
                            )
                        }
                    }
            }
    }

    override fun unbind() {
        adapter.viewModelRef.get()?.publicationsResult?.removeObserver(this)
    }

    override fun bind(
        service: Service,
        item: SearchResultsArticlesView.HeaderViewType,
        listener: ArticleListener2,
        params: ExtraParams?,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ArticleViewMode
    ) {
        val viewModel = adapter.viewModelRef.get()
        val lifecycleOwner = adapter.lifecycleOwnerRef.get()
        if (viewModel != null && lifecycleOwner != null) {
            viewModel.publicationsResult
                .observe(lifecycleOwner, this)
        }
    }
}
