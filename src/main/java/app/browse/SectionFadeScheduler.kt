package app.browse

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits two seconds, then fades the view out on the main dispatcher.
 */
class SectionFadeScheduler(
    private val view: View,
) {
    suspend fun schedule() {
        delay(2000)
        withContext(Dispatchers.Main) {
            // Only alpha changes; the view keeps its visibility and layout space after fading.
            val anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(1000)
            anim.interpolator = LinearInterpolator()
            anim.start()
        }
    }
}
