/*
 * Defines nothing inside; the type alone is what an instance conveys.
 */
package app.events;

public final class StateEvent {
}
