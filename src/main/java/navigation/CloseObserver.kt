package navigation

import app.bundles2.PaymentOptionsFragment
import app.payment.PaywallEvent
import androidx.lifecycle.Observer

/** Navigation of a screen; kind 4: the payment options dialog closes, refreshes or keeps the order it starts. */
class CloseObserver(private val target: Any, private val kind: Int) : Observer<PaywallEvent> {
    override fun onChanged(value: PaywallEvent) {
        val fragment = target as PaymentOptionsFragment
        when (value) {
            is PaywallEvent.StartOrder -> fragment.pendingRequest = value
            is PaywallEvent.Refresh -> fragment.viewModel.resetCache()
            is PaywallEvent.Close, is PaywallEvent.Back, is PaywallEvent.Finish -> fragment.dismissAllowingStateLoss()
            else -> {}
        }
    }
}
