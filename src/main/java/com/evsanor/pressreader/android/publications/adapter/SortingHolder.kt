/*
 * Binds the sorting row shown outside search mode: a spinner offering most relevant and most
 * recently published. bind reads the sort order from the view model's search repository and
 * selects the matching option in a SortHolder shared with the spinner adapter and a
 * SortSelectionListener. It then attaches both to the spinner. If the view model has been
 * collected, bind changes nothing.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.widget.Spinner

import androidx.core.content.ContextCompat

import au.com.pacificmags.digital.diabeticliving.R

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

import holders.SectionViewHolder

import runtime.SortHolder

import app.api.SortOrder

import app.reading.articlepopup.ArticleViewMode

import listeners.ArticleListener2
import params.ExtraParams
import layout.ArticleLayoutManager

class SortingHolder(
    val view: View,
    val adapter: SearchResultsArticlesAdapter
) : SectionViewHolder<SearchResultsArticlesView.FooterViewType>(view) {

    override fun bind(
        service: Service,
        item: SearchResultsArticlesView.FooterViewType,
        listener: ArticleListener2,
        params: ExtraParams?,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ArticleViewMode
    ) {
        adapter.viewModelRef.get()?.let {
            val current = it.searchRepository.sortOrder
            // Two colors are passed to SortingSpinnerAdapter, one for the selected option and one
            // for the rest.
            val selectedColor = ContextCompat.getColor(itemView.context, R.color.pressreader_main_green)
            val defaultColor = ContextCompat.getColor(itemView.context, R.color.colorSecondary)
            val sortOptions = listOf(
                SearchResultsArticlesAdapter.SortingOption(
                    SortOrder.Relevance,
                    view.context.getString(R.string.most_relevant)
                ),
                SearchResultsArticlesAdapter.SortingOption(
                    SortOrder.Date,
                    view.context.getString(R.string.most_recently_published)
                )
            )

            // currentIndex is one SortHolder shared by the spinner adapter and the selection listener,
            // so a change made by either is seen by both.
            val currentIndex = SortHolder()
            currentIndex.selectedPosition = sortOptions.indexOfFirst { option -> option.sortOrder == current }
            // An order that matches neither option gives -1 from indexOfFirst, so the selection
            // falls back to 0, most relevant.
            if (currentIndex.selectedPosition < 0) {
                currentIndex.selectedPosition = 0
            }

            val spinnerAdapter = SortingSpinnerAdapter(
                sortOptions,
                currentIndex,
                selectedColor,
                defaultColor,
                itemView.context
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }

            itemView.findViewById<Spinner>(R.id.publications_sorting_spinner).apply {
                adapter = spinnerAdapter
                // Passing false selects without animation; the selection is set before this bind's
                // listener is attached.
                setSelection(currentIndex.selectedPosition, false)
                // Inside apply, adapter means the spinner's own adapter, so the search results
                // adapter needs the holder label.
                onItemSelectedListener = SortSelectionListener(spinnerAdapter, currentIndex, this@SortingHolder.adapter)
            }
        }
    }

    /**
     * Nothing is released here; the spinner keeps its adapter and listener.
     */
    override fun unbind() { }
}
