package utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

/** Form field helpers. */
object FormUtils {
    /** The field's text without surrounding spaces; empty for a missing field. */
    @JvmStatic
    fun getText(view: TextView?): String = view?.text?.toString()?.trim() ?: ""

    @JvmStatic
    fun getText(layout: TextInputLayout?): String = getText(layout?.editText)

    /** A touch outside the fields closes the keyboard. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun hideKeyboardOnTouch(root: View) {
        root.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v.windowToken, 0)
                v.findFocus()?.clearFocus()
            }
            false
        }
    }
}
