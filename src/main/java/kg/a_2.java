package kg;

/** Holder of a callback interface under its minified name. */
public final class a_2 {
    private a_2() {
    }

    /** Told once the work it waits for is done. */
    public interface a_3 {
        void l();
    }
}
