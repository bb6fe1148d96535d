package app.publications.hub2

import androidx.recyclerview.widget.RecyclerView

/** Slides the hub's toolbar out of view while the sections scroll down and back while they scroll up. */
class SectionsScrollListener(private val fragment: PublicationsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val toolbar = fragment.toolbar ?: return
        toolbar.translationY = (toolbar.translationY - dy).coerceIn(-toolbar.height.toFloat(), 0f)
    }
}
