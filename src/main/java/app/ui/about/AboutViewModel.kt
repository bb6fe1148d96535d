/*
 * Backs the about screen. stateFlow holds one Loaded state, built once from the configuration and
 * the version name. The button methods turn taps into NavigationEvents on a shared flow that the
 * screen collects, either Close or a Url to open.
 */
package app.ui.about

import androidx.lifecycle.ViewModel
import config.AppConfiguration
import config.ReadingHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

sealed class ViewState {
    class Loaded(val appConfiguration: AppConfiguration, val version: String) : ViewState()
}

sealed class NavigationEvent {
    object Close : NavigationEvent()
    class Url(val url: String) : NavigationEvent()
}

/** The about screen: the app's configured links and version, and where its buttons lead. */
class AboutViewModel(readingHistory: ReadingHistory, appConfiguration: AppConfiguration) : ViewModel() {
    /**
     * The state is set once at construction and never changes afterwards.
     */
    val stateFlow: StateFlow<ViewState> = MutableStateFlow(ViewState.Loaded(appConfiguration, readingHistory.versionName))

    /**
     * With no replay, an event emitted while nothing is collecting is lost. The single buffer slot
     * lets tryEmit succeed without suspending while a collector is busy, but a second event
     * arriving while one is still buffered is refused.
     */
    private val navigation = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)
    val navigationFlow: Flow<NavigationEvent> = navigation

    val tintLogo = appConfiguration.homeConfig.tintToolbarLogo

    fun openPrivacyPolicy(state: ViewState.Loaded) = openUrl(state.appConfiguration.socialLinks.privacyPolicyUrl)

    fun openLegal(state: ViewState.Loaded) = openUrl(state.appConfiguration.socialLinks.legalUrl)

    fun close() = navigation.tryEmit(NavigationEvent.Close)

    /** A link the configuration leaves empty opens nothing. */
    fun openUrl(url: String?) {
        if (!url.isNullOrEmpty()) navigation.tryEmit(NavigationEvent.Url(url))
    }
}
