package go;

/** RxJava 2 CompletableSource under its minified name. */
public interface f extends io.reactivex.CompletableSource {
}
