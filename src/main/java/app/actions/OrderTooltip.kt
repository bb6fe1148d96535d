package app.actions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.threads.mainHandler

/** The hint shown over the order screen's main button a moment after the screen appears. */
class OrderTooltip(private val activity: Activity?, private val fragment: OrderFragment, view: View) {
    val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** Shows the hint only while the screen is still there and its button is laid out. */
    val showRunnable = Runnable {
        val anchor = fragment.okButton
        if (activity != null && !activity.isFinishing && fragment.isAdded && anchor != null && anchor.isShown) {
            popupWindow.showAsDropDown(anchor)
        }
    }

    fun showDelayed(delayMillis: Long) {
        mainHandler().removeCallbacks(showRunnable)
        mainHandler().postDelayed(showRunnable, delayMillis)
    }
}
