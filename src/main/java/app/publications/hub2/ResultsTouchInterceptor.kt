package app.publications.hub2

import android.view.MotionEvent
import android.view.View
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding

/** A touch on the results closes the search field's keyboard; the touch itself goes on to the results. */
class ResultsTouchInterceptor(private val fragment: SearchFragment, private val binding: FragmentSearchBinding) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) fragment.showKeyboard(false, binding.searchView)
        return false
    }
}
