package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/** RxJava 2 CompletableMergeIterable under its minified name. */
public final class b_2 extends go.b_2 {
    private final Iterable<? extends CompletableSource> sources;

    public b_2(Iterable<? extends CompletableSource> sources) {
        this.sources = sources;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.merge(sources).subscribe(observer);
    }
}
