package app.collectionevents;

/**
 * Posted on the app bus when the reader's collections change or one is tapped in a collections list: action says
 * what (4: the collection was picked), collection which one; lists that only reload react to its type alone.
 */
public final class CollectionsChangedEvent {
    public final int action;
    public final Object collection;

    public CollectionsChangedEvent() {
        this(0, null);
    }

    public CollectionsChangedEvent(int action, Object collection) {
        this.action = action;
        this.collection = collection;
    }
}
