/*
 * Runs a consumer on each item of a Publisher before passing the item on, and subscribes to the
 * source anew for each subscriber.
 */
package po;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** RxJava 2 FlowableDoOnEach under its minified name, as doOnNext. */
public final class f<T> extends go.i_2<T> {
    private final Publisher<T> source;
    private final io.reactivex.functions.Consumer<? super T> onNext;

    public f(Publisher<T> source, io.reactivex.functions.Consumer<? super T> onNext) {
        this.source = source;
        this.onNext = onNext;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        // An exception thrown by onNext cancels the source and reaches the subscriber as onError.
        Flowable.fromPublisher(source).doOnNext(onNext).subscribe(subscriber);
    }
}
