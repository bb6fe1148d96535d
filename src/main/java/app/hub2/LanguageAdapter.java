/*
 * RecyclerView adapter listing languages, each row showing a name and a locale-formatted count.
 * Every bind attaches a click handler built from the adapter and the language, which can reach the
 * filter and listener matching the LanguageListener contract.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.model.newspaper.Language;

import java.text.NumberFormat;
import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter {
    
    public final List<Language> languages;
    
    public final NewspaperFilter filter;
    
    /**
     * Null until assigned after construction.
     */
    public LanguageListener listener;
    
    @Override
    public final int getItemCount() {
        return this.languages.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        Language language = this.languages.get(position);
        holder.nameView.setText(language.name);
        // Default-locale formatting, so 1500 shows as "1,500" under an English locale.
        holder.countView.setText(NumberFormat.getInstance().format(Integer.valueOf(language.count)));
        // A new handler on every bind keeps the click tied to the language currently bound.
        holder.itemView.setOnClickListener(new com.braze.ui.widget.b_2(this, language, 6));
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_language_item, parent, false);
        return new LanguageViewHolder(view);
    }
    
    public LanguageAdapter(List<? extends Language> languages, NewspaperFilter filter) {
        // The wildcard list is cast to List<Language>. The adapter only reads from it by position.
        this.languages = (List<Language>) languages;
        this.filter = filter;
    }
    
    public interface LanguageListener {
        
        void onLanguageClick(Language language, NewspaperFilter filter);
    }
    
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        
        public static final int VIEW_TYPE = 0;
        
        public final TextView countView;
        
        public final TextView nameView;
        
        public LanguageViewHolder(View view) {
            super(view);
            // The name goes into the layout's title view.
            View nameView = view.findViewById(R.id.title);
            this.nameView = (TextView) nameView;
            View countView = view.findViewById(R.id.count);
            this.countView = (TextView) countView;
        }
    }
}
