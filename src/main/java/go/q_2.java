package go;

/** RxJava 2 ObservableOnSubscribe under its minified name. */
public interface q_2<T> {
    void a(io.reactivex.ObservableEmitter<T> emitter);
}
