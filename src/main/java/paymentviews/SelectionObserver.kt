package paymentviews

import androidx.lifecycle.Observer
import app.bundles2.PaymentOptionsFragment
import app.bundles2.adapter.PaymentOptionsAdapter
import app.util.ValueHolder

/** The selected payment option changed: the holder keeps it and the list marks it (kind 1, the only one). */
class SelectionObserver(val selection: ValueHolder<Any?>, val fragment: PaymentOptionsFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (selection.value == value) return
        selection.value = value
        val adapter = fragment.paymentOptionsList?.adapter as? PaymentOptionsAdapter ?: return
        adapter.selected = value
        adapter.notifyDataSetChanged()
    }
}
