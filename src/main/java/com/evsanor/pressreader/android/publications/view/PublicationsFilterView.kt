/*
 * Shows an overlay panel with a titled list of filter choices and tells a listener when a choice
 * is made or the panel is dismissed. The constructor inflates the layout and wires dismissal.
 * showList then sets the title and item decoration each time a list is shown.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.newspaper.Category
import app.model.newspaper.Country
import app.model.newspaper.Language
import config.Config
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.publications.model.Region

class PublicationsFilterView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var listener: FilterListener? = null
    var container: ViewGroup? = null
    private var backgroundView: View? = null

    init {
        LayoutInflater.from(context).run {
            inflate(R.layout.publications_filter_view, this@PublicationsFilterView)
        }?.run {
            container = findViewById(R.id.publications_filter_view_container)
            backgroundView = findViewById(R.id.publications_filter_view_background)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // Both the close icon and the background dismiss the panel. With no listener set,
            // these taps do nothing.
            findViewById<View>(R.id.close_icon).setOnClickListener {
                listener?.onClosed()
            }
            backgroundView?.setOnClickListener {
                listener?.onClosed()
            }
            findViewById<RecyclerView>(R.id.publications_filter_items_view).run {
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    fun showList(title: String?, decoration: RecyclerView.ItemDecoration?) {
        findViewById<TextView>(R.id.title).text = title
        findViewById<RecyclerView>(R.id.publications_filter_items_view).run {
            // Only the first decoration is removed, so repeated calls keep at most one decoration
            // added here. On tablets none is added, and the list stays undecorated.
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            if (decoration != null && !Config.isTablet()) {
                addItemDecoration(decoration)
            }
        }
    }

    /**
     * True only when the container fills neither width nor height. A null container compares
     * unequal on both sides, so it also counts as floating.
     */
    val isFloating: Boolean
        get() = container?.layoutParams?.width != LayoutParams.MATCH_PARENT && container?.layoutParams?.height != LayoutParams.MATCH_PARENT

    interface FilterListener {
        fun onRegionSelected(region: Region)
        /**
         * Every selection callback except the region one also receives the filter that was active
         * before the change.
         */
        fun onLanguageSelected(language: Language, prevFilter: NewspaperFilter)
        fun onCategorySelected(category: Category, prevFilter: NewspaperFilter)
        fun onBookCategorySelected(category: BookCategory, prevFilter: NewspaperFilter)
        fun onCountrySelected(country: Country, prevFilter: NewspaperFilter)
        fun onClosed()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
