package app.browse

/** Messages the radio view model asks its screen to show. */
sealed class MessageAction {
    class ShowToast(val message: String) : MessageAction()
    class ShowDialog(val message: String, val positiveAction: Runnable?, val negativeAction: Runnable?) : MessageAction()
}
