package app.publications.hub2

import androidx.viewpager2.widget.ViewPager2
import app.hub2.SearchPagerAdapter

/** Keeps the section of the page shown in the view model, so a recreated view returns to it. */
class SearchPageChangeCallback(private val fragment: SearchFragment, private val adapter: SearchPagerAdapter) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.viewModel.selectedSection.value = adapter.sections.elementAt(position)
    }
}
