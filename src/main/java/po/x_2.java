package po;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** RxJava 2 FlowableOnBackpressureLatest under its minified name: a slow subscriber gets the latest item. */
public final class x_2<T> extends go.i_2<T> {
    private final Publisher<T> source;

    public x_2(Publisher<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        Flowable.fromPublisher(source).onBackpressureLatest().subscribe(subscriber);
    }
}
