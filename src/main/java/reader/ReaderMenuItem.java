package reader;

/** One entry of the reader's settings menu: which setting it switches and the title it shows. */
public final class ReaderMenuItem {
    public final int id;
    public final String title;

    public ReaderMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
