/*
 * Function object taking a fragment manager, fragment and context whose invoke body is empty.
 */
package app.publications.hub2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object NoopRouterListener : (FragmentManager, Fragment, Context) -> Unit {
    override fun invoke(p1: FragmentManager, p2: Fragment, p3: Context) {
    }
}
