package app.publications.hub2

import com.google.android.material.appbar.AppBarLayout

/** While the list's app bar collapses, the filter panel keeps below it, moving up by the same offset. */
class ListOffsetAction(private val fragment: PublicationsListFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        fragment.filterView?.translationY = verticalOffset.toFloat()
    }
}
