package actions

import app.payment3.BundlePaymentViewModel

/** Work run on the main thread for a view model; kind 5 rebuilds the payment options once the bundles are loading. */
class ViewModelAction(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        (target as BundlePaymentViewModel).reload()
    }
}
