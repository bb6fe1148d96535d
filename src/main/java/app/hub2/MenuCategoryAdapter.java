/*
 * RecyclerView adapter for category tiles, each fixed to a given size and padding and showing the
 * name over a Glide image. The image address is built from the base URL and the category id. A
 * category without an id gets its image cleared so that a recycled tile does not keep another
 * category's picture. Clicks go through a handler built with the adapter and the category, which
 * can use the adapter's filter and listener.
 */
package app.hub2;

import actions.ClickAction;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import app.model.newspaper.Category;

import java.util.List;

public final class MenuCategoryAdapter extends RecyclerView.Adapter {
    
    public final List<HubItem.Category> categories;
    
    /**
     * Used as a raw prefix, so it must end with the separator the file name needs. A base of B/
     * and an id of news give B/cat-news.jpg.
     */
    public final String baseUrl;
    
    public final NewspaperFilter filter;
    
    /**
     * Together with thumbHeight, this is the fixed size every tile is given when its holder is
     * created.
     */
    public final int thumbWidth;
    
    public final int thumbHeight;
    
    public final int padding;
    
    /**
     * Null until assigned after construction.
     */
    public MenuCategoryListener listener;
    
    @Override
    public final int getItemCount() {
        return this.categories.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuCategoryViewHolder holder = (MenuCategoryViewHolder) viewHolder;
        Category cat = this.categories.get(position).getCategory();
        holder.titleView.setText(cat.name);
        // TextUtils.isEmpty counts null and the empty string alike, so both take the clearing
        // branch.
        if (!TextUtils.isEmpty((CharSequence) cat.id)) {
            RequestManager requestManager = Glide.with(holder.imageView);
            StringBuilder sb = new StringBuilder();
            sb.append(this.baseUrl);
            sb.append("cat-");
            sb.append(cat.id);
            sb.append(".jpg");
            requestManager.load(sb.toString()).into(holder.imageView);
        } else {
            // Clearing cancels any pending load and empties the view. Without it, a recycled tile
            // could keep showing the previous category's image.
            Glide.with(holder.imageView).clear(holder.imageView);
        }
        // A new handler on every bind keeps the click tied to the category currently bound.
        holder.itemView.setOnClickListener(new ClickAction(this, cat, 7));
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_menu_list_item_category, parent, false);
        // The same padding goes on all four sides, once per created view rather than on every
        // bind.
        int padding = this.padding;
        view.setPadding(padding, padding, padding, padding);
        return new MenuCategoryViewHolder(view, this.thumbWidth, this.thumbHeight);
    }
    
    public MenuCategoryAdapter(List<HubItem.Category> categories, String baseUrl, NewspaperFilter filter, int thumbWidth, int thumbHeight, int padding) {
        this.categories = categories;
        this.baseUrl = baseUrl;
        this.filter = filter;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.padding = padding;
    }
    
    public interface MenuCategoryListener {
        
        void onCategoryClick(Category category, NewspaperFilter filter);
    }
    
    public final class MenuCategoryViewHolder extends RecyclerView.ViewHolder {
        
        public static final int VIEW_TYPE = 0;
        
        public final ImageView imageView;
        
        public final TextView titleView;
        
        public MenuCategoryViewHolder(View view, int thumbWidth, int thumbHeight) {
            super(view);
            View imageView = view.findViewById(R.id.image);
            this.imageView = (ImageView) imageView;
            View titleView = view.findViewById(R.id.title);
            this.titleView = (TextView) titleView;
            // Every tile becomes thumbWidth by thumbHeight, whatever size the inflated layout
            // declares.
            view.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight));
            // Center crop fills the fixed tile and trims the image's edges instead of leaving
            // empty bands.
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
