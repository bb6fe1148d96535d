/*
 * On the first global layout, pivots the title holder at its left-centre edge and measures the
 * horizontal gap from the home icon's right edge to the title's left edge. It then registers an
 * AppBarOffsetListener with that distance and removes itself so that it runs only once.
 */
package app.article

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import app.ui.ViewUtils

class ToolbarIconAligner(
    val fragment: DataProviderFragment,
    val rootView: View
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            fragment.llHolder.pivotX = 0f
            fragment.llHolder.pivotY = fragment.llHolder.height / 2f

            // Both casts require the root view's context to be an Activity; otherwise they throw
            // ClassCastException.
            val distance = ViewUtils.getVisibleFrame(fragment.llHolder, rootView.context as Activity).left - ViewUtils.getVisibleFrame(fragment.homeIcon, rootView.context as Activity).right
            fragment.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(fragment, distance))
            fragment.llHolder.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
}
