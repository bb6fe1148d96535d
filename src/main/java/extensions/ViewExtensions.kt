package extensions

import android.view.View
import androidx.fragment.app.Fragment
import device.DeviceInfo

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes the view from the layout. */
fun View.hide() {
    visibility = View.GONE
}

/** Whether the device gets the tablet layout. */
fun Fragment.isTablet(): Boolean = DeviceInfo.isTablet()
