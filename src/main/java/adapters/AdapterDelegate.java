package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** One kind of row of a list adapter: knows its rows, makes their holders and binds them. */
public interface AdapterDelegate<T> {

    boolean isForViewType(T items, int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder);
}
