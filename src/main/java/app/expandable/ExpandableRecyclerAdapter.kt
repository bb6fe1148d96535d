/*
 * Flattens a list of groups into RecyclerView rows. Each group has one header row, followed by its
 * items only while its expanded flag is set. ExpandableList maps between flat positions and
 * group/child positions by summing row counts. The adapter uses that mapping for view types,
 * binding and toggling. A click on a header flips the group's flag, tells RecyclerView which rows
 * were inserted or removed, and calls the holder's onExpanded or onCollapsed. Every group starts
 * collapsed.
 */
package app.expandable

import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewholders.BaseExpandableViewHolder
import com.evsanor.pressreader.android.view.expandablerecyclerview.models.ExpandableGroup

/** A list of groups whose items show under them while the group is open; a click on a group toggles it. */
abstract class ExpandableRecyclerAdapter<GVH : BaseExpandableViewHolder, CVH : RecyclerView.ViewHolder>(
    groups: List<ExpandableGroup<out Parcelable>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A row's group, and its item in the group or -1 for the group's own row. */
    class ListPosition(@JvmField val groupPos: Int, @JvmField val childPos: Int)

    class ExpandableList(@JvmField val groups: List<ExpandableGroup<out Parcelable>>) {
        @JvmField val expanded = BooleanArray(groups.size)

        /**
         * A group takes its header row plus, while open, one row per item: an open group of 3
         * items takes 4 rows, a closed one takes 1.
         */
        private fun rowCount(groupPos: Int) = 1 + if (expanded[groupPos]) groups[groupPos].items.size else 0

        val visibleItemCount: Int
            get() = groups.indices.sumOf { rowCount(it) }

        /**
         * Counts the rows before the group's header; with groups of 2 and 3 items and only the
         * first open, group 1 starts at 1 + 2 = 3.
         */
        fun getFlatPosition(groupPos: Int): Int = (0 until groupPos).sumOf { rowCount(it) }

        /**
         * Walks the groups, subtracting each one's row count. With only group 0 open and holding 2
         * items, flat 2 gives group 0, child 1. Flat 3 leaves 0 at group 1 and gives child -1, its
         * header.
         */
        fun getUnflattenedPosition(flatPos: Int): ListPosition {
            var left = flatPos
            for (i in groups.indices) {
                if (left < rowCount(i)) return ListPosition(i, left - 1)
                left -= rowCount(i)
            }
            // Reached for positions at or beyond visibleItemCount.
            throw IndexOutOfBoundsException("No row at $flatPos")
        }
    }

    val expandableList = ExpandableList(groups)

    abstract fun onCreateGroupViewHolder(parent: ViewGroup): GVH
    abstract fun onCreateChildViewHolder(parent: ViewGroup): CVH
    abstract fun onBindGroupViewHolder(holder: GVH, group: ExpandableGroup<out Parcelable>)
    abstract fun onBindChildViewHolder(holder: CVH, group: ExpandableGroup<out Parcelable>, childIndex: Int)

    /** Opens or closes the group at the flat position and returns whether it is open now. */
    open fun toggleGroup(flatPos: Int): Boolean {
        val groupPos = expandableList.getUnflattenedPosition(flatPos).groupPos
        val start = expandableList.getFlatPosition(groupPos) + 1
        // The full item count is inserted or removed, matching exactly what rowCount adds or drops
        // for this group.
        val count = expandableList.groups[groupPos].items.size
        val open = !expandableList.expanded[groupPos]
        // The flag is flipped before notifying, so getItemCount already reports the new total when
        // RecyclerView queries it.
        expandableList.expanded[groupPos] = open
        if (open) notifyItemRangeInserted(start, count) else notifyItemRangeRemoved(start, count)
        return open
    }

    override fun getItemCount(): Int = expandableList.visibleItemCount

    override fun getItemViewType(position: Int): Int =
        if (expandableList.getUnflattenedPosition(position).childPos < 0) GROUP else CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != GROUP) return onCreateChildViewHolder(parent)
        val holder = onCreateGroupViewHolder(parent)
        holder.itemView.setOnClickListener {
            // The position is read at click time because it shifts as groups above open or close;
            // NO_POSITION means the holder is no longer bound to a row.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                if (toggleGroup(position)) holder.onExpanded() else holder.onCollapsed()
            }
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = expandableList.getUnflattenedPosition(position)
        val group = expandableList.groups[row.groupPos]
        if (row.childPos >= 0) {
            onBindChildViewHolder(holder as CVH, group, row.childPos)
            return
        }
        val groupHolder = holder as GVH
        onBindGroupViewHolder(groupHolder, group)
        // Every bind resets the header's open or closed look from the group's flag.
        if (expandableList.expanded[row.groupPos]) groupHolder.onExpanded() else groupHolder.onCollapsed()
    }

    companion object {
        const val GROUP = 1
        const val CHILD = 2
    }
}
