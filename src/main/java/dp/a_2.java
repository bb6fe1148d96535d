/*
 * Serves Observers from a held BehaviorSubject: subscribeActual attaches each one to it, and the
 * Observer methods pass every signal on to it. A new subscriber therefore first gets the latest
 * value, then every later one. c and onNext both send a value. u builds an instance that starts
 * with a value; v and w read the current value.
 */
package dp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/** RxJava 2 BehaviorSubject under its minified name; the work goes to the served subject it holds. */
public final class a_2<T> extends go.o_2<T> implements Observer<T> {
    private final BehaviorSubject<T> subject;

    public a_2() {
        // Starts with no value, so w is false until the first value is sent.
        this(BehaviorSubject.<T>create());
    }

    private a_2(BehaviorSubject<T> subject) {
        this.subject = subject;
    }

    /** createDefault */
    public static <T> a_2<T> u(T defaultValue) {
        // For example, after u(0) a new subscriber gets 0 at once, before any value sent with c.
        return new a_2<>(BehaviorSubject.createDefault(defaultValue));
    }

    /** onNext */
    public void c(T value) {
        subject.onNext(value);
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    /** getValue */
    public T v() {
        // Returns null when no value has been sent yet, and also after the subject has terminated.
        return subject.getValue();
    }

    /** hasValue */
    public boolean w() {
        return subject.hasValue();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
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
