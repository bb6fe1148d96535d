package library;

/** The catalog screens' dependency graph, handed to the article graph. */
public interface CatalogComponent {
}
