package app.analytics;

/** Logs a result that needs no other handling. */
public final class SuccessHandler implements io.reactivex.functions.Consumer<Object> {
    public static final SuccessHandler instance = new SuccessHandler();

    @Override
    public void accept(Object result) {
        mu.a_2.a.a("result: %s", result);
    }
}
