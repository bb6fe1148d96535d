/*
 * RecyclerView adapter listing countries, each row showing a name, a locale-formatted count and a
 * flag image. Each bind loads the flag through Glide from a flag source and the ISO code. It also
 * attaches a click handler built from the adapter and the country, which can reach the filter and
 * listener the CountryListener contract expects.
 */
package app.hub2;

import actions.SelectAction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import flags.FlagSource;

import images.FlagImage;

import app.model.newspaper.Country;

import java.text.NumberFormat;
import java.util.List;

public final class CountryAdapter extends RecyclerView.Adapter {
    
    public final List<Country> countries;
    
    public final NewspaperFilter filter;
    
    /**
     * Null until assigned after construction.
     */
    public CountryListener listener;
    
    @Override
    public final int getItemCount() {
        return this.countries.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CountryViewHolder holder = (CountryViewHolder) viewHolder;
        Country country = this.countries.get(position);
        holder.titleView.setText(country.name);
        // Uses the default locale's number format. Under an English locale, 12345 shows as
        // "12,345".
        holder.countView.setText(NumberFormat.getInstance().format(Integer.valueOf(country.count)));
        // Glide ties the load to the flag view, so rebinding a recycled row replaces that view's
        // earlier request.
        Glide.with(holder.flagView).load(new FlagImage(new FlagSource().getFlag(country), country.isoCode)).into(holder.flagView);
        // A new handler on every bind keeps the click tied to the country currently bound.
        holder.itemView.setOnClickListener(new SelectAction(this, country, 9));
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_country_item, parent, false);
        return new CountryViewHolder(view);
    }
    
    /**
     * The wildcard list is cast to List<Country>. The adapter only ever reads from it by position.
     */
    public CountryAdapter(List<? extends Country> countries, NewspaperFilter filter) {
        this.countries = (List<Country>) countries;
        this.filter = filter;
    }
    
    public interface CountryListener {
        
        void onCountryClick(Country country, NewspaperFilter filter);
    }
    
    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        
        public static final int VIEW_TYPE = 0;
        
        public final TextView countView;
        
        public final ImageView flagView;
        
        public final TextView titleView;
        
        public CountryViewHolder(View view) {
            super(view);
            View titleView = view.findViewById(R.id.title);
            this.titleView = (TextView) titleView;
            View countView = view.findViewById(R.id.count);
            this.countView = (TextView) countView;
            View flagView = view.findViewById(R.id.flag);
            this.flagView = (ImageView) flagView;
        }
    }
}
