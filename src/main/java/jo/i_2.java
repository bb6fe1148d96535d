package jo;

/** RxJava 2 Function under its minified name. */
public interface i_2<T, R> extends io.reactivex.functions.Function<T, R> {
}
