package go;

/** RxJava 2 MaybeOnSubscribe under its minified name. */
public interface n_2<T> {
    void subscribeActual(io.reactivex.MaybeEmitter<T> emitter);
}
