package go;

/** RxJava 2 SingleOnSubscribe under its minified name. */
public interface x_2<T> {
    void n(v_2<T> emitter) throws Exception;
}
