package jo;

/** The app's consumers, taken wherever an RxJava 2 Consumer is. */
public interface Consumer2<T> extends e_2<T> {
}
