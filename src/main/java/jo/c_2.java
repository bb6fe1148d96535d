package jo;

/** RxJava 2 BiFunction under its minified name. */
public interface c_2<T1, T2, R> {
    R j(T1 first, T2 second);
}
