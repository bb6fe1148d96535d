package app.library;

/** A check on the library whose answer a Single emits when subscribed. */
public interface LibraryCheck {
    Boolean run();
}
