/*
 * LiveData mapping function that casts each incoming value to a Resource and returns the owner's
 * toBooleanState for it. A value of any other type makes the cast throw.
 */
package app.publications.hub;

import app.core.Resource;

public final class ItemStateMapper implements androidx.arch.core.util.Function {
    public final CombinedSearchViewModel owner;

    public ItemStateMapper(CombinedSearchViewModel searchViewModel2) {
        this.owner = searchViewModel2;
    }

    @Override
    public final Object apply(Object o) {
        CombinedSearchViewModel owner = this.owner;
        Resource resource = (Resource) o;
        return owner.toBooleanState(resource);
    }
}
