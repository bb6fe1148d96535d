package po;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** RxJava 2 FlowableSerialized under its minified name: serialize(), the items reach the subscriber one at a time. */
public final class g0_2<T> extends go.i_2<T> {
    private final Publisher<T> source;

    public g0_2(Publisher<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        Flowable.fromPublisher(source).serialize().subscribe(subscriber);
    }
}
