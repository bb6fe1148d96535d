/*
 * Has no fields or methods, so only its class identifies it.
 */
package app.events;

public final class LibraryUpdatedEvent {
}
