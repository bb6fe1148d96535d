/*
 * Commands the order view model emits: objects for fixed signals, and classes carrying data such
 * as a numeric message, an error text that may be null, a newspaper, or an issue date that may be
 * null. Because the class is sealed, a when over them can be checked for exhaustiveness.
 */
package app.actions

import app.model.newspaper.Publication as Newspaper
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo

/** Commands the order view model sends out through onEvent. */
sealed class OrderCommand {
    object LoadingAction : OrderCommand()
    object OpenAction : OrderCommand()
    object ReloadAction : OrderCommand()
    class OpenRadio(val cid: String, val date: java.util.Date) : OrderCommand()
    class ShowMessage(val message: Int) : OrderCommand()
    class ShowError(val message: String?) : OrderCommand()
    class NewspaperChanged(val newspaper: Newspaper) : OrderCommand()
    class IssueSelected(val newspaper: Newspaper, val date: IssueDateInfo?) : OrderCommand()
    class RetryAction(val silent: Boolean) : OrderCommand()
    class ShowPaywall(val showAd: Boolean) : OrderCommand()
}
