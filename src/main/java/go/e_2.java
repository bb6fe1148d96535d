package go;

/** RxJava 2 CompletableOnSubscribe under its minified name. */
public interface e_2 {
    void d(io.reactivex.CompletableEmitter emitter);
}
