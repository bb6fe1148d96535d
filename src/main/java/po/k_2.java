/*
 * Passes on only those items of a Publisher for which the predicate holds, with a separate source
 * subscription for each subscriber.
 */
package po;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** RxJava 2 FlowableFilter under its minified name. */
public final class k_2<T> extends go.i_2<T> {
    private final Publisher<T> source;
    private final io.reactivex.functions.Predicate<? super T> predicate;

    public k_2(Publisher<T> source, io.reactivex.functions.Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        // A rejected item is dropped, and filter requests a replacement from the source so the
        // subscriber's demand is still met.
        Flowable.fromPublisher(source).filter(predicate::test).subscribe(subscriber);
    }
}
