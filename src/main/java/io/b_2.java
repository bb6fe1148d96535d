package io;

/** RxJava 2 Disposable under its minified name. */
public interface b_2 extends io.reactivex.disposables.Disposable {
}
