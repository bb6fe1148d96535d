/*
 * Each row is a CheckedTextView. When there is a source, position 0 is a header that posts a
 * CollectionEvent of kind 1, and every other position shifts down by one into items. Tapping a
 * collection row toggles it in the checked set, records it in changedCollections, redraws the row
 * and posts a CollectionsChangedEvent of kind 4. Subclasses override accepts and matchesUser to
 * decide the checked and enabled state.
 */
package zk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import au.com.pacificmags.digital.diabeticliving.R;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.bus.EventBus;
import app.collectionevents.CollectionsChangedEvent;
import el.CollectionSource;
import jk.CollectionEvent;

/**
 * The reader's collections as checkable rows; collections holds the checked ones, starting from
 * the source's selection. With a source, a first row opens the new label form. A long press on a
 * user collection edits it.
 */
public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CollectionSource source;
    public final List<Collection> items;
    /**
     * LinkedHashSet, so iteration follows the order in which collections were checked.
     */
    public final Set<Collection> collections = new LinkedHashSet<>();
    /** The checked collections, under the name the check-box rows use. */
    public final Set<Collection> selectedCollections = collections;
    /** Collections checked or unchecked since the adapter was made. */
    public final Set<Collection> changedCollections = new LinkedHashSet<>();
    public boolean hasHeader;

    public CollectionAdapter(CollectionSource source, List<Collection> items) {
        this.source = source;
        this.items = items;
        // A header exists exactly when there is a source, which keeps getItemCount and the
        // position shift in onBindViewHolder in step.
        this.hasHeader = source != null;
        for (Collection collection : items) {
            // Without a source nothing starts checked; with one, a collection starts checked when
            // its id is in the source's selection.
            if (source != null && source.selection.contains(collection.id)) collections.add(collection);
        }
    }

    public boolean accepts(Collection collection) {
        return collections.contains(collection);
    }

    public boolean matchesUser() {
        return true;
    }

    @Override
    public int getItemCount() {
        // Example: three collections with a source give four rows, the first being the header.
        return items.size() + (hasHeader ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, header included, comes from the platform multiple-choice layout, so the cast
        // in onBindViewHolder holds.
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        // Rows are recycled, so the header resets the check and clears any long-click listener a
        // collection row left behind.
        if (hasHeader && position == 0) {
            row.setText(R.string.collection_options);
            row.setChecked(false);
            row.setOnClickListener(v -> EventBus.instance.post(new CollectionEvent(1, null)));
            row.setOnLongClickListener(null);
            return;
        }
        // With a header, position 1 maps to items index 0.
        Collection collection = items.get(position - (hasHeader ? 1 : 0));
        // Falls back to the name when a collection has no title.
        row.setText(collection.title != null ? collection.title : collection.name);
        row.setChecked(accepts(collection));
        row.setEnabled(matchesUser());
        row.setOnClickListener(v -> {
            // remove returns false when the collection was not checked, so this line toggles
            // membership.
            if (!collections.remove(collection)) collections.add(collection);
            changedCollections.add(collection);
            // The holder's position is read at click time, because the position given to
            // onBindViewHolder may be stale by then.
            notifyItemChanged(holder.getAdapterPosition());
            EventBus.instance.post(new CollectionsChangedEvent(4, collection));
        });
        row.setOnLongClickListener(v -> {
            // For anything but a user collection, returning false leaves the long press
            // unconsumed.
            if (collection.type != Collection.TYPE_USER) return false;
            EventBus.instance.post(new CollectionEvent(3, collection));
            return true;
        });
    }

    /** A collection row with a check box. */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final CollectionAdapter outer = CollectionAdapter.this;

        public ViewHolder(View view, CheckBox checkBox) {
            super(view);
            this.checkBox = checkBox;
        }
    }
}
