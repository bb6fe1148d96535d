package handlers

import app.events.IssueEvent
import app.payment3.BundlePaymentViewModel
import io.reactivex.functions.Consumer

/** Bus events for a view model; kind 28: a changed issue of the payment options reloads them. */
class EventHandler(private val target: Any, private val kind: Int) : Consumer<IssueEvent> {
    override fun accept(event: IssueEvent) {
        (target as BundlePaymentViewModel).reload()
    }
}
