/*
 * RecyclerView adapter that lists book categories, one inflated row each, showing the name and
 * count. Each bind attaches a click handler built from the adapter and the bound category. That
 * gives the handler access to the adapter's filter and listener fields, which match the
 * BookCategoryListener contract.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import clicks.ItemClickListener;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;

import java.util.List;

public final class BookCategoryAdapter extends RecyclerView.Adapter {
    
    /**
     * The given list is kept as is and read by position. Changes to it only show up after the
     * adapter is notified.
     */
    public final List<BookCategory> categories;
    
    public final NewspaperFilter filter;
    
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public BookCategoryListener listener;
    
    @Override
    public final int getItemCount() {
        return this.categories.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookCategoryViewHolder holder = (BookCategoryViewHolder) viewHolder;
        BookCategory bookCategory = this.categories.get(position);
        // A new handler on every bind keeps a recycled row from reporting the category it showed
        // before.
        holder.itemView.setOnClickListener(new ItemClickListener(this, bookCategory, 4));
        holder.titleView.setText(bookCategory.getName());
        TextView textView = holder.countView;
        Integer count = bookCategory.getCount();
        // A null count shows empty text instead of the word null. A count of 12 shows "12".
        textView.setText(count == null ? "" : count.toString());
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_book_category_item, parent, false);
        return new BookCategoryViewHolder(view);
    }
    
    public BookCategoryAdapter(List<BookCategory> categories, NewspaperFilter filter) {
        this.categories = categories;
        this.filter = filter;
    }
    
    public interface BookCategoryListener {
        
        void onCategoryClick(BookCategory category, NewspaperFilter filter);
    }
    
    public final class BookCategoryViewHolder extends RecyclerView.ViewHolder {
        
        public static final int VIEW_TYPE = 0;
        
        public final TextView countView;
        
        public final TextView titleView;
        
        public BookCategoryViewHolder(View view) {
            super(view);
            // Both views come from the row layout's title and count ids, so every row layout used
            // here must provide them.
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.countView = (TextView) view.findViewById(R.id.count);
        }
    }
}
