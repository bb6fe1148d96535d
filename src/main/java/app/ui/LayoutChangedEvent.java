package app.ui;

/** Posted on the event bus when the screen layout changes (size or orientation). */
public final class LayoutChangedEvent {
}
