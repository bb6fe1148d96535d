/*
 * Reports each fragment attached to the FragmentManager it is registered with to the one
 * onAttached callback, if one is set.
 */
package app.routing

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Watches a router's fragments and reports each one that is attached. */
open class RouterListener : FragmentManager.FragmentLifecycleCallbacks() {
    @JvmField
    var onAttached: ((FragmentManager, Fragment, Context) -> Unit)? = null

    fun setOnAttachedListener(listener: (FragmentManager, Fragment, Context) -> Unit) {
        onAttached = listener
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // Nothing runs while no callback is set, and each setOnAttachedListener call replaces the
        // previous callback.
        onAttached?.invoke(fm, f, context)
    }
}
