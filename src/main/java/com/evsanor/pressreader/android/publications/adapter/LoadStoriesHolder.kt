/*
 * Binds the row holding the load stories button: a click removes this row from the adapter, then
 * asks the view model for more articles.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.widget.TextView

import au.com.pacificmags.digital.diabeticliving.R

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

import holders.SectionViewHolder

import app.reading.articlepopup.ArticleViewMode

import listeners.ArticleListener2
import params.ExtraParams
import layout.ArticleLayoutManager

class LoadStoriesHolder(
    view: View,
    val adapter: SearchResultsArticlesAdapter,
) : SectionViewHolder<SearchResultsArticlesView.SeeAllViewType>(view) {

    override fun bind(
        service: Service,
        item: SearchResultsArticlesView.SeeAllViewType,
        listener: ArticleListener2,
        params: ExtraParams?,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ArticleViewMode,
    ) {
        itemView.findViewById<TextView>(R.id.load_stories)
            .setOnClickListener {
                adapter.removeLoadStories()
                // This is skipped once the view model is gone, in which case the click only
                // removes the row.
                adapter.viewModelRef.get()?.loadMoreArticles()
            }
    }

    /**
     * Nothing to release here: bind only sets a click listener on the holder's own view.
     */
    override fun unbind() { }
}
