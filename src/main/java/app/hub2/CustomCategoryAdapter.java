/*
 * RecyclerView adapter for hub category items, each row showing the wrapped category's name and
 * count. Every bind attaches a click handler built from the adapter and the hub item. The handler
 * can then use the filter and the listener that the CustomCategoryListener contract describes.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import app.model.newspaper.Category;

import java.util.List;

public final class CustomCategoryAdapter extends RecyclerView.Adapter {
    
    /**
     * Holds hub wrappers, while the listener contract takes the inner category, so click handling
     * has to unwrap it.
     */
    public final List<HubItem.Category> categories;
    
    public final NewspaperFilter filter;
    
    /**
     * Null until assigned after construction.
     */
    public CustomCategoryListener listener;
    
    @Override
    public final int getItemCount() {
        return this.categories.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CustomCategoryViewHolder holder = (CustomCategoryViewHolder) viewHolder;
        HubItem.Category category = this.categories.get(position);
        holder.titleView.setText((CharSequence) category.getCategory().name);
        // Written with String.valueOf, so there is no digit grouping. 12345 shows as "12345",
        // unlike the locale formatting in the country and language lists.
        holder.countView.setText((CharSequence) String.valueOf(category.getCategory().count));
        // A new handler on every bind keeps a recycled row from reporting an earlier item.
        holder.itemView.setOnClickListener(new com.braze.ui.widget.a_2(this, category, 5));
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_custom_category_item, parent, false);
        return new CustomCategoryViewHolder(view);
    }
    
    public CustomCategoryAdapter(List<HubItem.Category> categories, NewspaperFilter filter) {
        this.categories = categories;
        this.filter = filter;
    }
    
    public interface CustomCategoryListener {
        
        void onCategoryClick(Category category, NewspaperFilter filter);
    }
    
    public final class CustomCategoryViewHolder extends RecyclerView.ViewHolder {
        
        public static final int VIEW_TYPE = 0;
        
        public final TextView countView;
        
        public final TextView titleView;
        
        public CustomCategoryViewHolder(View view) {
            super(view);
            View titleView = view.findViewById(R.id.title);
            this.titleView = (TextView) titleView;
            View countView = view.findViewById(R.id.count);
            this.countView = (TextView) countView;
        }
    }
}
