package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/** RxJava 2 CompletableConcatArray under its minified name. */
public final class l_2 extends go.b_2 {
    private final CompletableSource[] sources;

    public l_2(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.concatArray(sources).subscribe(observer);
    }
}
