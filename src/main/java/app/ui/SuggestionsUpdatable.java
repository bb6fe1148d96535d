package app.ui;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter whose rows are replaced by a new list, diffed against the old one. */
public abstract class SuggestionsUpdatable<T> extends ListAdapter<T, RecyclerView.ViewHolder> {

    protected SuggestionsUpdatable(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public void update(List<T> items) {
        submitList(items);
    }
}
