package jo;

/** RxJava 2 Function under a readable name; the same thing as jo.i_2. */
public interface Mapper<T, R> extends i_2<T, R> {
}
