package app.bundles2.adapter

import app.bundles2.PaymentOptionsCallbacks

/** What the payment options list shows besides its items (the footer label) and where its clicks go. */
class AdapterConfig(val label: String) {
    var callbacks: PaymentOptionsCallbacks? = null
    val clickHandler = ClickHandler()

    class ClickHandler {
        var callbacks: PaymentOptionsCallbacks? = null

        fun onClick(item: Any?) {
            callbacks?.onItemClick(item)
        }
    }
}
