package adapters;

import app.ui.collections2.CollectionEditDialog;

/** A collection was created or renamed (mode 2): the dialog goes back to its list, loaded again. */
public final class SuccessConsumer implements io.reactivex.functions.Consumer<Object> {
    public final CollectionEditDialog dialog;
    public final int mode;

    public SuccessConsumer(CollectionEditDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void accept(Object result) {
        dialog.dismissProgress();
        dialog.editingCollection = null;
        dialog.showBookmarkMode();
        dialog.refreshCollections();
    }
}
