package tasks

import app.payment3.BundlePaymentViewModel

/** Background work started for a view model; kind 6 loads the bundles of the payment options screen. */
class ViewModelTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as BundlePaymentViewModel).loadBundles()
    }
}
