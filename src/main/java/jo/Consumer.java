package jo;

/** RxJava 2 Consumer under a readable name; the same thing as jo.e_2. */
public interface Consumer<T> extends e_2<T> {
}
