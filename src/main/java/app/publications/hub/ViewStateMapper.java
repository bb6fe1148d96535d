package app.publications.hub;

import app.core.Resource;

/**
 * Maps each Resource through toBooleanState. Input of any other type fails the cast.
 */
public final class ViewStateMapper implements androidx.arch.core.util.Function {
    public final SearchViewModel2 owner;

    public ViewStateMapper(SearchViewModel2 searchViewModel2) {
        this.owner = searchViewModel2;
    }

    @Override
    public final Object apply(Object o) {
        SearchViewModel2 owner = this.owner;
        Resource resource = (Resource) o;
        return owner.toBooleanState(resource);
    }
}
