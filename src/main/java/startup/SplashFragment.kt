/*
 * Inflates a splash layout looked up by name at run time and finishes with RESULT_OK after
 * SPLASH_MILLIS.
 */
package startup

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.flow.ui.BaseController

/** Shows the build's splash layout for a moment, then closes itself. */
class SplashFragment(bundle: Bundle? = null) : BaseController(bundle) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layoutId = context.resources.getIdentifier(SPLASH_LAYOUT, "layout", context.packageName)
        // getIdentifier returns 0 when the build has no layout of that name. An empty View is used
        // then, and the delay still runs.
        val view = if (layoutId != 0) inflater.inflate(layoutId, container, false) else View(context)
        // The isAdded check stops a fragment removed during the 1500 ms wait from finishing.
        view.postDelayed({ if (isAdded) finishWithResult(Activity.RESULT_OK) }, SPLASH_MILLIS)
        return view
    }

    companion object {
        private const val SPLASH_LAYOUT = "fragment_splash_arkansas"
        private const val SPLASH_MILLIS = 1500L

        fun newInstance(): SplashFragment = SplashFragment()
    }
}
