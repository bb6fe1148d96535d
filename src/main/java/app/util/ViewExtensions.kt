package app.util

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import com.google.android.material.appbar.AppBarLayout

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun CharSequence?.hasText(): Boolean = !isNullOrBlank()

/** The size of the default display in pixels. */
@Suppress("DEPRECATION")
fun getDisplaySize(context: Context): Point {
    val size = Point()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
    return size
}

/** Listens to the scroll offset of the app bar this view sits in (or is). */
fun View.onOffsetChanged(listener: AppBarLayout.OnOffsetChangedListener) {
    var view: Any? = this
    while (view != null && view !is AppBarLayout) view = (view as? View)?.parent
    (view as? AppBarLayout)?.addOnOffsetChangedListener(listener)
}
