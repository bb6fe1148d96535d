/*
 * Animates the items a RecyclerView has just inserted, once, right before the next frame is drawn.
 * onPreDraw finds the laid-out children that belong to the inserted adapter range and groups them
 * into rows by their top edge. Each child gets a start delay that grows with its row and column.
 * Each child then scales and fades in through its own AnimatorSet, and one outer set starts them
 * all.
 */
package app.publications2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimatorCallback
import app.animation.ViewGridState
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import kotlin.math.max
import kotlin.math.min

class ChildEntranceAnimator(
    private val recyclerView: RecyclerView,
    private val view: SearchResultsArticlesView,
    private val positionStart: Int,
    private val itemCount: Int
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removed first so the listener runs for a single pass only; every insertion needs its own
        // instance.
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this)
        if (recyclerView.visibility == View.VISIBLE) {
            if (recyclerView.childCount != 0) {
                val set = AnimatorSet()
                // For example, positionStart 10 with the first child at adapter position 8 yields offset
                // 2.
                val offset = positionStart - recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
                // Clamps the range to children actually laid out: with 6 children, offset 2 and
                // itemCount 10, min(6, 12) - 2 gives 4 children at indices 2 to 5; a negative
                // result becomes 0.
                val count = max(min(recyclerView.childCount, itemCount + offset) - offset, 0)
                val children = List(count) { recyclerView.getChildAt(offset + it) }
                // Rows of inserted children, grouped by their top coordinate
                val views = children.asSequence()
                    .filterNotNull()
                    .groupBy { it.top }
                    .values
                    .map { it.toTypedArray() }
                    .toTypedArray()

                val state = ViewGridState()
                state.views = views
                state.duration = 150L
                val timings = Array(views.size) { FloatArray(views[it].size) }
                state.timings = timings
                if (views.size > 0) {
                    var maxDelay = 0.0f
                    for (row in timings.indices) {
                        val rowTimings = timings[row]
                        for (col in rowTimings.indices) {
                            // Delays are in units of the duration: each row and each column adds
                            // 0.6, so row 1, column 2 gets 0.6 + 1.2 = 1.8, which becomes 1.8 ×
                            // 150 = 270 ms below.
                            val rowDelay = max(0, row - 1) * 0.0f + row * 0.6f
                            val delay = max(0, col - 1) * 0.0f + col * 0.6f + rowDelay
                            maxDelay = max(maxDelay, delay)
                            rowTimings[col] = delay
                        }
                    }
                }

                val animators = AnimatorSet()
                val grid = state.views
                for (row in grid.indices) {
                    var col = 0
                    for (child in grid[row]) {
                        val delay = state.timings[row][col] * state.duration
                        // Starting values are applied before this frame is drawn so children never
                        // show at full size first; the zero pivot makes them grow from their
                        // top-left corner.
                        child.scaleX = 0.6f
                        child.scaleY = 0.6f
                        child.alpha = 0.0f
                        child.pivotX = 0.0f
                        child.pivotY = 0.0f
                        val scaleX = ObjectAnimator.ofFloat(child, View.SCALE_X, 0.6f, 1.0f)
                        val scaleY = ObjectAnimator.ofFloat(child, View.SCALE_Y, 0.6f, 1.0f)
                        val alpha = ObjectAnimator.ofFloat(child, View.ALPHA, 0.0f, 1.0f)
                        val childSet = AnimatorSet()
                        childSet.play(scaleX)
                        childSet.play(scaleY)
                        childSet.play(alpha)
                        childSet.setStartDelay(delay.toLong())
                        childSet.setDuration(state.duration)
                        // Children implementing AnimatorCallback receive their set before it is
                        // started.
                        if (child is AnimatorCallback) {
                            child.onAnimatorCreated(childSet)
                        }
                        animators.play(childSet)
                        col++
                    }
                }
                set.play(animators)
                set.start()
            }
        }
        // Returning false cancels the current draw pass.
        return false
    }
}
