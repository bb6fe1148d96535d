package handlers;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

/** The hub's profile load (mode 11): the fetched profile is all the work, so the step completes with it. */
public final class ServiceMapper implements io.reactivex.functions.Function<Object, CompletableSource> {
    public final Object target;
    public final int mode;

    public ServiceMapper(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public CompletableSource apply(Object profile) {
        return Completable.complete();
    }
}
