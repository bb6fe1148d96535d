package app.core.locator;

/** The reader's dependency component; Companion keeps the one the app's start built. */
public interface ReaderComponent {
    Holder Companion = new Holder();

    final class Holder {
        public ReaderComponent instance;
    }
}
