/*
 * Starts the entrance animation for each batch of inserted items by attaching a fresh one-shot
 * pre-draw listener to the list.
 */
package app.publications2

import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

class SearchResultsScrollListener(
    private val recyclerView: RecyclerView,
    private val view: SearchResultsArticlesView
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        recyclerView.viewTreeObserver?.addOnPreDrawListener(ChildEntranceAnimator(recyclerView, view, positionStart, itemCount))
    }
}
