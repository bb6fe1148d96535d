package jo;

/** RxJava 2 BiConsumer under its minified name. */
public interface b_2<T1, T2> {
    void m(T1 first, T2 second);
}
