package app.browse

/** Steps the radio view model asks its screen to take: the voice-data install and check, or playback. */
sealed class NavigationAction {
    object Initial : NavigationAction()
    object TtsCheck : NavigationAction()
    object Play : NavigationAction()
}
