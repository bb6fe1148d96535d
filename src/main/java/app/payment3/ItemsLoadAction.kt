package app.payment3

import app.core.Resource
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct

/**
 * The store answered which of the issue's products it sells: the payment items are built with those
 * products and posted. A product the store does not sell is not offered.
 */
class ItemsLoadAction(
    private val issue: GetIssuesResponse?,
    private val bundles: List<Bundle>,
    private val viewModel: BundlePaymentViewModel,
    private val issueProducts: List<IapProduct>?,
    private val state: Resource<List<Bundle>>
) : io.reactivex.functions.Consumer<List<IapProduct>> {
    override fun accept(storeProducts: List<IapProduct>) {
        val sold = issueProducts?.filter { product -> storeProducts.any { it.sku == product.sku || it.productId == product.productId } }
        viewModel.paymentItems.postValue(state.withData(viewModel.buildPaymentItems(bundles, sold, issue)))
    }
}
