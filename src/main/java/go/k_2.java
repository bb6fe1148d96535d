package go;

/** RxJava 2 FlowableOnSubscribe under its minified name. */
public interface k_2<T> {
    void g(j_2<T> emitter);
}
