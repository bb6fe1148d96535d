/*
 * RecyclerView adapter that shows each element of items as a row inflated from
 * my_library_filter_list_item and held by a SectionViewHolder. Binding clears the section title
 * and shows or hides the divider according to hideSections. It also hides the section header,
 * hides the status and action icons, blanks the title text, and attaches a click listener built
 * from this adapter and the entry.
 */
package app.library;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.titles.TitleHolder;

import au.com.pacificmags.digital.diabeticliving.R;

import java.util.ArrayList;
import java.util.Objects;

public final class MyLibraryFilterAdapter extends RecyclerView.Adapter {
    public final Context context;
    public FilterItem filterListener;
    /**
     * Raw list. onBindViewHolder casts each element to FilterEntry, so any other element type
     * throws ClassCastException.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * When true, every row bound afterwards hides its divider. Rows bound earlier keep their state
     * until they are bound again.
     */
    public boolean hideSections = false;

    public MyLibraryFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied
        // against the RecyclerView.
        return new SectionViewHolder(LayoutInflater.from(context).inflate(R.layout.my_library_filter_list_item, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        FilterEntry filterEntry = (FilterEntry) items.get(position);
        TextView sectionTitle = sectionViewHolder.sectionTitle;
        // A null entry fails here with NullPointerException before any view is touched.
        Objects.requireNonNull(filterEntry);
        sectionTitle.setText(null);
        if (hideSections) {
            sectionViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            sectionViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty(null) is true, so the section header is always GONE.
        sectionViewHolder.sectionView.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
        // A new listener from com.braze.ui.widget.a_2 is created on every bind, receiving this
        // adapter, the entry and 2.
        sectionViewHolder.itemView.setOnClickListener(new com.braze.ui.widget.a_2(this, filterEntry, 2));

        // INVISIBLE rather than GONE, so both icons keep their space in the row layout.
        sectionViewHolder.titleHolder.statusIcon.setVisibility(View.INVISIBLE);
        sectionViewHolder.titleHolder.actionIcon.setVisibility(View.INVISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder(null);
        sectionViewHolder.titleSupplementIndicator.setVisibility(View.GONE);
        sectionViewHolder.titleHolder.title.setText(builder, TextView.BufferType.SPANNABLE);
    }

    public interface FilterItem {
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {

        public View sectionView;
        public View dividerView;
        public TextView sectionTitle;
        public TextView titleSupplementIndicator;
        public TitleHolder titleHolder;

        public SectionViewHolder(View itemView) {
            super(itemView);

            sectionView = itemView.findViewById(R.id.section);
            dividerView = itemView.findViewById(R.id.divider);
            itemView.findViewById(R.id.title_container);
            sectionTitle = itemView.findViewById(R.id.sectionTitle);
            titleSupplementIndicator = itemView.findViewById(R.id.titleSupplementIndicator);

            // TitleHolder is built from the same row view and supplies the title, statusIcon and
            // actionIcon used during binding.
            titleHolder = new TitleHolder(itemView);
        }
    }
}
