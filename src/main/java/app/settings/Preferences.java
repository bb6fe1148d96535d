package app.settings;

/** Choices of the publications hub. */
public final class Preferences {
    /** How the hub orders its newspapers: the catalog's own order, or the latest issue first. */
    public enum SortType { Default, Date }

    private Preferences() {
    }
}
