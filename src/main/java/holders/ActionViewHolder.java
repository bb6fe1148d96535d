package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row with an action that shows progress while the action runs. */
public class ActionViewHolder extends RecyclerView.ViewHolder {
    public final View progress;

    public ActionViewHolder(View itemView, View progress) {
        super(itemView);
        this.progress = progress;
    }

    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }
}
