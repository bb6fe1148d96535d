/*
 * A class with no fields or methods; only its type is informative.
 */
package app.events;

public final class BundlesUpdatedEvent {
}
