/*
 * On each animation frame, the animator's current value is cast to a color int and set as the
 * button's background tint through ViewCompat. The animator must therefore produce Int values.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.Button

import androidx.core.view.ViewCompat

class ButtonColorListener(private val button: Button)
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val color = valueAnimator.animatedValue as Int
        val color2 = ColorStateList.valueOf(color)
        ViewCompat.setBackgroundTintList(button, color2)
    }

}
