package startup

import android.os.Bundle

/** The first screen of a fresh start: the consent prompt, shown before anything else when the build asks for it. */
class StartupFragment(bundle: Bundle? = null) : GdprConsentFragment(bundle) {
    companion object {
        fun newInstance(startupListener: Listener): StartupFragment = StartupFragment().also { it.listener = startupListener }
    }
}
