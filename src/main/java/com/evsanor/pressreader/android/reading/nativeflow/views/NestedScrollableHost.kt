/*
 * Wraps one scrollable child inside a ViewPager2 so that drags along the pager's axis scroll the
 * child while it can, and pass to the pager once it cannot. It never intercepts touches itself:
 * onInterceptTouchEvent only toggles requestDisallowInterceptTouchEvent on its parent, which
 * Android passes up to the pager and the other ancestors.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

class NestedScrollableHost : FrameLayout {
    /**
     * Set in both constructors from the scaled touch slop; a move must exceed it on one scaled
     * axis before any decision is made.
     */
    private var touchSlop = 0
    private var touchStartX = 0f
    private var touchStartY = 0f

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the ancestors to the nearest ViewPager2; it is null when there is none, and
            // touch handling then falls through to FrameLayout.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    private fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        // The sign is negated, so a positive finger delta such as dx = 30 checks scrolling with
        // -1, towards the start. Orientation values 0 and 1 match ViewPager2's horizontal and
        // vertical constants.
        val d = -Math.signum(direction).toInt()
        when (orientation) {
            0 -> return child?.canScrollHorizontally(d) ?: false
            1 -> return child?.canScrollVertically(d) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parentViewPager?.also {
            val orientation = it.orientation

            // If the child cannot scroll either way along the pager axis, the gesture is left to
            // the pager untouched.
            if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
                return super.onInterceptTouchEvent(ev)
            }

            if (ev.action == MotionEvent.ACTION_DOWN) {
                touchStartX = ev.x
                touchStartY = ev.y
                // Claims the gesture at touch down until the move shows its direction.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                val dx = ev.x - touchStartX
                val dy = ev.y - touchStartY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Movement along the pager axis is halved; on a horizontal pager, dx = 40 and dy =
                // 30 give 20 against 30, so the gesture counts as perpendicular and ancestors may
                // intercept.
                val scaledDx = Math.abs(dx) * if (isVpHorizontal) .5f else 1f
                val scaledDy = Math.abs(dy) * if (isVpHorizontal) 1f else .5f
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Along the pager axis, the child keeps the gesture only while it can
                        // still scroll that way.
                        if (canScrollInDirection(orientation, if (isVpHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
