package jo;

/** RxJava 2 Consumer under its minified name. */
public interface e_2<T> extends io.reactivex.functions.Consumer<T> {
}
