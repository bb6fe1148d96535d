/*
 * RecyclerView adapter listing regions by title and item count, reusing the language row layout.
 * Unlike the book category, country, language and category adapters, it carries no filter. Each
 * bind sets a click handler built from the adapter and the region, and the RegionListener contract
 * reports only the region.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.publications.model.Region;

import java.util.List;

public final class RegionAdapter extends RecyclerView.Adapter {
    
    public final List<Region> regions;
    
    /**
     * Null until assigned after construction.
     */
    public RegionListener listener;
    
    @Override
    public final int getItemCount() {
        return this.regions.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RegionViewHolder holder = (RegionViewHolder) viewHolder;
        Region region = this.regions.get(position);
        holder.titleView.setText((CharSequence) region.getTitle());
        // Written with String.valueOf, so there is no digit grouping. 2000 shows as "2000".
        holder.countView.setText((CharSequence) String.valueOf(region.getItemsCount()));
        // A new handler on every bind keeps a recycled row from reporting an earlier region.
        holder.itemView.setOnClickListener(new com.braze.ui.widget.c_2(this, region, 4));
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares the language row layout, so it depends on that layout keeping its title and count
        // ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_language_item, parent, false);
        return new RegionViewHolder(view);
    }
    
    public RegionAdapter(List<Region> regions) {
        this.regions = regions;
    }
    
    public interface RegionListener {
        
        void onRegionClick(Region region);
    }
    
    public final class RegionViewHolder extends RecyclerView.ViewHolder {
        
        public static final int VIEW_TYPE = 0;
        
        public final TextView countView;
        
        public final TextView titleView;
        
        public RegionViewHolder(View view) {
            super(view);
            View titleView = view.findViewById(R.id.title);
            this.titleView = (TextView) titleView;
            View countView = view.findViewById(R.id.count);
            this.countView = (TextView) countView;
        }
    }
}
