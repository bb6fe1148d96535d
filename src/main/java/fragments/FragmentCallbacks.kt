/*
 * Forwards the fragment manager's attach and detach events to two optional lambdas, so a caller
 * can react to them without subclassing. Both handlers start as null and do nothing until they are
 * assigned.
 */
package fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Fragment lifecycle callbacks whose attach and detach handlers are set as lambdas. */
class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    var onFragmentAttached: ((FragmentManager, Fragment, Context) -> Unit)? = null
    var onFragmentDetached: ((FragmentManager, Fragment) -> Unit)? = null

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // The safe call turns an unset handler into a no-op.
        onFragmentAttached?.invoke(fm, f, context)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        onFragmentDetached?.invoke(fm, f)
    }
}
