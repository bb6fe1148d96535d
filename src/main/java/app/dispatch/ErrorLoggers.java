package app.dispatch;

/** Error consumers that log under the tag of their area. */
public final class ErrorLoggers implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLoggers logLibraryError = new ErrorLoggers("MyLibrary");

    public final String tag;

    public ErrorLoggers(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Throwable error) {
        mu.a_2.a.o(tag);
        mu.a_2.a.d(error);
    }
}
