package app.ui;

import androidx.recyclerview.widget.RecyclerView;

/** Base adapter: a recycled BaseViewHolder releases what its bind left behind. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind();
        }
    }
}
