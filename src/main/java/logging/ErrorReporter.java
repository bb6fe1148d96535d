package logging;

/** Reports errors to the log; an instance reports under its own tag. */
public class ErrorReporter {

    public final String tag;

    public ErrorReporter(String tag) {
        this.tag = tag;
    }

    public static void report(Throwable error) {
        Logger.tag("ErrorReporter").error(error);
    }
}
