/*
 * Applies view model state to the about views, following the same lifecycle pattern as the
 * navigation collector. Because a StateFlow always delivers its current value to a new collector,
 * the latest state is reapplied every time the view resumes. Only ViewState.Loaded changes
 * anything.
 */
package app.ui.about

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import config.AppConfiguration
import au.com.pacificmags.digital.diabeticliving.R
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AboutStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val stateFlow: StateFlow<Any?>,
    private val fragment: AboutFragment,
) {

    /**
     * The coroutine lives in the owner's lifecycleScope and is cancelled when the owner is
     * destroyed.
     */
    fun collect() {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AboutStateResumedCollector(
                    stateFlow = stateFlow,
                    fragment = fragment,
                ).collect()
            }
        }
    }

    class AboutStateResumedCollector(
        private val stateFlow: StateFlow<Any?>,
        private val fragment: AboutFragment,
    ) {

        suspend fun collect() {
            // StateFlow emits its current value first and skips values equal to the previous one,
            // so an unchanged state is not handled twice within one resumed period.
            stateFlow.collect { state ->
                AboutStateHandler(
                    state = state,
                    fragment = fragment,
                ).handle()
            }
        }

        class AboutStateHandler(
            private val state: Any?,
            private val fragment: AboutFragment,
        ) {

            fun handle() {
                // Read on every state; the view lifecycle scope ensures a view exists while this
                // runs.
                val binding = fragment.binding
                when (state) {
                    is ViewState.Loaded -> {
                        val appConfiguration = state.appConfiguration
                        // For example, a null or empty facebook link hides its button, and any
                        // other value shows it and opens that link on tap.
                        fragment.setVisibleText(binding.llButtonFacebook, appConfiguration.social.facebook)
                        fragment.setVisibleText(binding.llButtonTwitter, appConfiguration.social.twitter)
                        fragment.setVisibleText(binding.llButtonInstagram, appConfiguration.social.instagram)
                        fragment.setVisibleText(binding.llButtonYoutube, appConfiguration.social.youtube)
                        // Each listener captures this state, and the next Loaded state replaces
                        // both listeners.
                        binding.llButtonPrivacyPolicy.setOnClickListener {
                            fragment.aboutViewModel.openPrivacyPolicy(state)
                        }
                        binding.llButtonLegal.setOnClickListener {
                            fragment.aboutViewModel.openLegal(state)
                        }
                        // The online view title is looked up by id and skipped when absent. A
                        // blank URL hides the button.
                        if (appConfiguration.features.onlineView.placement ==
                            AppConfiguration.OnlineViewPlacement.About
                        ) {
                            binding.root.findViewById<TextView>(R.id.tv_button_online_view_text)?.let { textView->
                                textView.text = appConfiguration.features.onlineView.title
                            }
                            binding.llButtonOnlineView?.let { button ->
                                fragment.setVisibleText(
                                    v = button,
                                    text = appConfiguration.features.onlineView.url,
                                )
                            }
                        } else {
                            // Any other placement hides the button even when a URL is configured.
                            binding.llButtonOnlineView?.visibility = View.GONE
                        }
                        // The pref_version string and the version are joined with one space.
                        binding.tvVersion.text = fragment.getString(R.string.pref_version) + " " + state.version
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
