/*
 * Shows search suggestions in a list that is inflated once in the constructor. Tablets get a
 * two-column grid whose span sizes come from SuggestionsSpanSizeLookup, and other devices get a
 * single-column linear list. ClickedListener defines the callbacks for picking a suggestion and
 * for clearing, and a caller can hold one in clickedListener.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.pacificmags.digital.diabeticliving.R

import app.publications2.SuggestionsSpanSizeLookup

import config.Config

import io.a_2

class SearchSuggestionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val disposables = a_2()

    var clickedListener: ClickedListener? = null
    lateinit var itemsRecycler: RecyclerView

    init {

        LayoutInflater.from(context).inflate(R.layout.search_suggestions_list_view, this)?.also {
            itemsRecycler = it.findViewById(R.id.search_suggestions_items_view)
            // Removes decorations already on the inflated recycler before the layout manager is
            // chosen.
            while (itemsRecycler.itemDecorationCount > 0) {
                itemsRecycler.removeItemDecorationAt(0)
            }
            val layoutManager = when {
                // Config.isTablet() decides the layout: a grid of 2 spans, with the lookup given
                // this view to size each item.
                Config.isTablet() -> GridLayoutManager(context, 2).apply {
                    spanSizeLookup = SuggestionsSpanSizeLookup(this@SearchSuggestionsView)
                }
                else -> LinearLayoutManager(context)
            }
            itemsRecycler.layoutManager = layoutManager
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.d()

    }

    interface ClickedListener {
        /**
         * Receives the chosen query text and a flag telling whether it was submitted.
         */
        fun onSuggestionClicked(query: String, submitted: Boolean)
        fun onClear()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
