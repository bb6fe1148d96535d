package app.dispatch;

/** Logs an error that needs no other handling. */
public final class ErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorHandler instance = new ErrorHandler();

    @Override
    public void accept(Throwable error) {
        mu.a_2.a(error);
    }
}
