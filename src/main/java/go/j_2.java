package go;

/** RxJava 2 FlowableEmitter under its minified name. */
public interface j_2<T> extends io.reactivex.FlowableEmitter<T> {
}
