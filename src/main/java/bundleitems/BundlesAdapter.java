/*
 * Shows one BundleItemView for each entry of items, binding the bundle at that position. Callers
 * fill items and hold the chosen key in selection.
 */
package bundleitems;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;

import bundles.BundleItemView;

/** The bundles list: one BundleItemView a bundle, and the bundle chosen among them. */
public final class BundlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Bundle> items = new ArrayList<>();
    public final BundleSelection selection = new BundleSelection();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the new view.
        return new RecyclerView.ViewHolder(new BundleItemView(parent.getContext())) {
        };
    }

    /**
     * The cast holds because onCreateViewHolder only ever makes BundleItemView holders.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BundleItemView) holder.itemView).bind(items.get(position));
    }
}
