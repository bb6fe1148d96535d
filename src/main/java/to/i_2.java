package to;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** RxJava 2 SingleDoOnSubscribe under its minified name. */
public final class i_2<T> extends go.u_2<T> {
    private final SingleSource<T> source;
    private final jo.e_2<? super io.reactivex.disposables.Disposable> onSubscribe;

    public i_2(SingleSource<T> source, jo.e_2<? super io.reactivex.disposables.Disposable> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.wrap(source).doOnSubscribe(onSubscribe).subscribe(observer);
    }
}
