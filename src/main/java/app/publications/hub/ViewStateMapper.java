/*
 * Maps each value the same way as the item-state mapper: it is cast to Resource and passed to the
 * owner's toBooleanState, whose result becomes the mapped LiveData value.
 */
package app.publications.hub;

import app.core.Resource;

public final class ViewStateMapper implements androidx.arch.core.util.Function {
    public final CombinedSearchViewModel owner;

    public ViewStateMapper(CombinedSearchViewModel searchViewModel2) {
        this.owner = searchViewModel2;
    }

    @Override
    public final Object apply(Object o) {
        CombinedSearchViewModel owner = this.owner;
        Resource resource = (Resource) o;
        return owner.toBooleanState(resource);
    }
}
