/*
 * Converts each item of a Publisher to R with mapper and sends the result on, subscribing to the
 * source anew for each subscriber.
 */
package po;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** RxJava 2 FlowableMap under its minified name. */
public final class s_2<T, R> extends go.i_2<R> {
    private final Publisher<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends R> mapper;

    public s_2(Publisher<T> source, io.reactivex.functions.Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> subscriber) {
        // A null returned by mapper, or an exception it throws, cancels the source and ends the
        // stream with onError.
        Flowable.fromPublisher(source).map(mapper).subscribe(subscriber);
    }
}
