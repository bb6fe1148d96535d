package app.collections;

import java.util.ArrayList;
import java.util.List;

/** Collects the texts of repeated elements while a document is parsed. */
public final class TextCollector {
    public final List<String> items = new ArrayList<>();
}
