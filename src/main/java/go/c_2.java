package go;

/** RxJava 2 CompletableEmitter under its minified name. */
public interface c_2 extends io.reactivex.CompletableEmitter {
}
