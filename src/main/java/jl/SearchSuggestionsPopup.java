/*
 * Filters the search history by the typed query and, when anything matches, opens a modal
 * ListPopupWindow listing those texts. Picking an entry dismisses the window and passes its text
 * to selectionListener. Callers set owner and selectionListener as public fields after
 * construction. popup keeps the most recently opened window, which is what isShowing reports on.
 */
package jl;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.evsanor.pressreader.android.view.SearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import search.SearchHistoryItem;

/** Earlier searches offered in a drop-down under a search view: those that start with the typed query. */
public final class SearchSuggestionsPopup {
    /** Told which suggestion was picked. */
    public interface SelectionListener {
        void onSuggestionSelected(String text);
    }

    public final Activity activity;
    public final View anchor;
    public final List<SearchHistoryItem> items;
    public SearchView owner;
    public SelectionListener selectionListener;
    public ListPopupWindow popup;

    /** anchor: the view the drop-down hangs from; null uses the owner. */
    public SearchSuggestionsPopup(Activity activity, View anchor, List<SearchHistoryItem> items) {
        this.activity = activity;
        this.anchor = anchor;
        this.items = items;
    }

    public void show(CharSequence query) {
        // Both sides are lowercased with Locale.ROOT, so a null or empty query matches every text,
        // and "Ne" matches "news" and "New York".
        String prefix = query == null ? "" : query.toString().toLowerCase(Locale.ROOT);
        List<String> texts = new ArrayList<>();
        for (SearchHistoryItem item : items) {
            if (item.text != null && item.text.toLowerCase(Locale.ROOT).startsWith(prefix)) texts.add(item.text);
        }
        // With no match no window opens, and popup still refers to any earlier one.
        if (texts.isEmpty()) return;
        ListPopupWindow popup = new ListPopupWindow(activity);
        this.popup = popup;
        popup.setAnchorView(anchor != null ? anchor : owner);
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, texts));
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            // texts is this call's own list, so position indexes the entry shown; the listener may
            // be null and is then skipped.
            if (selectionListener != null) selectionListener.onSuggestionSelected(texts.get(position));
        });
        popup.show();
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }
}
