package go;

/** RxJava 2 FlowableEmitter under its minified name; c is onNext. */
public interface j_2<T> extends io.reactivex.FlowableEmitter<T> {
    void c(T value);
}
