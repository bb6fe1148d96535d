package app.widgets;

/** Reloads its content when asked. */
public interface Refresher {
    void refresh();
}
