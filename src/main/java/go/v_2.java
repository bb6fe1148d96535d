package go;

/** RxJava 2 SingleEmitter under its minified name; a is onSuccess. */
public interface v_2<T> {
    void a(T value);

    boolean isDisposed();
}
