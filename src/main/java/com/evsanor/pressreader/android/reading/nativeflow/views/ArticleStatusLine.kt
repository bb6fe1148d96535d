/*
 * Horizontal status line that drops optional items when they don't fit. Before normal measuring it
 * measures every child at wrap-content size and sums their widths. It then hides children tagged
 * "unnecessary", starting from the end, until the total fits the available width.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.marginEnd
import androidx.core.view.marginStart

class ArticleStatusLine(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Despite the name, this returns the sum of every child's measured width plus horizontal
     * margins, with no regard to visibility.
     */
    private fun getMaxChildWidth(): Int {
        return (0 until childCount).map(::getChildAt)
            .fold(0) { sum, next ->
                sum + next.measuredWidth + next.marginStart + next.marginEnd
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        (0 until childCount).map { this.getChildAt(it) }
            .forEach { view ->
                view.measure(
                    ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT),
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        val maxChildWidth = getMaxChildWidth()
        var carriage = maxChildWidth
        // Hide children tagged "unnecessary", from the end, while the line is wider than available
        (childCount - 1 downTo 0).forEach { i ->
            val child = getChildAt(i)
            if (child.tag == "unnecessary" && carriage > width) {
                child.visibility = View.GONE
                carriage -= child.measuredWidth + child.marginStart + child.marginEnd
            } else if (child.tag == "unnecessary") {
                child.visibility = View.VISIBLE
            }
        }
        // Runs after the visibility changes so the LinearLayout lays out only the children left
        // visible.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
