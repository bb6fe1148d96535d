package app.search;

/** A publication found by a search, known by its cid. */
public final class PublicationEntry {
    public final String id;

    public PublicationEntry(String id) {
        this.id = id;
    }
}
