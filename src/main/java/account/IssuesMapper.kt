/*
 * Turns a successful issue-listing response into a GetIssuesResponse, and rethrows the carried
 * error for any other result so the Rx stream fails. From the XML it takes the "issue" attributes
 * as they are. It converts each "products" child into an IapProduct and filters that list against
 * the `now` given to the constructor. It also maps each "internal-bundle-products" child into a
 * BundleProduct with its date limit. The constructor values and the two fixed fields go unchanged
 * into the result.
 */
package account

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import app.util.DateFormats
import jg.VerifiedProduct
import io.reactivex.functions.Function as Mapper
import mm.XmlNode
import request.DqResponse
import responses.ErrorResponse
import responses.SuccessResponse
import java.util.Date

class IssuesMapper(
    @JvmField val issueFetcher: IssueFetcher,
    @JvmField val now: Date,
    @JvmField val service: Service,
    @JvmField val isCached: Boolean
) : Mapper<DqResponse, GetIssuesResponse> {
    /**
     * The product list is withheld only when this holds a product id; as a val fixed at null, only
     * an empty list turns into null.
     */
    @JvmField val verifiedProduct: VerifiedProduct? = null
    /**
     * Passed unchanged into GetIssuesResponse; nothing in this mapper reads it.
     */
    @JvmField val checkExpiry: Boolean = true

    @Throws(Exception::class)
    override fun apply(dqResponse: DqResponse): GetIssuesResponse {
        val result = dqResponse.response
        // A result that is not a SuccessResponse is cast to ErrorResponse, so any third response
        // type would fail with ClassCastException instead of its own error.
        if (result is SuccessResponse) {
            val productId = verifiedProduct?.productId
            val products = getProducts(result.xmlNode, now)

            val bundles = getBundles(result.xmlNode)

            return GetIssuesResponse(
                result.xmlNode.getChild("issue").attributes,
                if (products.isNotEmpty() && productId == null) products else null,
                bundles,
                service,
                isCached,
                checkExpiry,
                false, null
            )
        } else {
            throw (result as ErrorResponse).error
        }
    }

    private fun dateLimit(bundle: XmlNode): BundleProduct.DateLimit {
        // The raw date text and its type string are kept together in the DateLimit, so
        // BundleProduct decides how the type applies.
        val dateLimit = DateFormats.parse(bundle.getAttribute("issue-date-to"), 10, 1)
        val dateLimitType = bundle.getAttribute("issue-date-to-type")
        return BundleProduct.DateLimit(dateLimit, dateLimitType)
    }

    private fun getProducts(
        node: XmlNode,
        now: Date
    ): MutableList<IapProduct> {
        val products = node.getChild("products").children
        // Conversion keeps the XML order, and the expiry filter preserves that order.
        val productList = products.map { convertProduct(it) }
        return filterProductListByExpiration(productList, now)
    }

    private fun convertProduct(node: XmlNode): IapProduct {
        val name = node.getAttribute("product-name")
        val sku = node.getAttribute("sku")
        // A flag is true only for the exact text "1"; "true", "0" or any other value gives false.
        val isSubscription = "1" == node.getAttribute("is-subscription")
        val isNonConsumable = "1" == node.getAttribute("non-consumable")
        val isRenewable = "1" == node.getAttribute("is-renewable")
        val backIssues = node.getAttribute("back-issues")
        val bundleId = node.getAttribute("internal-bundle-id")
        return IapProduct(
            name, sku, isSubscription,
            isNonConsumable, isRenewable, backIssues, bundleId
        )
    }

    // Drops non-consumable products whose date has not yet passed
    private fun filterProductListByExpiration(
        products: List<IapProduct>,
        now: Date
    ): MutableList<IapProduct> {
        val filteredProducts: MutableList<IapProduct> = ArrayList()
        // For example, a consumable is always kept, a non-consumable dated yesterday is kept, and
        // one dated tomorrow is dropped.
        for (psp in products) {
            val expirationDate = psp.date
            // `after` is strict, so a non-consumable whose date equals `now` to the millisecond is
            // still dropped.
            if (!psp.isNonConsumable || expirationDate == null || now.after(expirationDate)) {
                filteredProducts.add(psp)
            }
        }
        return filteredProducts
    }

    private fun getBundles(node: XmlNode): List<BundleProduct> {
        val products = node.getChild("internal-bundle-products").children
        return products.map { element ->
            BundleProduct(
                element.getAttribute("id").toInt(),
                element.getAttribute("product-name"),
                "1" == element.getAttribute("is-subscription"),
                "1" == element.getAttribute("non-consumable"),
                "1" == element.getAttribute("is-renewable"),
                element.getAttribute("price"),
                dateLimit(element)
            )
        }
    }
}
