package app.listing;

/** An item that lists by its name. */
public interface NamedItem {
    String getName();
}
