package app.payment

import app.core.Resource
import app.core.SharedInstanceHolder

/** Merges the payment options with the purchase state: while a purchase runs the list shows loading. */
class StateMerger : (Any?, Any?) -> Any? {
    override fun invoke(items: Any?, paymentState: Any?): Any? =
        if (paymentState is SharedInstanceHolder) Resource.Loading<Any?>() else items

    companion object {
        @JvmField
        val instance = StateMerger()
    }
}
