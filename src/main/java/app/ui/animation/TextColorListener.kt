/*
 * On each animation frame, the animator's current value is cast to a color int and applied as the
 * button's text color. The animator must produce Int values.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.Button

class TextColorListener(private val button: Button)
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val color = valueAnimator.animatedValue as Int
        val color2 = ColorStateList.valueOf(color)
        button.setTextColor(color2)
    }

}
