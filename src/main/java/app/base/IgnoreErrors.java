package app.base;

/** Error handler for requests whose failure changes nothing on screen: the error is dropped. */
public final class IgnoreErrors implements io.reactivex.functions.Consumer<Throwable> {
    public static final IgnoreErrors INSTANCE = new IgnoreErrors();

    @Override
    public void accept(Throwable error) {
        // the screen keeps its state when the request fails
    }
}
