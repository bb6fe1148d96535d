package dp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/** RxJava 2 PublishSubject under its minified name; the work goes to the served subject it holds. */
public final class b_2<T> extends go.o_2<T> implements Observer<T> {
    /**
     * Subscribers get only the values sent after they subscribe; nothing is replayed.
     */
    private final PublishSubject<T> subject = PublishSubject.create();

    /** onNext */
    public void c(T value) {
        subject.onNext(value);
    }

    /** hasObservers */
    public boolean u() {
        // Tells whether anyone is listening now, so callers can check before sending a value that
        // would reach no one.
        return subject.hasObservers();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Each observer is attached straight to the held subject.
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }
}
