/*
 * One-shot events of the order screen: objects for plain signals such as loading, errors or
 * opening the issue, and classes that carry data. The data includes a result code, a title with a
 * message, an order's type with retry and silent flags, or a purchase date with its title.
 */
package app.actions

import app.article2.Article
import app.model.newspaper.Publication
import java.util.Date

/** One-shot effects of the order screen, each run once by OrderStateEventHandler. */
sealed class OrderViewState {
    object Loading : OrderViewState()
    object Loaded : OrderViewState()
    object ShowProcessing : OrderViewState()
    object HideProcessing : OrderViewState()
    object ShowError : OrderViewState()
    object ThumbnailWidthChanged : OrderViewState()
    object CancelDownload : OrderViewState()
    object OpenIssue : OrderViewState()
    class Finished(val result: Int) : OrderViewState()
    class ShowMessage(val title: Int, val message: String?) : OrderViewState()
    class PlaceOrder(val type: Int, val retry: Boolean, val silent: Boolean) : OrderViewState()
    class IssueLoaded(val newspaper: Publication?, val issueDate: Publication?) : OrderViewState()
    class TrackEvent(val event: Article) : OrderViewState()
    class Subscribe(val confirmed: Boolean) : OrderViewState()
    class ConfirmPurchase(val date: Date, val title: String?) : OrderViewState()
}
