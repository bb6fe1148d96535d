package app.publications.hub;

import app.core.Resource;

/**
 * Same mapping as ViewStateMapper: a Resource becomes toBooleanState's result, and any other input
 * fails the cast.
 */
public final class ItemStateMapper implements androidx.arch.core.util.Function {
    public final SearchViewModel2 owner;

    public ItemStateMapper(SearchViewModel2 searchViewModel2) {
        this.owner = searchViewModel2;
    }

    @Override
    public final Object apply(Object o) {
        SearchViewModel2 owner = this.owner;
        Resource resource = (Resource) o;
        return owner.toBooleanState(resource);
    }
}
