package go;

/** RxJava 2 ObservableEmitter under its minified name. */
public interface p_2<T> extends io.reactivex.ObservableEmitter<T> {
}
