package results;

/** What the collections dialog reports back: the action taken and the collection it was taken on. */
public final class CollectionResult {
    public final int action;
    public final Object collection;

    public CollectionResult(int action, Object collection) {
        this.action = action;
        this.collection = collection;
    }
}
