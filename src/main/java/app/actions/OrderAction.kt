/*
 * Inputs from the order screen: singletons for plain taps and requests, and classes for inputs
 * that carry a value, such as a picked issue date or a checkbox state. Because the class is
 * sealed, a when over it can be exhaustive.
 */
package app.actions

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo

/** Input from the order screen, handed to the view model's onAction. */
sealed class OrderAction {
    object ThumbnailClicked : OrderAction()
    object Listen : OrderAction()
    object Follow : OrderAction()
    object OkClicked : OrderAction()
    object ShowPaymentOptions : OrderAction()
    object DownloadProgressClicked : OrderAction()
    object Refresh : OrderAction()
    object CancelAction : OrderAction()
    class ButtonsStateUpdate(val enabled: Boolean) : OrderAction()
    class OnDateSelected(val date: IssueDateInfo) : OrderAction()
    class SubscribeChecked(val checked: Boolean) : OrderAction()
    class SupplementsChecked(val checked: Boolean) : OrderAction()
}
