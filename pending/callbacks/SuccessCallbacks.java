package callbacks;

import java.util.List;

import app.catalog.FeaturedContentRepository;
import app.core.Resource;

/** Success callback of the featured content load (kind 7): stored, then handed to the completion. */
public final class SuccessCallbacks implements jo.e_2<Object> {
    public final Object target;
    public final Object completion;
    public final int kind;

    public SuccessCallbacks(Object target, Object completion, int kind) {
        this.target = target;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void accept(Object items) {
        FeaturedContentRepository repository = (FeaturedContentRepository) target;
        repository.featuredContents = new Resource.Success<>((List) items, false);
        ((kotlin.jvm.functions.Function1) completion).invoke(repository.featuredContents);
    }
}
