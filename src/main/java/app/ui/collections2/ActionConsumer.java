/*
 * A consumer whose mode picks how a CollectionEditDialog reacts to a stream value. Mode 0 shows a
 * failure as an error. Mode 1 turns a bus CollectionEvent into a delete, new-label, edit-label or
 * button-refresh action. Every other mode dismisses the progress dialog before showing the error.
 * In the dialog code shown, mode 0 handles collection-loading errors, mode 1 handles bus events
 * and mode 2 handles delete failures.
 */
package app.ui.collections2;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import jk.CollectionEvent;

public final class ActionConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final CollectionEditDialog owner;

    public ActionConsumer(final CollectionEditDialog parentDialog,
                          final int mode) {
        this.mode = mode;
        this.owner = parentDialog;
    }

    @Override
    public void accept(final Object payload) {
        switch (mode) {
            case 0: {
                owner.showError((Throwable) payload);
                break;
            }
            case 1: {
                final CollectionEditDialog dialog = owner;
                final CollectionEvent event = (CollectionEvent) payload;

                // Event types not listed here, such as 2 or 4, are ignored.
                switch (event.type) {
                    // delete requested: ask for confirmation
                    case 0: {
                        // Passes proceed false and no completion callback.
                        dialog.deleteCollection(event.collection, null, false);
                        break;
                    }
                    // new label form
                    case 1: {
                        dialog.resetForm();
                        break;
                    }
                    // edit an existing label
                    case 3: {
                        final Collection collection = event.collection;
                        // resetForm runs first because it hides the delete button and, through
                        // showMode, clears editingCollection. The lines after it overwrite that
                        // state, so editingCollection must be set last.
                        dialog.resetForm();
                        // Delete is offered only for collections of type 2.
                        dialog.deleteLabelButton.setVisibility(collection.type == 2 ? View.VISIBLE : View.GONE);
                        dialog.labelNameInput.getEditText().setText(collection.name);
                        dialog.labelNameInput.setError(null);
                        dialog.makePublicCheck.setChecked(collection.isPublic);
                        dialog.editingCollection = collection;
                        break;
                    }
                    case 5: {
                        dialog.updateButtons();
                        break;
                    }
                }
                break;
            }
            default: {
                final CollectionEditDialog dialog = owner;
                final Throwable error = (Throwable) payload;

                dialog.dismissProgress();
                dialog.showError(error);
                break;
            }
        }
    }
}
