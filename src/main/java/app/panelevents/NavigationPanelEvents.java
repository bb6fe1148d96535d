package app.panelevents;

/**
 * Events for the page navigation panel.
 */
public final class NavigationPanelEvents {
    private NavigationPanelEvents() {
    }

    /** Asks the panel to show its placeholder instead of page content. */
    public static final class Placeholder {
    }
}
