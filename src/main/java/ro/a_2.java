package ro;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.internal.util.ErrorMode;

/**
 * RxJava 2 ObservableConcatMapSingle under its minified name: one Single at a time, in order;
 * the error mode says when an error ends the stream.
 */
public final class a_2<T, R> extends go.o_2<R> {
    private final ObservableSource<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends SingleSource<? extends R>> mapper;
    private final ErrorMode errorMode;

    public a_2(ObservableSource<T> source, io.reactivex.functions.Function<? super T, ? extends SingleSource<? extends R>> mapper, ErrorMode errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        Observable<T> upstream = Observable.wrap(source);
        (errorMode == ErrorMode.IMMEDIATE ? upstream.<R>concatMapSingle(mapper) : upstream.<R>concatMapSingleDelayError(mapper, errorMode == ErrorMode.END)).subscribe(observer);
    }
}
