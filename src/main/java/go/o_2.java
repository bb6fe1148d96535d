/*
 * Extends Observable and returns o_2 or u_2 from its operators, so chains keep these short names.
 * Factories and operators call the Observable method and pass the result to adopt; toList crosses
 * to u_2 through u_2.adopt. The subscribe methods build an observer, subscribe it, and give it
 * back as the Disposable.
 */
package go;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** RxJava 2 Observable under its minified name; each member hands on to io.reactivex.Observable. */
public abstract class o_2<T> extends Observable<T> {

    /** fromIterable */
    public static <T> o_2<T> k(Iterable<? extends T> items) {
        // Each element of the iterable is emitted in its order, followed by completion. An empty
        // iterable just completes.
        return adopt(Observable.fromIterable(items));
    }

    /** just */
    public static <T> o_2<T> l(T item) {
        return adopt(Observable.just(item));
    }

    /** error */
    public static <T> o_2<T> i(Throwable error) {
        return adopt(Observable.<T>error(error));
    }

    /** combineLatest of two */
    public static <T1, T2, R> o_2<R> e(ObservableSource<? extends T1> first, ObservableSource<? extends T2> second, jo.c_2<? super T1, ? super T2, ? extends R> combiner) {
        // combiner::j turns the jo.c_2 into the BiFunction that combineLatest takes. Nothing is
        // emitted until both sources have given a value; after that, each new value from either
        // source pairs with the other's latest. If first gives A and then B before second gives 1,
        // the first output combines B and 1.
        return adopt(Observable.combineLatest(first, second, combiner::j));
    }

    /** combineLatest of an array */
    @SafeVarargs
    public static <T, R> o_2<R> f(io.reactivex.functions.Function<? super Object[], ? extends R> combiner, int bufferSize, ObservableSource<? extends T>... sources) {
        // bufferSize is the prefetch for the sources. combiner gets an array of the latest values
        // in source order.
        return adopt(Observable.combineLatest(combiner, bufferSize, sources));
    }

    /** flatMap */
    public final <R> o_2<R> j(io.reactivex.functions.Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return adopt(flatMap(mapper));
    }

    /** map */
    public final <R> o_2<R> m(io.reactivex.functions.Function<? super T, ? extends R> mapper) {
        return adopt(map(mapper));
    }

    /** observeOn */
    public final o_2<T> n(io.reactivex.Scheduler scheduler) {
        return adopt(observeOn(scheduler));
    }

    /** subscribeOn */
    public final o_2<T> s(io.reactivex.Scheduler scheduler) {
        return adopt(subscribeOn(scheduler));
    }

    /** toList */
    public final u_2<java.util.List<T>> t() {
        return u_2.adopt(toList());
    }

    /** subscribe(onNext) */
    public final io.reactivex.disposables.Disposable o(io.reactivex.functions.Consumer<? super T> onNext) {
        // Works like q, with the lo.a_2 values filling the error, complete and subscribe slots.
        return q(onNext, lo.a_2.e, lo.a_2.c, lo.a_2.d);
    }

    /** subscribe(onNext, onError, onComplete, onSubscribe) */
    public final io.reactivex.disposables.Disposable q(io.reactivex.functions.Consumer<? super T> onNext, io.reactivex.functions.Consumer<? super Throwable> onError, io.reactivex.functions.Action onComplete, io.reactivex.functions.Consumer<? super io.reactivex.disposables.Disposable> onSubscribe) {
        no.j_2<T> observer = new no.j_2<>(onNext, onError, onComplete, onSubscribe);
        subscribe(observer);
        return observer;
    }

    static <T> o_2<T> adopt(ObservableSource<T> source) {
        // Keeps an o_2 unwrapped, so chained operators don't nest Wrapped layers.
        return source instanceof o_2 ? (o_2<T>) source : new Wrapped<>(source);
    }

    private static final class Wrapped<T> extends o_2<T> {
        private final ObservableSource<T> source;

        Wrapped(ObservableSource<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            source.subscribe(observer);
        }
    }
}
