package app.updates;

/**
 * Tells a list presenter that one of its items changed.
 */
public final class UpdateEvent {
}
