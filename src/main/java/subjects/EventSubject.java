/*
 * Wraps an RxJava PublishSubject: publish pushes an event only to the consumers subscribed at that
 * moment, so later subscribers never see earlier events. subscribe and listen register a consumer
 * the same way, and the returned Disposable stops its delivery.
 */
package subjects;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import streams.EventStream;

/** Hands each published event to the listeners present at that time. */
public final class EventSubject<T> implements EventStream<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    public void publish(T event) {
        subject.onNext(event);
    }

    public Disposable subscribe(Consumer<? super T> consumer) {
        return subject.subscribe(consumer);
    }

    @Override
    public Disposable listen(Consumer<? super T> consumer) {
        return subject.subscribe(consumer);
    }
}
