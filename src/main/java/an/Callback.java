package an;

/** Work run when an event's action fires. */
public interface Callback {
    void execute();
}
