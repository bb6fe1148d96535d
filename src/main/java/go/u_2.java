/*
 * Extends Single and returns u_2, o_2 or i_2 from its operators, so chains keep these short names
 * across types. Most operators call the Single method and pass the result to adopt, which keeps an
 * existing u_2 and wraps any other SingleSource in Wrapped. map, flatMap and doOnSuccess build
 * to.r, to.m_2 and to.k_2 directly instead, so each of those must extend u_2 to be returned here.
 * The subscribe methods create an observer, subscribe it, and return it as the Disposable.
 */
package go;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

/** RxJava 2 Single under its minified name; each member hands on to io.reactivex.Single. */
public abstract class u_2<T> extends Single<T> {

    /** just */
    public static <T> u_2<T> s(T item) {
        // The item is fixed when the single is built, and every subscriber gets that same item.
        return adopt(Single.just(item));
    }

    /** fromCallable */
    public static <T> u_2<T> r(Callable<? extends T> callable) {
        // The callable runs once per subscription, and an exception it throws becomes the error.
        return adopt(Single.fromCallable(callable));
    }

    /** error */
    public static <T> u_2<T> n(Throwable error) {
        return adopt(Single.<T>error(error));
    }

    /** zip of two */
    public static <T1, T2, R> u_2<R> H(SingleSource<? extends T1> first, SingleSource<? extends T2> second, jo.c_2<? super T1, ? super T2, ? extends R> zipper) {
        // zipper::j adapts the jo.c_2 to the BiFunction that zip takes. Both sources must succeed,
        // and the first error ends the whole zip.
        return adopt(Single.zip(first, second, zipper::j));
    }

    /** zip of six */
    public static <T1, T2, T3, T4, T5, T6, R> u_2<R> G(SingleSource<? extends T1> s1, SingleSource<? extends T2> s2, SingleSource<? extends T3> s3, SingleSource<? extends T4> s4, SingleSource<? extends T5> s5, SingleSource<? extends T6> s6, io.reactivex.functions.Function6<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? super T6, ? extends R> zipper) {
        return adopt(Single.zip(s1, s2, s3, s4, s5, s6, zipper));
    }

    /** zip of an Iterable */
    public static <T, R> u_2<R> I(Iterable<? extends SingleSource<? extends T>> sources, io.reactivex.functions.Function<? super Object[], ? extends R> zipper) {
        return adopt(Single.zip(sources, zipper));
    }

    /** zipArray */
    @SafeVarargs
    public static <T, R> u_2<R> J(io.reactivex.functions.Function<? super Object[], ? extends R> zipper, SingleSource<? extends T>... sources) {
        return adopt(Single.zipArray(zipper, sources));
    }

    /** subscribeOn */
    public final u_2<T> D(io.reactivex.Scheduler scheduler) {
        return adopt(subscribeOn(scheduler));
    }

    /** observeOn */
    public final u_2<T> u(io.reactivex.Scheduler scheduler) {
        return adopt(observeOn(scheduler));
    }

    /** map */
    public final <R> u_2<R> t(io.reactivex.functions.Function<? super T, ? extends R> mapper) {
        return new to.r<>(this, mapper);
    }

    /** onErrorReturn */
    public final u_2<T> w(io.reactivex.functions.Function<? super Throwable, ? extends T> valueSupplier) {
        // The function turns any error into a value, so the returned single succeeds instead of
        // failing.
        return adopt(onErrorReturn(valueSupplier::apply));
    }

    /** flatMap */
    public final <R> u_2<R> o(io.reactivex.functions.Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return new to.m_2<>(this, mapper);
    }

    /** flatMapObservable */
    public final <R> o_2<R> q(io.reactivex.functions.Function<? super T, ? extends io.reactivex.ObservableSource<? extends R>> mapper) {
        // Crosses to o_2 through o_2.adopt, so the chain carries on with the observable's short
        // names.
        return o_2.adopt(flatMapObservable(mapper));
    }

    /** onTerminateDetach: the names follow the sorted members (w onErrorReturn, z retryWhen), and no retry() is kept */
    public final u_2<T> y() {
        return adopt(onTerminateDetach());
    }

    /** retryWhen */
    public final u_2<T> z(io.reactivex.functions.Function<? super i_2<Throwable>, ? extends org.reactivestreams.Publisher<?>> handler) {
        // The errors stream is wrapped as an i_2 before the handler sees it, so the handler can
        // use i_2's names. The single is subscribed again each time the handler's publisher emits
        // an item.
        return adopt(retryWhen(errors -> handler.apply(i_2.adopt(errors))));
    }

    /** toFlowable */
    public final i_2<T> E() {
        // The single's value is emitted once, then completion follows; the result is adopted into
        // i_2.
        return i_2.adopt(toFlowable());
    }

    /** compose */
    public final <R> u_2<R> g(io.reactivex.SingleTransformer<? super T, ? extends R> transformer) {
        return adopt(compose(transformer));
    }

    /** doOnError */
    public final u_2<T> k(io.reactivex.functions.Consumer<? super Throwable> onError) {
        return adopt(doOnError(onError));
    }

    /** doOnSuccess */
    public final u_2<T> m(io.reactivex.functions.Consumer<? super T> onSuccess) {
        return new to.k_2<>(this, onSuccess);
    }

    /** toObservable */
    public final o_2<T> F() {
        return o_2.adopt(toObservable());
    }

    /** subscribe */
    public final void d(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** subscribe(BiConsumer): the callback gets (value, null) or (null, error). */
    public final io.reactivex.disposables.Disposable A(io.reactivex.functions.BiConsumer<? super T, ? super Throwable> onCallback) {
        // The observer that receives the outcome is also the Disposable returned to the caller.
        no.d_2<T> observer = new no.d_2<>(onCallback);
        subscribe(observer);
        return observer;
    }

    /** subscribe(onSuccess, onError) */
    public final io.reactivex.disposables.Disposable B(io.reactivex.functions.Consumer<? super T> onSuccess, io.reactivex.functions.Consumer<? super Throwable> onError) {
        no.g_2<T> observer = new no.g_2<>(onSuccess, onError);
        subscribe(observer);
        return observer;
    }

    /** blockingGet */
    public final T f() {
        // Holds the calling thread until success and then returns the value; an error is thrown
        // from here instead.
        return blockingGet();
    }

    static <T> u_2<T> adopt(SingleSource<T> source) {
        // The instanceof test lets an existing u_2 pass through, so each adopt call adds at most
        // one Wrapped.
        return source instanceof u_2 ? (u_2<T>) source : new Wrapped<>(source);
    }

    private static final class Wrapped<T> extends u_2<T> {
        private final SingleSource<T> source;

        Wrapped(SingleSource<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(SingleObserver<? super T> observer) {
            // Subscription goes straight to the stored source, so Wrapped adds no behaviour of its
            // own.
            source.subscribe(observer);
        }
    }
}
