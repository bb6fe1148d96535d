package is;

/** A job state that is not final yet: a tells if it is active, b is its list of handlers, if any. */
public interface y0 {
    boolean a();

    l1_2 b();
}
