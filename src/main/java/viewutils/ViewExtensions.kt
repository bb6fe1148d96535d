package viewutils

import android.view.View
import androidx.core.view.doOnLayout

object ViewExtensions {
    /** Runs action with the view at once when it is laid out, else after its next layout. */
    @JvmStatic
    fun doOnReady(view: View, action: (View) -> Any?) {
        view.doOnLayout { action(it) }
    }
}
