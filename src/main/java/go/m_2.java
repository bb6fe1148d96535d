package go;

/** RxJava 2 MaybeEmitter under its minified name. */
public interface m_2<T> extends io.reactivex.MaybeEmitter<T> {
}
