package go;

/** RxJava 2 MaybeOnSubscribe under its minified name. */
public interface n_2<T> {
    void subscribeActual(m_2<T> emitter);
}
