package app.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A child row of an expandable list. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
