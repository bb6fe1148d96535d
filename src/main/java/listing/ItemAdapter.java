package listing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list of items whose rows may hold links. */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    /** One row. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
