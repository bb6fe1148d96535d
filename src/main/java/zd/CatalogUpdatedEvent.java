package zd;

/** Posted on the app bus once the catalog's query or filters have changed; listeners reload what they show. */
public final class CatalogUpdatedEvent {
}
