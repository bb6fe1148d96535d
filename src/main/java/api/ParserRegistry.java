package api;

import java.util.ArrayList;

/** The parsers registered for server answers beside the article parser. */
public final class ParserRegistry {
    public static final ArrayList<Object> parsers = new ArrayList<>();

    private ParserRegistry() {
    }
}
