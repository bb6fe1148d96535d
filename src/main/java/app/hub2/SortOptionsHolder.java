/*
 * Hub row holder that builds its sort choices from the item view's context: relevance,
 * alphabetical and publishing date, each paired with a localized label.
 */
package app.hub2;

import android.view.View;

import app.search.SortingOptions;
import app.util.ContextUtils;

import au.com.pacificmags.digital.diabeticliving.R;

import java.util.List;

public final class SortOptionsHolder extends HubAdapter.HubViewHolder {

    public final List<SortOption> sortOptions;

    public SortOptionsHolder(View view) {
        super(view);
        // List order fixes each option's position: 0 is relevance, 1 is alphabetical and 2 is
        // publishing date.
        sortOptions = ContextUtils.toList(new SortOption[]{new SortOption(SortingOptions.Sorting.Relevance, view.getContext().getString(R.string.most_relevant)), new SortOption(SortingOptions.Sorting.Alphabet, view.getContext().getString(R.string.sort_alphabet)), new SortOption(SortingOptions.Sorting.PublishingDate, view.getContext().getString(R.string.most_recently_published))});
    }

    public static final class SortOption {
        public final String label;
        public final SortingOptions.Sorting sorting;

        public SortOption(SortingOptions.Sorting sorting, String label) {
            this.sorting = sorting;
            this.label = label;
        }

        @Override
        public final String toString() {
            // Returns the label, which ArrayAdapter displays as the row text.
            return this.label;
        }
    }
}
