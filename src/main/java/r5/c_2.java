package r5;

/** Work that produces a value when run: c runs it. */
public interface c_2 {
    Object c();
}
