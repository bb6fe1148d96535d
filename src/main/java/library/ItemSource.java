package library;

/** Loads the items of a list when asked, off the main thread. */
public interface ItemSource {
    Object load();
}
