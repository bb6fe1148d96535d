package mu;

import timber.log.Timber;

/**
 * Timber under the readable names some files give it: errors and messages are handed on to
 * timber.log.Timber, and a tag set first applies to the next call.
 */
public final class Logger {

    public static final Logger instance = new Logger();
    public static final LogTree tree = new LogTree();

    private Logger() {
    }

    public static void log(Throwable t) {
        Timber.e(t);
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void tag(String tag) {
        Timber.tag(tag);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public void error(String tag, Throwable t) {
        Timber.tag(tag);
        Timber.e(t);
    }

    /** The forest the files log through. */
    public static final class LogTree {

        public static void tag(String tag) {
            Timber.tag(tag);
        }

        public static void d(String message) {
            Timber.d(message);
        }

        public void setTag(String tag) {
            Timber.tag(tag);
        }

        public void log(String message) {
            Timber.d(message);
        }

        public void log(Throwable t) {
            Timber.e(t);
        }

        public void debug(Throwable t) {
            Timber.d(t);
        }

        public void logMessage(String message) {
            Timber.d(message);
        }

        public void logException(Throwable t) {
            Timber.e(t);
        }
    }
}
