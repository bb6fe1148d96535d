/*
 * List adapter for search suggestions made of header rows and named entries, diffed by
 * DIFF_CALLBACK. Headers and entries use separate layouts, selected by the Title and Item ordinals
 * of SuggestionViewType. onBindViewHolder fills each row according to its SearchItem subtype.
 * Named entries get their name and a click handler, the history header shows a clear button, and
 * the trending and suggestion headers hide it. Unknown subtypes are logged and left unbound.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.model.newspaper.SearchItem;
import app.ui.SuggestionsUpdatable;
import app.ui.SuggestionClickListener;
import logging.Logger;

import au.com.pacificmags.digital.diabeticliving.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SearchSuggestionsAdapter extends SuggestionsUpdatable {
    /**
     * Two items are the same when their Kotlin classes match and either the new item is a header
     * or both are named items with equal names. For example, two NamedSearchItem rows named "news"
     * match, while a header and a named row never match. Contents are compared with equals.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public final boolean areItemsTheSame(Object obj, Object obj2) {
            SearchItem searchItem = (SearchItem) obj;
            SearchItem searchItem2 = (SearchItem) obj2;
            return Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(searchItem.getClass()), Reflection.getOrCreateKotlinClass(searchItem2.getClass())) && ((searchItem2 instanceof SearchItem.HeaderItem) || ((searchItem2 instanceof SearchItem.NamedSearchItem) && (searchItem instanceof SearchItem.NamedSearchItem) && Intrinsics.areEqual(((SearchItem.NamedSearchItem) searchItem2).getName(), ((SearchItem.NamedSearchItem) searchItem).getName())));
        }

        @Override
        public final boolean areContentsTheSame(Object obj, Object obj2) {
            return Intrinsics.areEqual((SearchItem) obj, (SearchItem) obj2);
        }
    };
    public SuggestionListener listener;
    /**
     * Keeps the list passed to the constructor. The rows actually shown come from submitList.
     */
    public final List<SearchItem> items;

    public final class SuggestionHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final View clearButton;
        public final TextView titleView;

        public SuggestionHolder(View view) {
            super(view);
            View title = view.findViewById(R.id.title);
            // findViewById returns null when the inflated layout has no clear_button, which is why
            // binding checks for null.
            this.titleView = (TextView) title;
            this.clearButton = view.findViewById(R.id.clear_button);
        }
    }

    /**
     * The ordinals serve as view type numbers: Item is 0 and Title is 1.
     */
    public enum SuggestionViewType {
        Item,
        Title
    }

    public interface SuggestionListener {
        void onSuggestionSelected(String text, boolean flag);

        void onClearHistory();
    }

    public SearchSuggestionsAdapter(List<? extends SearchItem> data) {
        super(DIFF_CALLBACK);
        this.items = (List<SearchItem>) data;
        submitList(data);
    }

    @Override
    public final int getItemViewType(int position) {
        SearchItem item = (SearchItem) getItem(position);
        // HeaderItem rows get Title (1); every other row gets Item (0).
        return item instanceof SearchItem.HeaderItem ? SuggestionViewType.Title.ordinal() : SuggestionViewType.Item.ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuggestionHolder suggestionHolder = (SuggestionHolder) holder;
        Object item = getItem(position);
        SearchItem searchItem = (SearchItem) item;
        if (searchItem instanceof SearchItem.NamedSearchItem) {
            suggestionHolder.titleView.setText(((SearchItem.NamedSearchItem) searchItem).getName());
            // The click handler receives this adapter and the tapped item.
            suggestionHolder.itemView.setOnClickListener(new SuggestionClickListener(this, searchItem, 5));
        } else if (searchItem instanceof SearchItem.HistoryHeader) {
            suggestionHolder.titleView.setText(suggestionHolder.itemView.getContext().getResources().getString(R.string.history));
            View clearButton = suggestionHolder.clearButton;
            if (clearButton != null) {
                // Rows are recycled, so the clear button is shown here for history and explicitly
                // hidden again on the trending and suggestion headers.
                clearButton.setVisibility(View.VISIBLE);
            }
            View view = suggestionHolder.clearButton;
            if (view != null) {
                view.setOnClickListener(new com.braze.ui.inappmessage.factories.ClickListeners(this, 18));
            }
        } else if (searchItem instanceof SearchItem.TrendingHeader) {
            suggestionHolder.titleView.setText(suggestionHolder.itemView.getContext().getResources().getString(R.string.search_trending_title));
            View clearButton2 = suggestionHolder.clearButton;
            if (clearButton2 != null) {
                clearButton2.setVisibility(View.GONE);
            }
        } else if (searchItem instanceof SearchItem.SuggestionHeader) {
            suggestionHolder.titleView.setText(suggestionHolder.itemView.getContext().getResources().getString(R.string.suggestions));
            View clearButton3 = suggestionHolder.clearButton;
            if (clearButton3 != null) {
                clearButton3.setVisibility(View.GONE);
            }
        } else {
            // A row with an unknown subtype keeps whatever text its recycled view already held.
            Logger.LogTree logTree = Logger.ROOT;
            logTree.log("SearchSuggestionsAdapter", new StringBuilder("Unknown item ").append(Reflection.getOrCreateKotlinClass(searchItem.getClass())).toString());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The Title ordinal selects the title layout; any other view type gets the item layout.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(viewType == SuggestionViewType.Title.ordinal() ? R.layout.search_suggestion_title : R.layout.search_suggestion_item, viewGroup, false);
        return new SuggestionHolder(inflate);
    }
}
