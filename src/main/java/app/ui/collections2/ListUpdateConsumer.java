/*
 * A consumer that updates a CollectionEditDialog from a stream. Mode 0 installs a loaded adapter,
 * and other modes respond to a collections-changed event by refreshing the done button.
 */
package app.ui.collections2;

import app.collectionevents.CollectionsChangedEvent;
import zk.CollectionAdapter;

public final class ListUpdateConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final CollectionEditDialog owner;

    public ListUpdateConsumer(final CollectionEditDialog parentDialog,
                              final int mode) {
        this.mode = mode;
        this.owner = parentDialog;
    }

    @Override
    public void accept(final Object payload) {
        switch (mode) {
            case 0: {
                final CollectionEditDialog dialog = owner;
                // The adapter must be stored before onLoaded, because onLoaded calls
                // updateButtons, which reads the collections from dialog.adapter.
                final CollectionAdapter adapter = dialog.adapter = (CollectionAdapter) payload;
                dialog.bookmarkList.setAdapter(adapter);
                dialog.onLoaded();
                break;
            }
            default: {
                final CollectionEditDialog dialog = owner;
                final CollectionsChangedEvent event = (CollectionsChangedEvent) payload;

                // The event's content is not used; any change simply re-evaluates the done button.
                dialog.updateButtons();
                break;
            }
        }
    }
}
