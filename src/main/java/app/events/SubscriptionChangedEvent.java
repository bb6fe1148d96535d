package app.events;

import java.util.List;

import app.model.newspaper.CatalogManager;

/** Posted by a catalog manager with the items it now holds. */
public final class SubscriptionChangedEvent {
    public final CatalogManager catalog;
    public final List items;

    public SubscriptionChangedEvent(CatalogManager catalog, List items) {
        this.catalog = catalog;
        this.items = items;
    }
}
