package operators;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** A go.u_2 that runs its source once, on the first subscription, and gives every subscriber that result. */
public final class CachedSingle<T> extends go.u_2<T> {
    private final Single<T> cached;

    public CachedSingle(SingleSource<T> source) {
        cached = Single.wrap(source).cache();
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        cached.subscribe(observer);
    }
}
