/*
 * Handles a tap on a payment option row: the restore row reloads, footer and unknown items are
 * ignored, and any other option is stored as the selection and then bought.
 */
package app.bundles2

import paymentoptions.BundlePaymentOptionsItemView

/** A tap on a payment option: the option becomes the selected one and its purchase starts; "restore" reloads the options. */
class PaymentOptionsCallbacks(val fragment: PaymentOptionsFragment) {

    fun onItemClick(item: Any?) {
        // A fragment without an activity ignores the tap.
        val activity = fragment.activity ?: return
        val viewModel = fragment.viewModel
        // Checked before the selection is set, so the restore row never becomes the selected
        // option.
        if (item is BundlePaymentOptionsItemView.RestorePurchasesItemView) {
            viewModel.reload()
            return
        }
        if (item !is BundlePaymentOptionsItemView<*> || item is BundlePaymentOptionsItemView.FooterItemView) return
        // Set even when the option has no entries and no purchase follows.
        viewModel.selectedOption.value = item
        // A bundle option buys its cheapest entry, by the store product's price if it has one,
        // else by price(); entries at 4.99 and 2.99 buy the 2.99 one.
        when (item) {
            is BundlePaymentOptionsItemView.BundleItemView ->
                item.items.minByOrNull { it.iapProduct?.priceAmount?.toFloat() ?: it.price() }?.let { viewModel.startPurchase(activity, it, null) }
            is BundlePaymentOptionsItemView.BundleItemView2 ->
                item.items.minByOrNull { it.iapProduct?.priceAmount?.toFloat() ?: it.price() }?.let { viewModel.startPurchase(activity, it, null) }
            is BundlePaymentOptionsItemView.NewspaperItemView ->
                item.items.minByOrNull { it.second.price }?.let { viewModel.startPurchase(activity, it.first, it.second) }
            is BundlePaymentOptionsItemView.NewspaperInfoItemView -> viewModel.startPurchase(activity, item.bundle, item.item)
            is BundlePaymentOptionsItemView.SingleProductItemView -> viewModel.launchBillingFlow(activity, item.item)
            else -> {}
        }
    }
}
