/*
 * Holds no data at all; an instance is distinguished purely by its type.
 */
package app.events;

public final class CatalogUpdatedEvent {
}
