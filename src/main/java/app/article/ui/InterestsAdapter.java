/*
 * Reads its tags straight from the owning InterestsSectionHolder's list, so that holder's bind
 * must refill the list and notify this adapter. Each chip's click goes to a dispatcher that
 * carries the holder and the tag.
 */
package app.article.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braze.ui.inappmessage.views.ViewClickDispatcher;

import app.article2.Tag;

/** The tags of an interests row, one text chip each. */
public final class InterestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final InterestsSectionHolder holder;

    public InterestsAdapter(InterestsSectionHolder holder) {
        this.holder = holder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12dp in pixels: at a density of 2.0 this is 24px, so chips get 24px side padding and
        // 12px top and bottom.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        // The subclass is anonymous because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Tag tag = holder.tags.get(position);
        ((TextView) viewHolder.itemView).setText(tag.name);
        viewHolder.itemView.setOnClickListener(new ViewClickDispatcher(holder, tag, 13));
    }

    @Override
    public int getItemCount() {
        // The count and the bound positions come from the same shared list.
        return holder.tags.size();
    }
}
