package to;

import io.reactivex.CompletableSource;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** RxJava 2 SingleDelayWithCompletable under its minified name: the Single starts after the Completable ends. */
public final class d_2<T> extends go.u_2<T> {
    private final SingleSource<T> source;
    private final CompletableSource other;

    public d_2(SingleSource<T> source, CompletableSource other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.wrap(source).delaySubscription(other).subscribe(observer);
    }
}
