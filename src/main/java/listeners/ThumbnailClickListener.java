package listeners;

import android.view.View;

import app.download.ui.ItemModel;

/** Opens a thumbnail's item for reading when the thumbnail is clicked. */
public final class ThumbnailClickListener implements View.OnClickListener {
    public final ItemModel model;
    public final View view;

    public ThumbnailClickListener(ItemModel model, View view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        model.onItemClick(view.getContext(), view, true);
    }
}
