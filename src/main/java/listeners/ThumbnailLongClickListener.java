package listeners;

import android.view.View;

import app.download.ui.LibraryItemViewModel;

/** A long press on a library item toggles its selection. */
public final class ThumbnailLongClickListener implements View.OnLongClickListener {
    public final LibraryItemViewModel model;

    public ThumbnailLongClickListener(LibraryItemViewModel model) {
        this.model = model;
    }

    @Override
    public boolean onLongClick(View v) {
        model.toggleSelection();
        return true;
    }
}
