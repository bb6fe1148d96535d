/*
 * Maps the source's success value to a Completable, and the observer completes when that
 * Completable does. An error from the Single, the mapper or the Completable goes to the observer,
 * and the value itself is never passed on.
 */
package to;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;

/** RxJava 2 SingleFlatMapCompletable under its minified name. */
public final class n_2<T> extends go.b_2 {
    private final SingleSource<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends CompletableSource> mapper;

    public n_2(SingleSource<T> source, io.reactivex.functions.Function<? super T, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Single.wrap(source).flatMapCompletable(mapper).subscribe(observer);
    }
}
