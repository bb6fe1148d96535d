package so;

import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

/** RxJava 2 ObservableEmpty under its minified name; b is the one instance. */
public final class i_2 extends go.o_2<Object> {
    public static final i_2 b = new i_2();

    private i_2() {
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }
}
