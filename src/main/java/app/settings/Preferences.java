package app.settings;

/** Choices of the publications hub; the user settings keep one as sorting. */
public final class Preferences {
    /** How the hub orders its newspapers: the catalog's own order, or the latest issue first. */
    public enum SortType { Default, Date }

    /** When set, newspapers keep the catalog's own order whatever sort type a screen picked. */
    public boolean useDefault;
}
