package jo;

/** RxJava 2 Action under a readable name; the same thing as jo.a_2. */
public interface Action extends a_2 {
}
