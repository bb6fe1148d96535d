/*
 * Shows groups of Collection items as an expandable list and reports picks through a listener.
 * Each tap on a group header is routed by toggleGroup: a group with any nested name (one
 * containing '/') expands through the base adapter. Any other group reports its first item as
 * chosen and does not expand. Child rows show the last part of the name and report their own
 * collection. The caller sets listener and collectionName after construction.
 */
package app.collections

import android.os.Parcelable
import android.view.ViewGroup
import app.expandable.ExpandableRecyclerAdapter
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.view.expandablerecyclerview.models.ExpandableGroup

class CollectionsExpandableAdapter(groups: List<ExpandableGroup<out Parcelable>>) :
    ExpandableRecyclerAdapter<ExpandableViewHolder, HeaderViewHolder>(groups) {

    interface CollectionSelectionListener {
        fun onCollectionChosen(
            collection: Collection,
            collectionName: String
        )

        fun onCollectionUnchosen(
            collection: Collection,
            collectionName: String
        )
    }

    /**
     * Passed with every pick. It must be non-null by the time a pick happens, because the `!!`
     * uses throw NullPointerException.
     */
    var collectionName: String? = null
    var listener: CollectionSelectionListener? = null

    override fun toggleGroup(flatPos: Int): Boolean {
        // The flat position counts header rows and any expanded child rows, so it is mapped back
        // to a group index first.
        val group = expandableList.groups[expandableList.getUnflattenedPosition(flatPos).groupPos]

        // groups holding nested collections (names with '/') expand in place
        val hasNested = group.items.any { (it as Collection).name.contains('/') }
        if (hasNested) {
            return super.toggleGroup(flatPos)
        }

        // a group without nested collections is picked directly
        listener?.onCollectionChosen(group.items.first() as Collection, collectionName!!)
        return false
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup) = ExpandableViewHolder.Companion.create(parent)

    override fun onCreateChildViewHolder(parent: ViewGroup) = HeaderViewHolder.Companion.create(parent)

    override fun onBindGroupViewHolder(holder: ExpandableViewHolder, group: ExpandableGroup<out Parcelable>) {
        holder.title.text = group.title
    }

    /** An item row shows the last part of its collection's name and picks that collection. */
    override fun onBindChildViewHolder(holder: HeaderViewHolder, group: ExpandableGroup<out Parcelable>, childIndex: Int) {
        // Assumes every group item is a Collection; any other Parcelable throws
        // ClassCastException.
        val collection = group.items[childIndex] as Collection
        // For example, "Health/Recipes" shows "Recipes", and a name without '/' is shown whole.
        holder.title.text = collection.name.substringAfterLast('/')
        // The click handler is set again on every bind, so a recycled row always reports the
        // collection it currently shows.
        holder.itemView.setOnClickListener { listener?.onCollectionChosen(collection, collectionName!!) }
    }
}
