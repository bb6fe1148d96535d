package app.publications.hub2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** When the sections list changes width (rotation, split screen), its rows are bound again to fit. */
class HubLayoutChangeListener(
    private val fragment: PublicationsFragment,
    private val recyclerView: RecyclerView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (right - left != oldRight - oldLeft && oldRight != oldLeft) {
            val adapter = fragment.sectionsAdapter ?: return
            recyclerView.post { adapter.notifyDataSetChanged() }
        }
    }
}
