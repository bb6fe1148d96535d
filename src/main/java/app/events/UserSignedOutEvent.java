/*
 * Holds one CatalogManager in a final field set by the constructor.
 */
package app.events;

import app.model.newspaper.CatalogManager;

public final class UserSignedOutEvent {
    public final CatalogManager catalog;

    public UserSignedOutEvent(CatalogManager catalog) {
        this.catalog = catalog;
    }
}
