package app.collectionevents;

/** Posted on the app bus when the reader's collections change; listeners react to its type alone. */
public final class CollectionsChangedEvent {
}
