package to;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/** RxJava 2 SingleDoFinally under the name its one caller gives it: the action runs once after success, error or dispose. */
public final class ZippedSingle<T> extends go.u_2<T> {
    private final SingleSource<T> source;
    private final io.reactivex.functions.Action onFinally;

    public ZippedSingle(SingleSource<T> source, io.reactivex.functions.Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.wrap(source).doFinally(onFinally).subscribe(observer);
    }
}
