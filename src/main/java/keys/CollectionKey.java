package keys;

/** Names a collection by its slug, e.g. in the list of recently used collections. */
public final class CollectionKey {

    public final String slug;

    public CollectionKey(String slug) {
        this.slug = slug;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CollectionKey && java.util.Objects.equals(slug, ((CollectionKey) other).slug);
    }

    @Override
    public int hashCode() {
        return slug != null ? slug.hashCode() : 0;
    }
}
