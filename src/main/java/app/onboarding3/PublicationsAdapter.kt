/*
 * Feeds a RecyclerView onboarding list of headers and publication cells from the ListItem list
 * held by SuggestionsUpdatable. onCreateViewHolder builds a view for each view type.
 * onBindViewHolder fills headers itself and hands publication cells to the presenter.
 * onViewRecycled resets cells before reuse, and the diff callback decides which items match on
 * update and which need rebinding.
 */
package app.onboarding3

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import app.items.ListItem
import app.items.ListItem.Header
import app.items.ListItem.ItemSize
import app.items.ListItem.Publication
import app.onboarding.PublicationCellSelector
import app.ui.SuggestionsUpdatable
import config.Config
import com.evsanor.pressreader.android.oem.onboarding.view.PublicationsHeaderView
import com.evsanor.pressreader.android.onboarding.PublicationCell

internal class PublicationsAdapter(
        private val presenter: PublicationCellSelector
) : SuggestionsUpdatable<ListItem>(diffCallback) {

    /**
     * The view type comes from the item, so it must agree with onCreateViewHolder: a Header whose
     * type is not 2 gets a PublicationCell, and the PublicationsHeaderView cast in
     * onBindViewHolder then throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = getItem(position)
        // Every holder is an ItemViewHolder, because onCreateViewHolder makes only those.
        holder as ItemViewHolder
        when (listItem) {
            is Header -> {
                (holder.itemView as PublicationsHeaderView).run {
                    val title = listItem.title
                    val description = listItem.description
                    val isBigSize = listItem.size == ItemSize.Big
                    val isTopSize = listItem.size == ItemSize.Top
                    // Only Top headers get vertical padding, 4dp above and below. With Config.density
                    // 2.5 that is 10px, and toInt truncates any fraction.
                    val topPadding = if (isTopSize) (4 * Config.density).toInt() else 0
                    findViewById<TextView>(R.id.oem_onboarding_header).apply {
                        maxLines = if (isTopSize) 2 else 1
                        textSize = if (isTopSize) 32f else 22f
                        text = title
                        // Left and right padding are kept and only top and bottom change; a reused
                        // view is set back to 0 unless it is a Top header.
                        setPadding(paddingLeft, topPadding, paddingRight, topPadding)
                    }

                    findViewById<TextView>(R.id.oem_onboarding_header_description).run {
                        // An empty description collapses its view instead of leaving a blank line.
                        visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
                        text = description
                    }
                    findViewById<View>(R.id.oem_onboarding_divider).visibility = if (isBigSize) View.VISIBLE else View.GONE
                }
            }
            is Publication -> {
                holder.itemView.run {
                    // Binding of publication cells is left entirely to the presenter.
                    presenter.bind(this as PublicationCell, listItem.publication())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            2 -> {
                PublicationsHeaderView(parent.context, null).apply {
                    val padding = resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding)
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        // Negative margins equal to the grid's horizontal padding let the header
                        // run past the padded grid to both edges. The same padding is given back
                        // to the text so it lines up with the cells.
                        leftMargin = -padding
                        rightMargin = -padding
                    }
                    setTextHorizontalMargin(padding)
                }
            }
            else -> {
                val resources = parent.context.resources
                PublicationCell(parent.context).apply {
                    val hPadding = resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_cell_horizontal_padding)
                    val vPadding = resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_cell_vertical_padding)
                    setPadding(hPadding, vPadding, hPadding, vPadding)
                    // Lets the cell's content draw into its padding instead of being clipped at
                    // it.
                    clipToPadding = false
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        return ItemViewHolder(view)
    }

    /**
     * Cells are reset before reuse: the cell and image tags are set to 0, with full opacity, not
     * selected, then reset(). Headers need nothing here, since every bind sets all their fields.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as ItemViewHolder
        super.onViewRecycled(holder)
        with(holder.itemView) {
            when (this) {
                is PublicationCell -> {
                    tag = 0
                    image.tag = 0
                    alpha = 1f
                    isSelected = false
                    reset()
                }
            }
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                // Items match only when equal, so an item whose equals changes is treated as
                // removed and inserted rather than updated.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                // Reached only for matching pairs; isContentSame decides whether the row is
                // rebound.
                return oldItem.isContentSame(newItem)
            }
        }
    }
}
