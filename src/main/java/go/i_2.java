/*
 * Extends Flowable, and each operator method returns an i_2, so chains keep these short names.
 * adopt keeps an existing i_2 and wraps any other Publisher in Wrapped, whose subscribeActual
 * passes the subscriber straight to the source. The two subscribe methods return their subscriber
 * as the Disposable.
 */
package go;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import java.util.concurrent.TimeUnit;

/** RxJava 2 Flowable under its minified name; each member hands on to io.reactivex.Flowable. */
public abstract class i_2<T> extends Flowable<T> {

    /** bufferSize */
    public static final int b = Flowable.bufferSize();

    /** debounce, in milliseconds */
    public final i_2<T> f(long timeoutMillis) {
        // An item is emitted only after timeoutMillis of quiet follows it. With 300, items at 0,
        // 100 and 500 ms give only the ones at 100 and 500.
        return adopt(debounce(timeoutMillis, TimeUnit.MILLISECONDS, cp.a_2.b));
    }

    /** delay, on the computation scheduler */
    public final i_2<T> g(long delay, TimeUnit unit) {
        return adopt(delay(delay, unit, cp.a_2.b));
    }

    /** filter */
    public final i_2<T> h(io.reactivex.functions.Predicate<? super T> predicate) {
        return adopt(filter(predicate::test));
    }

    /** flatMap */
    public final <R> i_2<R> i(io.reactivex.functions.Function<? super T, ? extends Publisher<? extends R>> mapper) {
        return adopt(flatMap(mapper));
    }

    /** observeOn */
    public final i_2<T> j(io.reactivex.Scheduler scheduler) {
        return adopt(observeOn(scheduler));
    }

    /** subscribeOn */
    public final i_2<T> p(io.reactivex.Scheduler scheduler) {
        return adopt(subscribeOn(scheduler));
    }

    /** subscribe(onNext) */
    public final io.reactivex.disposables.Disposable k(io.reactivex.functions.Consumer<? super T> onNext) {
        // onNext gets each item. The error slot takes lo.a_2.e in place of a consumer from the
        // caller. The subscriber itself is returned as the Disposable.
        wo.c_2<T> subscriber = new wo.c_2<>(onNext, lo.a_2.e);
        subscribe(subscriber);
        return subscriber;
    }

    /** subscribe(onNext, onError) */
    public final io.reactivex.disposables.Disposable l(io.reactivex.functions.Consumer<? super T> onNext, io.reactivex.functions.Consumer<? super Throwable> onError) {
        wo.c_2<T> subscriber = new wo.c_2<>(onNext, onError);
        subscribe(subscriber);
        return subscriber;
    }

    static <T> i_2<T> adopt(Publisher<T> source) {
        // An i_2 passes through unwrapped, so repeated adopt calls don't stack Wrapped layers.
        return source instanceof i_2 ? (i_2<T>) source : new Wrapped<>(source);
    }

    private static final class Wrapped<T> extends i_2<T> {
        private final Publisher<T> source;

        Wrapped(Publisher<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(Subscriber<? super T> subscriber) {
            source.subscribe(subscriber);
        }
    }
}
