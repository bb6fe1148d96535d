/*
 * An empty class: no state, no behaviour, just a distinct type.
 */
package app.events;

public final class LibraryChangedEvent {
}
