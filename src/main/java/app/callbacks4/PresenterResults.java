package app.callbacks4;

/** What a radio presenter has loaded, or the error that stopped it, for whoever follows stream. */
public final class PresenterResults {
    public final dp.b_2<Object> stream = new dp.b_2<>();

    public final void post(Object value) {
        stream.c(value);
    }

    public final void error(Throwable error) {
        stream.onError(error);
    }
}
