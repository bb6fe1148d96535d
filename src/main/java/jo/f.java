package jo;

/** RxJava 2 Function3 under its minified name. */
public interface f<T1, T2, T3, R> {
    R b(T1 first, T2 second, T3 third);
}
