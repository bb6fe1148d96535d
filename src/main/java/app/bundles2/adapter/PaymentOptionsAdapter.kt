/*
 * Shows payment options as plain text rows. setItems splits every multi-bundle option into
 * single-bundle rows, each row's text comes from describe, and a click passes that row's item to
 * the config's click handler, which forwards it to PaymentOptionsCallbacks when callbacks are set.
 */
package app.bundles2.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import paymentoptions.BundlePaymentOptionsItemView

/** The rows of the bundle payment options: one per bundle of an option, with its title and price; a click goes to the config's click handler. */
class PaymentOptionsAdapter(val config: AdapterConfig) : RecyclerView.Adapter<PaymentOptionsAdapter.Holder>() {
    private var items: List<Any?> = emptyList()
    var selected: Any? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** An option of several bundles gives a row per bundle, each with its own price. */
    fun setItems(items: List<*>?) {
        /**
         * An option holding three bundles becomes three rows of one bundle each, keeping the
         * option's newspapers; a null list gives no rows.
         */
        this.items = (items ?: emptyList<Any?>()).flatMap { item ->
            when (item) {
                is BundlePaymentOptionsItemView.BundleItemView -> item.items.map { BundlePaymentOptionsItemView.BundleItemView(listOf(it), item.newspapers) }
                is BundlePaymentOptionsItemView.BundleItemView2 -> item.items.map { BundlePaymentOptionsItemView.BundleItemView2(listOf(it), item.newspapers) }
                is BundlePaymentOptionsItemView.NewspaperItemView -> item.items.map { BundlePaymentOptionsItemView.NewspaperItemView(listOf(it), item.newspapers) }
                else -> listOf(item)
            }
        }
        /**
         * The row count can change with the split, so the whole list is redrawn.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 16 dp in pixels: at density 2.0 this is 32 px on every side.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        return Holder(TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = describe(holder.text, item)
        // Highlighted when the row's item equals the selected one.
        holder.text.isSelected = item == selected
        // For a split row this passes a single-bundle option, so the cheapest-entry pick in
        // onItemClick buys exactly the bundle of the tapped row.
        holder.text.setOnClickListener { config.clickHandler.onClick(item) }
    }

    /**
     * Rows with no known view type fall back to the item's own text, or an empty string for null.
     */
    private fun describe(view: TextView, item: Any?): String = when (item) {
        is BundlePaymentOptionsItemView.BundleItemView -> withPrice(item.item.title, item.cheapestEntry.second)
        is BundlePaymentOptionsItemView.BundleItemView2 -> withPrice(item.item.title, item.cheapestEntry.second)
        is BundlePaymentOptionsItemView.NewspaperItemView -> withPrice(item.item.second.title ?: item.item.first.title, item.cheapestEntry.second)
        is BundlePaymentOptionsItemView.NewspaperInfoItemView -> withPrice(item.item.title, item.item.price)
        is BundlePaymentOptionsItemView.SingleProductItemView -> listOfNotNull(item.item.title, item.item.priceText).joinToString("  ")
        is BundlePaymentOptionsItemView.RestorePurchasesItemView -> view.context.getString(R.string.restore_purchases)
        is BundlePaymentOptionsItemView.FooterItemView -> config.label
        else -> item?.toString() ?: ""
    }

    /**
     * The price shows only when above 0 and below Float.MAX_VALUE, in the default locale with two
     * decimals: title "Monthly" and 3.5 give "Monthly  3.50", and 0 gives just "Monthly".
     */
    private fun withPrice(title: String?, price: Float) =
        if (price > 0f && price < Float.MAX_VALUE) "${title ?: ""}  ${String.format("%.2f", price)}" else title ?: ""
}
