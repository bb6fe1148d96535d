package jk;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/** Posted on the app bus when the reader acts on a collection label: type says what (0 delete, 1 new label, 3 edit). */
public final class CollectionEvent {
    public final int type;
    public final Collection collection;

    public CollectionEvent(int type, Collection collection) {
        this.type = type;
        this.collection = collection;
    }
}
