/*
 * Frame listener for a video view's full-screen transition, holding the animator, the view's
 * margin layout params and the screen size.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.Point
import android.view.ViewGroup
import com.evsanor.pressreader.android.view.VideoView

class FullScreenAnimatorListener(
    private val animator: ValueAnimator,
    private val layoutParams: ViewGroup.MarginLayoutParams,
    private val videoView: VideoView,
    private val screen: Point
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue is cast to Float, so the animator must be built with ofFloat, as
        // ViewClickListener does.
        val scaleIn = animator.animatedValue as Float
        // Throws while the lateinit mViewParams is unset
        val params = videoView.mViewParams
    }
}
