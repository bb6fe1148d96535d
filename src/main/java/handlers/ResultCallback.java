/*
 * Casts its target to the catalog view model, wraps the loaded topic list in a successful
 * resource, and passes that same stored resource to the completion function.
 */
package handlers;

import java.util.List;

import app.catalog.CatalogViewModel;
import app.core.Resource;

/** Success callback of the topics load (kind 11): stored as loaded, then handed to the completion. */
public final class ResultCallback implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final Object completion;
    public final int kind;

    public ResultCallback(Object target, Object completion, int kind) {
        this.target = target;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void accept(Object topics) {
        CatalogViewModel repository = (CatalogViewModel) target;
        // The result is stored before the completion runs, so the completion and later readers see
        // the same Success object; a value that is not a List fails the cast.
        repository.topicsResult = new Resource.Success<>((List) topics, false);
        ((kotlin.jvm.functions.Function1) completion).invoke(repository.topicsResult);
    }
}
