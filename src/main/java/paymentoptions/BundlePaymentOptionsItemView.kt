/*
 * Models the rows of a payment options list as a sealed hierarchy, and each subclass carries its
 * row payload in items along with a fixed viewType number. Bundle-based rows turn their bundles
 * into (period, price) pairs and pick the cheapest pair lazily, on first access. Equality and
 * hashing use only the runtime class, viewType and items, so the extra constructor fields of
 * subclasses do not affect comparison.
 */
package paymentoptions

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem

sealed class BundlePaymentOptionsItemView<T>(var items: List<T>, var viewType: Int) {

    constructor(singleItem: T, viewType: Int) : this(listOf(singleItem), viewType)

    /**
     * Throws NoSuchElementException when items is empty.
     */
    val item: T get() = items.first()

    abstract fun getItemId(): Any

    /**
     * Prefers the in-app product price, converted to Float, and falls back to the bundle's own
     * price() when there is no product or no product price.
     */
    fun toPriceEntries(bundles: List<Bundle>): List<Pair<Int, Float>> = bundles.map {
        it.period() to (it.iapProduct?.price?.toFloat() ?: it.price())
    }

    fun findCheapest(map: List<Pair<Int, Float>>): Pair<Int, Float> {
        // Starts from (0, Float.MAX_VALUE), which is also the result for an empty list; the strict
        // comparison keeps the earlier entry on ties, so [(1, 9.99), (12, 5.0), (3, 5.0)] yields
        // (12, 5.0).
        return map.fold(0 to Float.MAX_VALUE) { best, next ->
            if (best.second > next.second) next else best
        }
    }

    class BundleItemView(bundles: List<Bundle>, val newspapers: List<HubItem.Newspaper>)
        : BundlePaymentOptionsItemView<Bundle>(bundles, 1) {

        val priceEntries: List<Pair<Int, Float>> by lazy { toPriceEntries(bundles) }

        val cheapestEntry: Pair<Int, Float> by lazy { findCheapest(priceEntries) }

        override fun getItemId(): Any = item.id

    }

    class NewspaperItemView(
        bundles: List<Pair<Bundle, NewspaperBundleInfo>>,
        val newspapers: List<HubItem.Newspaper>
    ) : BundlePaymentOptionsItemView<Pair<Bundle, NewspaperBundleInfo>>(
        bundles, 2
    ) {

        val priceEntries: List<Pair<Int, Float>> by lazy {
            // Sorted with BundleComparator first, so that order decides which entry wins a price
            // tie in findCheapest; the fallback price comes from the NewspaperBundleInfo rather
            // than from the bundle.
            bundles.sortedWith(BundleComparator()).map {
                it.first.period() to (it.first.iapProduct?.price?.toFloat()
                    ?: it.second.price)
            }
        }
        val cheapestEntry: Pair<Int, Float> by lazy { findCheapest(priceEntries) }

        override fun getItemId(): Any = item.first.id

     }

    class SingleProductItemView(singleIapProduct: IapProduct,
                                val issuesResponse: GetIssuesResponse?, val isFree: Boolean)
        : BundlePaymentOptionsItemView<IapProduct>(
            singleIapProduct, 7) {

        override fun getItemId(): Any {
            return item.productId ?: ""
        }

    }

    class FooterItemView() : BundlePaymentOptionsItemView<String>(
        "FooterItemView", 5) {
        /**
         * Footer and restore rows carry a fixed string item and use their viewType as id, so any
         * two instances of the same row type are equal.
         */
        override fun getItemId(): Any = 5
    }

    class RestorePurchasesItemView() : BundlePaymentOptionsItemView<String>(
        "RestorePurchasesItemView", 6) {
        override fun getItemId(): Any = 6
    }

    class NewspaperInfoItemView(info: NewspaperBundleInfo, val bundle: Bundle,
                                val selected: Boolean)
        : BundlePaymentOptionsItemView<NewspaperBundleInfo>(info, 4) {
        override fun getItemId(): Any {
            return item.id
        }
    }

    class BundleItemView2(bundles: List<Bundle>, val newspapers: List<HubItem.Newspaper>)
        : BundlePaymentOptionsItemView<Bundle>(bundles, 3) {

        val priceEntries: List<Pair<Int, Float>> by lazy { toPriceEntries(bundles) }

        val cheapestEntry: Pair<Int, Float> by lazy { findCheapest(priceEntries) }

        override fun getItemId(): Any = item.id

    }

    /**
     * items and viewType are var and feed both equals and hashCode, so changing either one alters
     * the equality and hash of an instance already stored in a hashed collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BundlePaymentOptionsItemView<*>

        if (viewType != other.viewType) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewType.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

}
