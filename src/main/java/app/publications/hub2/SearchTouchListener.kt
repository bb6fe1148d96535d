package app.publications.hub2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.core.locator.AppContainer

/** The hub's search field is a button: lifting the finger on it opens the search screen. */
class SearchTouchListener(private val fragment: PublicationsFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            AppContainer.getInstance().navigationController.openSearch(fragment.routerFragment)
        }
        return true
    }
}
