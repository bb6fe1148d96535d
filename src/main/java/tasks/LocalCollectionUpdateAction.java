package tasks;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import requests.UpdateCollectionRequest;

/** A collection the server does not know yet (kind 2) takes the update on the device alone. */
public final class LocalCollectionUpdateAction implements io.reactivex.functions.Action {
    public final UpdateCollectionRequest update;
    public final Collection collection;
    public final int kind;

    public LocalCollectionUpdateAction(UpdateCollectionRequest update, Collection collection, int kind) {
        this.update = update;
        this.collection = collection;
        this.kind = kind;
    }

    @Override
    public void run() {
        collection.name = update.name;
        collection.isPublic = update.isPublic;
    }
}
