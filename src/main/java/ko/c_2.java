package ko;

/** RxJava 2 EmptyDisposable under its minified name: a disposable that holds nothing. */
public enum c_2 implements io.reactivex.disposables.Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
