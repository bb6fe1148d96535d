package display;

/** How an article list shows its items; DEFAULT is the list's own layout. */
public enum DisplayMode {
    DEFAULT
}
