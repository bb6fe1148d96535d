package g8;

/** The state of a job that has no handlers: j is the active one. */
public final class e_2 implements is.y0 {
    public static final e_2 j = new e_2();

    private e_2() {
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public is.l1_2 b() {
        return null;
    }
}
