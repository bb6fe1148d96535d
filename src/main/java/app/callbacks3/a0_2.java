package app.callbacks3;

/** Error consumer of the onboarding status request: the error is logged, and completion not called. */
public final class a0_2 implements jo.e_2<Throwable> {
    public static final a0_2 k = new a0_2();

    @Override
    public void accept(Throwable error) {
        mu.a_2.a(error);
    }
}
