package jo;

/** RxJava 2 Predicate under its minified name. */
public interface j_2<T> {
    boolean k(T t);
}
