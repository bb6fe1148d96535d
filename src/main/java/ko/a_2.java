package ko;

/** RxJava 2 DisposableContainer under its minified name; io.a_2 is one. */
public interface a_2 {
    /** add */
    boolean b(io.reactivex.disposables.Disposable disposable);
}
