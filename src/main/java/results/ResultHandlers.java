/*
 * Consumes a loaded list of featured publications: stores it in the repository as a successful
 * resource, then invokes the completion callback.
 */
package results;

import app.catalog.FeaturedContentRepository;
import app.core.Resource;

import java.util.List;

/** Stores the loaded featured publications in the repository (kind 7), then runs the completion. */
public final class ResultHandlers implements io.reactivex.functions.Consumer<List> {
    public final FeaturedContentRepository repository;
    public final Object completion;
    public final int kind;

    public ResultHandlers(FeaturedContentRepository repository, Object completion, int kind) {
        this.repository = repository;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void accept(List items) {
        // Replaces any earlier state; completion must be a kotlin Function0, or the cast throws
        // ClassCastException after the list is already stored.
        repository.featuredPublications = new Resource.Success<>(items, false);
        ((kotlin.jvm.functions.Function0) completion).invoke();
    }
}
