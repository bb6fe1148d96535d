package po;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** RxJava 2 FlowableDetach under its minified name: onTerminateDetach, the subscriber is let go at the end. */
public final class e_2<T> extends go.i_2<T> {
    private final Publisher<T> source;

    public e_2(Publisher<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        Flowable.fromPublisher(source).onTerminateDetach().subscribe(subscriber);
    }
}
