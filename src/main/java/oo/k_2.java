package oo;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleSource;

/** RxJava 2 CompletableFromSingle under its minified name: completes when the Single succeeds. */
public final class k_2<T> extends go.b_2 {
    private final SingleSource<T> single;

    public k_2(SingleSource<T> single) {
        this.single = single;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Single.wrap(single).ignoreElement().subscribe(observer);
    }
}
