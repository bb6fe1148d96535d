package km;

/** Holder of a supplier interface under its minified name. */
public final class a_2 {
    private a_2() {
    }

    /** Gives a value when asked. */
    public interface a_3 {
        Object c();
    }
}
