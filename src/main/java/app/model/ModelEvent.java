package app.model;

/**
 * Posted when the open issue's reading model changes, so views showing it redraw.
 */
public final class ModelEvent {
}
