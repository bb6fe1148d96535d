/*
 * Shows interest search results as fixed-width SearchResultsInterestCell rows. Callers pass
 * InterestItem lists to submitInterests, which wraps each item in an InterestEntry row before
 * submitting the list. InterestDiffCallback matches rows by interest id and compares only their
 * names. Binding fills the name and description and attaches a click listener. When the cell has
 * an image, binding also registers a pre-draw listener tagged with the interest's hash code, and
 * recycling resets that tag to 0 and clears the image.
 */
package app.hub2

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.SuggestionsUpdatable
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell
import app.publications2.InterestCellPreDrawListener
import app.publications2.InterestImageLoader
import app.account.MultiActionClickListener
import interests.InterestItem
import util.Config

class SearchInterestsAdapter(
    val listener: InterestImageLoader,
    var showSpacing: Boolean
) : SuggestionsUpdatable<SearchInterestsAdapter.InterestRow>(diffCallback) {
    companion object {
        private val diffCallback = InterestDiffCallback()

        /**
         * Lets Java callers reach the instance method as a static call on the class.
         */
        @JvmStatic
        fun submitInterests(adapter: SearchInterestsAdapter, interests: List<InterestItem>) = adapter.submitInterests(interests)
    }

    abstract class InterestRow {
        /**
         * Every row reports the same view type, 1, so all rows share one pool of recycled cells.
         */
        val viewType = 1
        class InterestEntry(val interest: InterestItem) : InterestRow()
    }

    var tryAgainCallback: (() -> Unit)? = null
    /**
     * Computed once per adapter from screen density: 150 density-independent pixels, e.g. 300 px
     * at density 2.0, read each time a cell is created.
     */
    var cellWidth = (150 * Config.density).toInt()

    class InterestDiffCallback : DiffUtil.ItemCallback<InterestRow>() {

        // Only the name is compared, so a row whose description alone changed is not rebound; a
        // pair that is not two entries counts as equal.
        override fun areContentsTheSame(oldItem: InterestRow, newItem: InterestRow): Boolean {
            return if (oldItem is InterestRow.InterestEntry) {
                if (newItem is InterestRow.InterestEntry) {
                    oldItem.interest.name == newItem.interest.name
                } else true
            } else true
        }

        // With the single view type, this comes down to an id match whenever both rows are
        // entries.
        override fun areItemsTheSame(oldItem: InterestRow, newItem: InterestRow): Boolean {
            return oldItem.viewType == newItem.viewType
                    && (oldItem !is InterestRow.InterestEntry
                    || newItem !is InterestRow.InterestEntry
                    || oldItem.interest.id == newItem.interest.id)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    fun submitInterests(interests: List<InterestItem>) {
        // Replaces any earlier retry callback with a no-op on each submission.
        tryAgainCallback = {}
        val interestRows = mutableListOf<InterestRow>()
        interests.forEach { interestRows.add(InterestRow.InterestEntry(it)) }
        submitList(interestRows)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (item) {
            is InterestRow.InterestEntry -> {
                val itemView = holder.itemView as SearchResultsInterestCell

                val interest = item.interest
                itemView.setName(interest.name)
                // The description view may be absent; when it is present, it is hidden for a null
                // or empty description.
                itemView.description?.let {
                    if (!TextUtils.isEmpty(interest.description)) {
                        it.visibility = View.VISIBLE
                        it.text = interest.description
                    } else {
                        it.visibility = View.GONE
                    }
                }
                itemView.setOnClickListener(
                    MultiActionClickListener(listener, interest, 8)
                )
                if (itemView.image != null) {
                    // The same hash code is stored on the cell and given to the pre-draw listener,
                    // and onViewRecycled sets the tag back to 0.
                    val tag = interest.hashCode()
                    itemView.tag = tag

                    itemView.viewTreeObserver.addOnPreDrawListener(
                        InterestCellPreDrawListener(
                            itemView,
                            tag,
                            listener,
                            interest
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val resources = parent.context.resources

        val itemView = SearchResultsInterestCell(parent.context)
        val params = RecyclerView.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Spacing adds only a right margin, so cells sit apart with no extra space before the
        // first one.
        if (showSpacing) {
            params.setMargins(
                0, 0,
                resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing), 0
            )
        }
        itemView.layoutParams = params

        // Truncated to whole pixels before converting back to a float: at density 1.3, 32 × 1.3 =
        // 41.6 becomes 41.0.
        itemView.elevation = (32 * Config.density).toInt().toFloat()

        return InterestViewHolder(itemView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        val itemView = holder.itemView

        if (itemView is SearchResultsInterestCell) {
            itemView.tag = 0
            itemView.clearImage()
        }
    }

    class InterestViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
