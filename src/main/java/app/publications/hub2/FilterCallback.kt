package app.publications.hub2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** A parent screen that takes a search filter itself instead of opening the search screen. */
interface FilterCallback {
    fun onFilterSelected(filter: NewspaperFilter)
}
