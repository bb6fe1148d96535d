package analytics;

/** Where a search was started from. */
public enum SearchSources {
    Catalog, Home, Library, Reader, Other;

    /** The source of the given name (any case), else Other. */
    public static SearchSources from(Object source) {
        if (source != null) {
            for (SearchSources value : values()) {
                if (value.name().equalsIgnoreCase(String.valueOf(source))) return value;
            }
        }
        return Other;
    }
}
