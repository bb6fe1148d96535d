package callbacks;

import java.util.List;

import app.catalog.FeaturedContentRepository;
import app.core.Resource;

/** Success callbacks: the featured content load (kind 7) is stored, then handed to the completion; a checked code (kind 15) goes to its verification screen. */
public final class SuccessCallbacks implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final Object completion;
    public final int kind;

    public SuccessCallbacks(Object target, Object completion, int kind) {
        this.target = target;
        this.completion = completion;
        this.kind = kind;
    }

    public SuccessCallbacks(Object target, int kind) {
        this(target, null, kind);
    }

    @Override
    public void accept(Object items) {
        if (kind == 15) {
            ((verification.VerificationFragment) target).onVerified(items);
            return;
        }
        FeaturedContentRepository repository = (FeaturedContentRepository) target;
        repository.featuredContents = new Resource.Success<>((List) items, false);
        ((kotlin.jvm.functions.Function1) completion).invoke(repository.featuredContents);
    }
}
