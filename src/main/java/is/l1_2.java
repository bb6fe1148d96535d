package is;

/** A job's list of handlers, itself an active, not yet final state. */
public final class l1_2 extends ns.i_2 implements y0 {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public l1_2 b() {
        return this;
    }
}
