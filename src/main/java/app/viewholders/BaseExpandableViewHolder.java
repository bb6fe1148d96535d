package app.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A group row of an expandable list, told when its group opens or closes. */
public abstract class BaseExpandableViewHolder extends RecyclerView.ViewHolder {
    public BaseExpandableViewHolder(View view) {
        super(view);
    }

    public void onExpanded() {
    }

    public void onCollapsed() {
    }
}
