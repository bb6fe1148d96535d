package search;

/** Which search a result comes from. */
public enum ResultSource {
    PublicationsSearch
}
