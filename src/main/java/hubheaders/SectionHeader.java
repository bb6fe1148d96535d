package hubheaders;

/** A header row of a hub list; its type tells which section it heads. */
public final class SectionHeader {
    public enum Type { SEARCH_PUBLICATIONS }

    public final Type type;

    public SectionHeader(Type type) {
        this.type = type;
    }
}
