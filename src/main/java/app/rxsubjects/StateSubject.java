package app.rxsubjects;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Holds the latest state and hands it to each new subscriber, then every later state.
 */
public final class StateSubject<T> {
    private final BehaviorSubject<T> subject = BehaviorSubject.create();

    public final void publish(T state) {
        subject.onNext(state);
    }

    public final Disposable subscribe(Consumer<? super T> consumer) {
        return subject.subscribe(consumer);
    }
}
