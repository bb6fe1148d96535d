package app.payment3

import paymentoptions.BundlePaymentOptionsItemView

/** Orders the grouped bundle items by their cheapest price, the cheapest first; other items go last. */
class PaymentItemComparator : Comparator<BundlePaymentOptionsItemView<*>> {
    override fun compare(a: BundlePaymentOptionsItemView<*>, b: BundlePaymentOptionsItemView<*>) = price(a).compareTo(price(b))

    private fun price(item: BundlePaymentOptionsItemView<*>) =
        (item as? BundlePaymentOptionsItemView.BundleItemView)?.cheapestEntry?.second ?: Float.MAX_VALUE
}
