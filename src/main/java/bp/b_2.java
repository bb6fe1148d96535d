package bp;

import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Subscriber;

/** RxJava 2 PublishProcessor under its minified name; the work goes to the served processor it holds. */
public final class b_2<T> extends go.i_2<T> {
    private final PublishProcessor<T> processor = PublishProcessor.create();

    /** onNext */
    public void q(T value) {
        processor.onNext(value);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        processor.subscribe(subscriber);
    }
}
